/*
 * Has a single configuration value, STANDARD.
 */
package util.aid;

/**
 * The configuration of a card's payment credentials; a STANDARD card keeps a count of the
 * payments its limited-use key has left.
 */
public enum CardConfig {
    STANDARD
}
