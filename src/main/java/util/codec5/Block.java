/*
 * Marks a stored profile part with one of four kinds, which getKind reports.
 */
package util.codec5;

/**
 * A part of a stored profile that tells its kind.
 */
public interface Block {

    enum Kind {
        DEFAULT,
        FULL,
        DESCRIPTOR,
        APPLET
    }

    Kind getKind();
}
