/*
 * Builds a request holding a client id, a client secret and two encoded byte blocks, and turns an
 * incoming payload into CryptoParams. getHeaders adds these four values to the superclass headers,
 * decoding the byte blocks through Codec.DEFAULT first. execute copies the payload's basic fields.
 * For ENCRYPTED payloads it also decrypts a wrapped key, XORs it with a second parameter and
 * extracts two fields as IV and key. Header names and parameter keys are produced at run time by
 * the two private decoders, which share the static seed, table and mask.
 */
package util.callback;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import util.collections.MethodMarker;
import util.arrays.ByteUtils;
import util.crypto.CryptoException;
import util.sdk.core.crypto.CryptoFactory;
import util.sdk.core.encoding.Codec;
import util.decoding.Logger;
import util.json.extract.JsonExtractor;
import util.sdk.support.result.Result;
import util.sdk.support.text.CharMath;

public class EncryptedRequest extends BaseParams {

    /**
     * decodeText XORs the seed into every char; the table and mask give the grid and width that
     * decodeSymbols looks cells up in.
     */
    private static long decodeSeed = -805704844435194455L;
    private static char[] decodeTable = new char[] {};
    private static char decodeMask = 5;

    private final String clientId, clientSecret;
    private final byte[] cipherPayload, cipherSignature;

