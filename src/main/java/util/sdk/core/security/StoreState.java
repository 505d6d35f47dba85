/*
 * Enum whose only constant, DEFAULT, is the state SecurityContext starts from.
 */
package util.sdk.core.security;

/**
 * State of the secure store's start-up, as SecurityContext keeps it.
 */
public enum StoreState {
    DEFAULT
}
