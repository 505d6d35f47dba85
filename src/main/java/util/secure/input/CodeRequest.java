/*
 * Turns a code the cardholder enters into masked bytes for the callback. inputCode encodes the
 * whole code as UTF-8 and XORs it with SecretMask's mask. getSecureCodeInputer instead hands out a
 * SecureCodeBuffer bound to the same callback, for input digit by digit.
 */
package util.secure.input;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.SecureCodeInputer;

import java.nio.charset.StandardCharsets;

import util.codec2.HexCodec;
import util.secure.ByteCallback;
import util.secure.SecretMask;

/**
 * Code verifier handed to the application when a code is required: the code that the user
 * enters, as a whole or digit by digit, goes to the callback as bytes masked with the secret mask.
 */
public class CodeRequest implements CHCodeVerifier {

    private final ByteCallback callback;
    private CHCodeVerifierListener listener;

    public CodeRequest(ByteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void inputCode(String code) {
        callback.onBytes(HexCodec.xor(code.getBytes(StandardCharsets.UTF_8), SecretMask.getMask()));
    }

    @Override
    public SecureCodeInputer getSecureCodeInputer() {
        // A new buffer on every call, each given the same callback.
        return new SecureCodeBuffer(callback);
    }

    @Override
    public void setCHCodeVerifierListener(CHCodeVerifierListener chCodeVerifierListener) {
        // The listener is only stored; nothing in this class calls it.
        listener = chCodeVerifierListener;
    }
}
