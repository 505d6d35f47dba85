/*
 * Wraps another stream so that none of its bytes reach the caller until the whole content has been
 * read into memory and checked against a signature. The first read, reset or load call drains the
 * source, closes it, and runs verify. Verify builds a key from stored salt values, a label and a
 * derived salt, and signs the version string followed by the content. Only if Decoder.verify
 * accepts the key passed to the constructor are later reads served from an in-memory buffer;
 * otherwise load throws IOException.
 */
package util.net.session;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import util.h.xy.crypto.PrefKey;
import util.h.xy.crypto.ResourceStore;
import util.h.xy.crypto.SecretFlags;
import util.crypto2.Decoder;
import util.crypto2.SecureException;
import util.storage.keystore.CipherEngine;
import util.storage.keystore.CryptoStoreException;
import util.storage.keystore.SecurityFactory;
import util.codec2.ByteArrayUtils;
import util.codec2.HexCodec;

class SignedInputStream extends InputStream {

    private final InputStream source;
    private final Envelope keys;

    /**
     * Private copy of the caller's key, so later changes to the caller's array do not affect
     * verification; stays null when none was given.
     */
    private byte[] key;
    /**
     * Null until a load succeeds; every read method goes through load first so it is set before
     * use.
     */
    private ByteArrayInputStream buffer;

    /**
     * Set only after verify succeeds, so the source is drained and checked at most once per
     * successful load.
     */
    private boolean loaded = false;

    private static final String TAG = SignedInputStream.class.getName();

    public SignedInputStream(InputStream source, Envelope keys, byte[] key) {
        super();
        this.source = source;
        this.keys = keys;
        if (key != null) {
            this.key = Arrays.copyOf(key, key.length);
        }
    }

    @Override
    public int read() throws IOException {
        // Returns the next buffered byte, or -1 once the whole verified content has been consumed.
        load();
        return buffer.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        load();
        return this.buffer.read(buffer);
    }

    /**
     * Synchronized so that concurrent first reads cannot drain the source twice. A null key fails
     * on every call, before the source is touched.
     */
    synchronized void load() throws IOException {
        if (key == null) {
            throw new IOException(decodeString(new int[]{}, true, "").intern());
        }
        if (!loaded && source != null) {
            ByteArrayOutputStream out = null;
            try {
                out = new ByteArrayOutputStream();
                // Reads in 16 KiB chunks until read returns -1; a short read just writes fewer
                // bytes, so content ends up as the exact concatenation of all chunks.
                byte[] data = new byte[1024 * 16];
                int n = source.read(data, 0, data.length);
                while (n != -1) {
                    out.write(data, 0, n);
                    n = source.read(data, 0, data.length);
                }
                out.flush();
                byte[] content = out.toByteArray();
                if (SecretFlags.DEBUG) {
                    Log.d(TAG, decodeChars(TextUtils.getTrimmedLength(""), 7 - TextUtils.indexOf("", '0', 0, 0),
                            (char) (18924 - Long.signum(ViewConfiguration.getZoomControlsTimeout()))).intern()
                            + new String(content, decodeString(new int[]{}, false, "").intern()));
                }
                // On rejection buffer stays null and loaded stays false; the content is never
                // exposed.
                if (!verify(content)) {
                    throw new IOException(decodeChars(8 - Drawable.resolveOpacity(0, 0), 29 - TextUtils.indexOf("", ""),
                            (char) Color.red(0)).intern());
                }
                buffer = new ByteArrayInputStream(content);
                loaded = true;
            } catch (CryptoStoreException e) {
                // Key-store and signature errors are wrapped so callers see only IOException;
                // UnsupportedEncodingException from verify already is one and passes through as
                // is.
                throw new IOException(e);
            } catch (SecureException e) {
                throw new IOException(e);
            } finally {
               // Both streams are closed whether verification passed or failed, so the source is
               // closed on the first load attempt that gets past the key check.
               closeQuietly(out);
               closeQuietly(source);
            }
        }
    }

