/*
 * Holds the MIME type and text of one terms document parsed by CryptoHelper; textFor accepts it
 * only when the type is text/plain.
 */
package util.callback.dispatch;

/**
 * One terms and conditions document of a gateway asset: its MIME type and its content.
 */
final class TermsContent {

    final String mimeType;
    final String content;

    TermsContent(String mimeType, String content) {
        this.mimeType = mimeType;
        this.content = content;
    }
}
