/*
 * Declares a single no-argument callback whose execute method returns nothing.
 */
package util.crypto4;

public interface Action {
    void execute();
}
