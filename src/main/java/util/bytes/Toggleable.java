/*
 * Lets a caller ask an object whether it is currently enabled.
 */
package util.bytes;

public interface Toggleable {
	boolean isEnabled();
}
