/*
 * Adapts a Signature to DataSink. The output stream comes from the outer ServiceRegistry's
 * SignatureOutput, built around the same Signature. sign() calls a no-argument method on that
 * Signature by reflection, with the class and method names rebuilt by decodeName. A
 * SignatureException from that call becomes a BaseException with a decoded message prefix, and any
 * other throwable is rethrown unchecked.
 */
package util.payment.result;

import android.view.ViewConfiguration;

import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

import util.sdk.codec.cipher.CharCipher;
import util.callback.ResultCallback;
import util.sdk.internal.errors.BaseException;
import util.sdk.payment.sink.DataSink;

/**
 * Exposes a signature as {@link DataSink}.
 */
final class SignatureStream implements DataSink {
    final ServiceRegistry outer;
    final Signature signature;
    final ResultCallback callback;
    private OutputStream os;

    public static final byte[] emptyBytes;

    public static final int os_init_6;

    private static long cipherSeed;

    static {
        initSeed();
        emptyBytes = new byte[]{};
        os_init_6 = 160;
    }

    SignatureStream(ServiceRegistry outer, Signature signature, ResultCallback callback) {
        this.outer = outer;
        this.signature = signature;
        this.callback = callback;
        // The stream is built once per instance around the signature that sign() later invokes on,
        // so both share one Signature object.
        os = this.outer.new SignatureOutput(this.signature);
    }

    @Override
    public ResultCallback getResultHolder() {
        ResultCallback cb = callback;
        return cb;
    }

    @Override
    public OutputStream getOutputStream() {
        return os;
    }

    @Override
    public byte[] sign() {
        try {
            try {
                byte[] data;
                try {
                    // The null parameter-type array selects a no-argument method, and invoke calls
                    // it on signature, casting its result to byte[].
                    data = (byte[]) Class.forName(decodeName((byte) -emptyBytes[5], emptyBytes[15], (byte) -emptyBytes[5]))
                            .getMethod(decodeName(emptyBytes[15], (byte) -emptyBytes[5], emptyBytes[15]), null)
                            .invoke(signature, null);
                } catch (Throwable e) {
                    // Unwrapping the reflective wrapper lets a SignatureException thrown by the
                    // target reach the catch below; otherwise it would slip past as a different
                    // type.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                return data;
            }
            catch(SignatureException se) {
                // The original exception is kept as the cause and its message is appended after
                // the decoded prefix.
                throw new BaseException(decodeMessage("", 1 + (ViewConfiguration.getFadingEdgeLength() >> 16)).intern() + se.getMessage(), se);
            }
        } catch (Throwable thrown) {
            // This catches everything else, including the BaseException above, and rethrows it
            // unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rebuilds a name from the byte table, each byte being subtracted from the previous character.
    private static String decodeName(int start, byte lengthKey, int offset) {
        int pos = 0;
        // The first character is 115 - 9 * offset and the length is 23 - 19 * lengthKey. The table
        // is read from index 3 * start + 4, and each later character is the previous one minus the
        // table byte minus 3.
        int value = 115 - 9 * offset;
        int index = 3 * start;
        index += 4;
        byte[] table = emptyBytes;
        int length = 23 - 19 * lengthKey;
        byte[] result = new byte[length];
        int previous = 0;
        int step = 0;
        boolean emit;
        if (table == null) {
            previous = index;
            step = length;
            emit = false;
        } else {
            emit = true;
        }
        while (true) {
            if (emit) {
                result[pos++] = (byte) value;
                if (pos == length) {
                    return new String(result, 0);
                }
                previous = value;
                step = table[index];
                emit = false;
                continue;
            }
            value = previous + -step - 3;
            index++;
            emit = true;
        }
    }

    // Decodes a message; the first four characters act as the key for the rest.
    private static String decodeMessage(String s, int offset) {
        char[] input = s != null ? s.toCharArray() : null;
        // CharCipher.decode uses the shared seed. Then each character from index 4 on is XORed
        // with one of the first four (i % 4) and with the low 16 bits of (i - 4) * cipherSeed. For
        // example, i = 5 uses chars[1] and cipherSeed * 1.
        char[] chars = CharCipher.decode(cipherSeed, input, offset);
        for (int i = 4; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * cipherSeed);
        }
        // The first four characters serve only as the key and are dropped, so the decoded array
        // needs at least four characters.
        return new String(chars, 4, chars.length - 4);
    }

    static void initSeed() {
        // One seed feeds both CharCipher.decode and the XOR step, so changing it alters every
        // decoded message.
        cipherSeed = -3285420326538664171L;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