    // the content is read into a ByteArrayInputStream, which supports marks
    @Override
    public boolean markSupported() {
        return true;
    }

    // before the first read the stream stands at its start, where the buffer's first mark lies
    @Override
    public void mark(int readlimit) {
        if (buffer != null) {
            buffer.mark(readlimit);
        }
    }

    @Override
    public void reset() throws IOException {
        // Loading first lets a reset before any read succeed, returning to offset 0, the buffer's
        // default mark.
        load();
        buffer.reset();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        load();
        return this.buffer.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        // Closes only the buffer; the source is closed by load, not here.
        if (buffer != null) {
            buffer.close();
        }
    }


    /**
     * Swallows close failures so they cannot hide the result or exception of load; they are logged
     * only in debug builds.
     */
    private static void closeQuietly(OutputStream closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                if (SecretFlags.DEBUG) {
                    Log.w(TAG, decodeString(new int[]{}, false, "").intern(), e);
                }
            }
        }
    }

    private static void closeQuietly(InputStream closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                if (SecretFlags.DEBUG) {
                    Log.w(TAG, decodeString(new int[]{}, false, "").intern(), e);
                }
            }
        }
    }

    /**
     * Returns Decoder.verify(securityKey, payload, key). Example: with 1 version byte and 100
     * content bytes, payload is 101 bytes.
     */
    private boolean verify(byte[] content) throws CryptoStoreException, UnsupportedEncodingException, SecureException {
        byte[] salt = null;
        byte[] securityKey = null;
        byte[] payload = null;
        byte[] versionBytes = null;
        try {
            byte[] iv = ResourceStore.getInstance().getBytes(PrefKey.IV);
            byte[] secureSalt = ResourceStore.getInstance().getBytes(PrefKey.SECURE_SALT);
            CipherEngine engine = SecurityFactory.getStore();
            int saltFlag = CipherEngine.Mode.SALT.getFlag();
            // The derived map is keyed by mode, and only its SALT entry is used.
            salt = (byte[]) engine.deriveKeys(iv, keys.getSecret(), saltFlag).get(CipherEngine.Mode.SALT);
            byte[][] streams = new byte[3][];

            // The key is secureSalt, then the label bytes, then the hex text of the derived salt,
            // in that order; changing the order changes the key.
            streams[0] = secureSalt;
            String label = decodeChars(38 - Long.signum(SystemClock.elapsedRealtime()), 1 + Color.argb(0, 0, 0, 0),
                    (char) (0x394e + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern();
            streams[1] = label.getBytes(decodeChars(37 - TextUtils.indexOf("", '0'), 5 - TextUtils.getOffsetAfter("", 0),
                    (char) (0xefe4 + ExpandableListView.getPackedPositionGroup(0L))).intern());
            streams[2] = HexCodec.toHex(salt).getBytes(decodeString(new int[]{}, false, "").intern());

            securityKey = ByteArrayUtils.concatBytes(streams);
            String version = String.valueOf(keys.getVersion());
            versionBytes = version.getBytes(decodeChars(0x26 + TextUtils.getCapsMode("", 0, 0),
                    4 - android.os.Process.getGidForName(""),
                    (char) (0xefe5 + Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)))).intern());
            // Prefixing the version binds the signature to it, so the same content under a
            // different version number does not verify.
            payload = ByteArrayUtils.concatBytes(versionBytes, content);
            if (SecretFlags.DEBUG) {
                Log.d(TAG, decodeChars(0xff00002b - Color.rgb(0, 0, 0), 5 - View.combineMeasuredStates(0, 0),
                        (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern() + HexCodec.toHex(content));
                Log.d(TAG, decodeString(new int[]{}, false, "").intern() + version);
                Log.d(TAG, decodeString(new int[]{}, true, "").intern() + HexCodec.toHex(versionBytes));
                Log.d(TAG, decodeChars(0x50 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 5 - View.resolveSize(0, 0),
                        (char) (29353 - View.MeasureSpec.getMode(0))).intern() + HexCodec.toHex(payload));
            }

            return Decoder.verify(securityKey, payload, key);
        } finally {
            // Clears the derived and assembled arrays whether verify returns or throws; iv and
            // secureSalt are not cleared here.
            ByteArrayUtils.clearAllBytes(salt, securityKey, payload, versionBytes);
        }
    }
    /**
     * Both tables and the seed are filled by initTables from the static initializer, before any
     * decode call can run.
     */
    private static char[] stringTableA;
    private static char[] stringTableB;
    private static long xorSeed;

    // Decodes an entry of the first string table.
    private static String decodeString(int[] stringParams, boolean reverse, String key){
      byte[] keyBytes = null;
      if (key != null) {
        try {
          keyBytes = key.getBytes("");
        } catch (UnsupportedEncodingException e) {
          throw sneakyThrow(e);
        }
      }
      // stringParams holds four values: start index in the first table, length, a value subtracted
      // from every char, and a rotation count.
      int firstPos = stringParams[0];
      int stringLen = stringParams[1];
      int offset = stringParams[2];
      int xorType = stringParams[3];
      char[] charBuffer = stringTableA;
      char[] s = new char[stringLen];
      System.arraycopy(charBuffer, firstPos, s, 0, stringLen);
      // Each output char is twice the input char, plus one when the key byte is 1, minus the
      // previous output char; key needs at least stringLen bytes.
      if (keyBytes != null) {
        char[] s2 = new char[stringLen];
        char previousXorVal = 0;
        for (int i = 0; i < stringLen; i++) {
          if (keyBytes[i] == 1) {
            s2[i] = (char) ((((int) s[i]) << 1) + 1 - previousXorVal);
          } else {
            s2[i] = (char) ((((int) s[i]) << 1) - previousXorVal);
          }
          previousXorVal = s2[i];
        }
        s = s2;
      }
      // Rotates left by xorType: with length 5 and xorType 2, "abcde" becomes "cdeab".
      if (xorType > 0) {
        char[] s2 = new char[stringLen];
        System.arraycopy(s, 0, s2, 0, stringLen);
        System.arraycopy(s2, 0, s, stringLen - xorType, xorType);
        System.arraycopy(s2, xorType, s, 0, stringLen - xorType);
      }
      if (reverse) {
        char[] s2 = new char[stringLen];
        for (int i = 0; i < stringLen; i++) {
          s2[i] = s[stringLen - i - 1];
        }
        s = s2;
      }
      // Subtraction runs last, after the key step, rotation and reversal, so it applies to the
      // final order of chars.
      if (offset > 0) {
        for (int i = 0; i < stringLen; i++) {
          s[i] = (char) (s[i] - stringParams[2]);
        }
      }
      return new String(s);
    }
    // Decodes an entry of the second string table.
    private static String decodeChars(int offset, int length, char seed){
      // Each char is the table char at offset+i, XORed with seed and with the low 16 bits of
      // xorSeed*i. For i=0 the last term is zero, so the first char is simply table char XOR seed.
      char[] newC = new char[length];
      for (int i = 0; i < length; i++) {
        newC[i] = (char) ((((int) stringTableB[i + offset]) ^ (int) seed ^ (int) (xorSeed * (long) i)));
      }
      return new String(newC);
    }

    /**
     * The unchecked cast is erased at runtime, so any Throwable, checked or not, is rethrown
     * without being declared; the RuntimeException return type lets callers write throw
     * sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    static{

      // Runs once when the class initializes, before any static method or constructor of this
      // class can run.
      initTables();
    }
    static void initTables(){
      stringTableA =
        new char[] {

        };
      xorSeed = -4616448326166253233L;
      stringTableB =
        new char[] {

        };
    }
    /* end initTables */
}
