/*
 * Single-constant enum; DEFAULT is the only mode a message can request.
 */
package util.context;

/**
 * Mode that a message built by {@link MessageBuilder} asks its store's cipher for.
 */
public enum CipherMode {
    DEFAULT
}
