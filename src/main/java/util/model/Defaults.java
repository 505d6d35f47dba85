/*
 * Supplies the fallback mode, always returning the Mode.DEFAULT constant.
 */
package util.model;

public final class Defaults {

    public static Mode getDefault() {
        return Mode.DEFAULT;
    }
}
