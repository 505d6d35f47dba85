package util.storage.keystore;

/**
 * The store's cache, as SecurityFactory.getCache() hands it out. Nothing calls a member of it.
 */
public interface CardEligibilityManager {
}