    public EncryptedRequest(
            final String clientId, final String clientSecret,
            final byte[] cipherPayload, final byte[] cipherSignature
    ) {
        super(decodeText("", 0x2351 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        // Copies are kept so that later changes to the caller's arrays cannot alter the headers
        // sent.
        this.cipherPayload = cipherPayload.clone();
        this.cipherSignature = cipherSignature.clone();
    }

    @Override
    protected Map<String, String> getHeaders()
            throws CryptoException, InternalComponentException {
        // The entries below are added on top of the superclass headers; a name that matches an
        // existing header replaces its value.
        Map<String, String> headers = super.getHeaders();
        headers.put(decodeSymbols("", (byte) (0x5f + KeyEvent.keyCodeFromString("")),
                0xff000009 - Color.rgb(0, 0, 0)).intern(), clientId);
        headers.put(decodeText("", 0xba5f + (ViewConfiguration.getEdgeSlop() >> 16)).intern(), clientSecret);
        // Codec.DEFAULT decodes the stored bytes, and new String turns them into text with the
        // platform default charset.
        String signed = new String(Codec.DEFAULT.decodeBytes(cipherPayload));
        headers.put(decodeSymbols("", (byte) (8 - TextUtils.indexOf("", "", 0)),
                0x16 + KeyEvent.getDeadChar(0, 0)).intern(), signed);
        final String pl = new String(Codec.DEFAULT.decodeBytes(cipherSignature));
        headers.put(decodeText("", 0xc4eb + KeyEvent.getDeadChar(0, 0)).intern(), pl);
        return headers;
    }

    /**
     * Copies the payload into crypto params; for encrypted payloads the IV and key
     * are unwrapped from the payload parameters first.
     */
    @Override
    @MethodMarker
    protected AsyncResult<BasePayload> execute(final BasePayload payload) {
        // A new CryptoParams of the same type is returned on every path; for non-encrypted
        // payloads its IV and key stay unset.
        final CryptoParams result = new CryptoParams(payload.getType());
        result.setKind(payload.getKind());
        result.setSignature(payload.getSignature());
        result.setContent(payload.getContent());

        if (payload.getKind() == BasePayload.Kind.ENCRYPTED) {
            try {

                // The param under the decoded key is cast to String, turned into bytes and
                // decrypted by the factory's cipher.
                final String wrappedKey = (String) payload.getParams().get(decodeText("",
                        32749 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
                final byte[] decryptedKey
                        = CryptoFactory.INSTANCE.getCipher().decrypt(Codec.DEFAULT.encodeText(wrappedKey));
                // The second param is not decrypted; its bytes are combined with the decrypted key
                // through xorBytes.
                final String wrappedIv = (String) payload.getParams().get(decodeText("",
                        0xc7f8 - (byte) KeyEvent.getModifierMetaStateMask()).intern());
                final byte[] part2 = Codec.DEFAULT.encodeText(wrappedIv);
                final byte[] decryptedKeyIv
                        = Codec.DEFAULT.xorBytes(decryptedKey, part2);
                // The combined bytes are searched for two named fields: the first becomes the IV
                // and the second the key.
                final byte[][] sigComp = JsonExtractor.extract(decryptedKeyIv, Arrays.asList(
                        decodeText("", 55823 + (ViewConfiguration.getTouchSlop() >> 8)).intern(),
                        decodeSymbols("", (byte) (90 + MotionEvent.axisFromString("")),
                                4 + (ViewConfiguration.getScrollBarSize() >> 8)).intern()));
                // Anything other than exactly two non-null fields is thrown as
                // InternalComponentException and handled by the catch below.
                if (sigComp.length != 2 || sigComp[0] == null || sigComp[1] == null) {
                    throw new InternalComponentException(
                            decodeText("", 0x6c55 - Drawable.resolveOpacity(0, 0)).intern());
                }

                final byte[] k = Codec.DEFAULT.encodeTextBytes(sigComp[0]);
                final byte[] pl = Codec.DEFAULT.encodeTextBytes(sigComp[1]);
                result.setIv(k);
                result.setKey(pl);
                // The extracted fields, the combined buffer and the local copies are cleared once
                // setIv and setKey hold their own copies.
                ByteUtils.wipe(sigComp[0], sigComp[1], decryptedKeyIv, k, pl);

            } catch (final CryptoException | InternalComponentException | IOException ex) {
                // Every failure is logged with its message and returned as an unsuccessful Result
                // that still holds the partly filled params, so callers must check the success
                // flag.
                Logger.log(EncryptedRequest.class.getName(),
                        decodeText("", 17890 - MotionEvent.axisFromString("")).intern() + ex.getMessage());
                final float maxVolume = AudioTrack.getMaxVolume();
                // The sign of the max volume (1, 0 or -1) is subtracted from the key passed to
                // decodeText for the failure message.
                final int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                return new Result<>(result, false, decodeText("", 0x8390 - volumeSign).intern());
            }
        }

        // Reached by non-encrypted payloads and by encrypted ones whose key material was
        // unwrapped; no message is attached.
        final AsyncResult<BasePayload> ret = new Result<>(result, true, null);
        return ret;
    }

    /** Decodes a string by XOR-ing each char with its position times the key and the seed. */
    private static String decodeText(String encoded, int key) {
        char[] symbols = encoded.toCharArray();
        char[] r = new char[symbols.length];
        for (int i = 0; i < symbols.length; i++) {
            // Since * binds tighter than ^, each char becomes symbols[i] ^ (i * key) ^ decodeSeed.
            // The cast keeps only the low 16 bits, so only those bits of the seed and product
            // matter. For example, with key 3 the char at index 2 is XORed with 6 before the seed.
            r[i] = (char) (symbols[i] ^ i * key ^ decodeSeed);
        }
        return new String(r);
    }

    /** Decodes a string pairwise through a substitution square over {@link #decodeTable}. */
    private static String decodeSymbols(String encoded, byte offset, int length) {
        char[] symbols = encoded != null ? encoded.toCharArray() : null;
        char[] table = decodeTable;
        char width = decodeMask;
        // length sets the output size and must not exceed the input length, since symbols is read
        // up to that index.
        char[] nodes = new char[length];
        int count = length;
        // For an odd length the last char is decoded alone by subtracting offset. For example,
        // length 5 decodes the pairs at 0–1 and 2–3 and decodes index 4 by subtraction.
        if (count % 2 != 0) {
            count--;
            nodes[count] = (char) (symbols[count] - offset);
        }
        if (count > 1) {
            for (int i = 0; i < count; i += 2) {
                char first = symbols[i];
                char second = symbols[i + 1];
                // Equal chars would map to the same cell, so both are shifted back by offset
                // instead of being looked up.
                if (first == second) {
                    nodes[i] = (char) (first - offset);
                    nodes[i + 1] = (char) (second - offset);
                } else {
                    int firstRow = CharMath.rowOf(first, width);
                    int firstColumn = CharMath.columnOf(first, width);
                    int secondRow = CharMath.rowOf(second, width);
                    int secondColumn = CharMath.columnOf(second, width);
                    // Same column: each row is shifted by CharMath.shift, and the cell at the new
                    // row in the same column is taken.
                    if (firstColumn == secondColumn) {
                        int firstShifted = CharMath.shift(firstRow, width);
                        int secondShifted = CharMath.shift(secondRow, width);
                        int firstIndex = CharMath.cellIndex(firstShifted, firstColumn, width);
                        int secondIndex = CharMath.cellIndex(secondShifted, secondColumn, width);
                        nodes[i] = table[firstIndex];
                        nodes[i + 1] = table[secondIndex];
                    } else if (firstRow == secondRow) {
                        int firstShifted = CharMath.shift(firstColumn, width);
                        int secondShifted = CharMath.shift(secondColumn, width);
                        int firstIndex = CharMath.cellIndex(firstRow, firstShifted, width);
                        int secondIndex = CharMath.cellIndex(secondRow, secondShifted, width);
                        nodes[i] = table[firstIndex];
                        nodes[i + 1] = table[secondIndex];
                    } else {
                        // Different row and column: the two chars swap columns, taking the
                        // opposite corners of the rectangle they span.
                        int firstIndex = CharMath.cellIndex(firstRow, secondColumn, width);
                        int secondIndex = CharMath.cellIndex(secondRow, firstColumn, width);
                        nodes[i] = table[firstIndex];
                        nodes[i + 1] = table[secondIndex];
                    }
                }
            }
        }
        return new String(nodes);
    }
}
