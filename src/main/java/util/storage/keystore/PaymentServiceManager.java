package util.storage.keystore;

/**
 * The cache that SecurityFactory.getCache() creates.
 */
final class PaymentServiceManager implements CardEligibilityManager {
}
