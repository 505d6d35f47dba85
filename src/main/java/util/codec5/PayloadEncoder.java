package util.codec5;

/**
 * The profile's storage, as ProfileSettings holds it. Nothing calls a member of it.
 */
public interface PayloadEncoder {
}
