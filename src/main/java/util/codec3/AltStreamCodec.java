/*
 * Reuses DefaultStreamCodec's forwarding with Bouncy Castle's URL-safe Base64 encoder in place of
 * the standard one.
 */
package util.codec3;

import org.bouncycastle.util.encoders.UrlBase64Encoder;

/**
 * URL-safe Base64 alphabet, as used by Base64Helper.
 */
final class AltStreamCodec extends DefaultStreamCodec {

    AltStreamCodec() {
        super(new UrlBase64Encoder());
    }
}
