/*
 * Declares an interface that adds no members of its own beyond those inherited from Action.
 */
package util.crypto4;

public interface StreamCipher extends Action {
}
