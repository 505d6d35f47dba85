/*
 * Each constant's name() is the preference key that ResourceStore stores its value under.
 */
package util.h.xy.crypto;

/**
 * The values that ResourceStore keeps.
 */
public enum PrefKey {
    IV,
    SECURE_SALT
}
