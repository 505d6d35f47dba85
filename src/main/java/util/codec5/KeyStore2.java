package util.codec5;

/**
 * The profile's key store, as ProfileSettings holds it. Nothing calls a member of it.
 */
public interface KeyStore2 {
}
