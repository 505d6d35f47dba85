/*
 * A single shared UTF-8 Charset constant; the private constructor blocks instances, so it is read
 * statically.
 */
package util.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character set that texts are turned into bytes with.
 */
public final class Encodings {

    public static final Charset charset = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
