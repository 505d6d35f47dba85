/*
 * Marker interface that extends StreamCipher without adding any methods.
 */
package util.crypto4;

public interface Keyed extends StreamCipher {
}
