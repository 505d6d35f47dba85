/*
 * Builds an encrypted device report and stores its pieces as string entries in a map the caller
 * supplies. encryptInfo draws a random transient key, encrypts the device ID with it, wraps the
 * key with the KeyManager cipher, and adds both encoded values plus a JSON description of the app,
 * build and device from buildDeviceJson. A non-empty numeric payload is nibble-packed by
 * binParameters, wrapped and added as well. Every map key, JSON key, log text, exception message
 * and reflected class or member name is produced at run time by decryptText, unscrambleString or
 * decodeString from static tables. Those decoders share the cursor and nextState counters, and the
 * static initializer fills the tables before any decoder runs.
 */
package util.callback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.SDKEnv;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.sdk.core.app.AppContext;
import util.sdk.core.bytes.ByteArrays;
import util.sdk.core.crypto.impl.CryptoUtil;
import util.sdk.core.device.DeviceUtil;
import util.sdk.core.keys.KeyException;
import util.sdk.core.keys.KeyManager;
import util.decoding.Logger;
import util.sdk.internal.cipher.CharMixer;

/**
 * Helper to build and encrypt the device report.
 */
public final class DeviceReport {
    /**
     * Tag for every Logger call here; it holds the fully qualified class name, set in the static
     * initializer.
     */
    private static final String logTag;

    /**
     * Source bytes for decodeString: each decoded character is the previous one plus a table entry
     * minus 2.
     */
    public static byte[] byteTable;
    /**
     * Length value that initTables picks together with byteTable, on the same parity branch.
     */
    public static int tableLength;
    /**
     * Mixed into every character decryptText produces; because the XOR result is cast to char,
     * only the low 16 bits of this long matter.
     */
    private static long seed;
    /**
     * Also XORed into every decryptText character; resetDecoderState sets it to zero, so it has no
     * effect unless it is changed later.
     */
    private static int scratch;
    /**
     * Third XOR term in decryptText, also zeroed by resetDecoderState.
     */
    private static char scratchChar;
    /**
     * Source characters for unscrambleString, which copies a slice of it given by an offset and a
     * length.
     */
    private static char[] charTable;

    // Rolling state shared by the string decoders; its parity selects decoding branches
    private static int cursor;
    /**
     * Partner of cursor: each decoder step writes one counter from the other plus a constant,
     * modulo 128.
     */
    private static int nextState;

    static {
        // Seeds the counters before anything else reads them: initTables derives nextState from
        // cursor, so this order matters.
        cursor = 0;
        nextState = 1;
        // resetDecoderState must run before initTables and before any decoder, since decryptText
        // and unscrambleString read seed, scratch, scratchChar and charTable.
        resetDecoderState();
        initTables();
        logTag = DeviceReport.class.getName();
        int state = nextState;
        // With nextState at 1 this gives (1 & 0x6f) + (1 | 0x6f) = 1 + 111 = 112, so cursor starts
        // at 112.
        int step = (state & 0x6f) + (state | 0x6f);
        cursor = step % 128;
    }

    /**
     * All members are static; the private constructor stops instances being created.
     */
    private DeviceReport() {
    }

    /**
     * Encrypt given parameters along with pieces of device info and return map where those are stored.
     *
     * @param keyedHeaders   Keyed headers; not used here.
     * @param deviceId       ID of this device.
     * @param payload        Optional payload.
     * @param extraHeaderMap Map that receives the entries.
     * @return The given map with the encrypted entries added.
     */
    public static Map<String, String> encryptInfo(final KeyedHeaders keyedHeaders,
                                                  final byte[] deviceId, final byte[] payload,
                                                  final Map<String, String> extraHeaderMap)
            throws KeyException, InternalComponentException {

        // Refers to the same map object as extraHeaderMap, so the caller's map is changed in place
        // and then returned.
        Map<String, String> resultMap;
        // These three start as null so the finally block can wipe whatever was created before a
        // failure.
        byte[] transientKey = null;
        byte[] deviceIdHash = null;
        byte[] transientKeyWrapped = null;

        try {
            // The transient key is fresh random material for each call and lives only until the
            // finally block wipes it.
            transientKey = CryptoUtil.randomBytes(128);

            // Encrypt device ID with transient key
            deviceIdHash = CryptoUtil.encrypt(transientKey, deviceId);

            // Wrap transient key
            transientKeyWrapped = KeyManager.instance.getCipher().wrap(transientKey);

            // Despite its name, deviceIdHash holds the ciphertext from CryptoUtil.encrypt; both
            // binary values are passed through CryptoUtil.encode before being stored as Strings.
            final String s = new String(CryptoUtil.encode(deviceIdHash));
            final String key = new String(CryptoUtil.encode(transientKeyWrapped));
            resultMap = extraHeaderMap;
            // The first entry stores the encrypted device ID; its key string comes from
            // decryptText, with arguments computed from Android calls on constant inputs.
            resultMap.put(decryptText("",
                    "", Long.signum(ViewConfiguration.getZoomControlsTimeout()) - 1,
                    (char) (0x5b37 + View.getDefaultSize(0, 0)), "")
                                  .intern(), s);
            // The second entry stores the wrapped transient key that is needed to recover the
            // device ID.
            resultMap.put(unscrambleString(new int[]{}, false,
                            "").intern(),
                          key);

            // The third entry holds the JSON text from buildDeviceJson, so failures in reflection
            // or package lookup surface from this call.
            resultMap.put(unscrambleString(new int[]{}, false, "").intern(), buildDeviceJson());

            // Bin payload
            if (payload != null) {
                // The parity test only decides how cursor advances; both branches compute the same
                // emptiness check, so an empty array adds nothing.
                int step = nextState + 69;
                cursor = step % 128;
                boolean hasPayload;
                if (step % 2 != 0) {
                    int length = payload.length;
                    hasPayload = length > 0;
                } else {
                    hasPayload = payload.length > 0;
                }
                if (hasPayload) {
                    // Scramble and prepare payload
                    final byte[] lobHash = binParameters(payload);
                    // The packed payload is wrapped directly with the KeyManager cipher, not with
                    // the transient key.
                    final byte[] lobWrapped = KeyManager.instance.getCipher().wrap(lobHash);

                    // Put encrypted payload into map
                    final String lob = new String(CryptoUtil.encode(lobWrapped));
                    // Clears the packed plaintext once its wrapped form is encoded; the original
                    // payload array is left unchanged.
                    ByteArrays.wipe(lobHash);
                    resultMap.put(decryptText("",
                                              "", -383471440 - View.MeasureSpec.getSize(0),
                                              (char) (40439 - TextUtils.lastIndexOf("", '0', 0)),
                                              "").intern(), lob);

                    // A further entry is added only when a payload was stored; both its key and
                    // its value are produced by the decoders.
                    resultMap.put(unscrambleString(new int[]{}, true, "")
                                          .intern(), decryptText("", "", Drawable.resolveOpacity(0, 0),
                                                                 (char) (ViewConfiguration
                                                                         .getEdgeSlop() >> 16),
                                                                 ""
                    ).intern());

                    cursor = (nextState + 0x65) % 128;
                }
            }
        } catch (InternalComponentException e) {
            // Wraps the cipher failure in a new InternalComponentException with a decoded message
            // and keeps the original as the cause.
            throw new InternalComponentException(decryptText("", "",
                    0x87ce474f + Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                    (char) (0x100f142 + Color.rgb(0, 0, 0)), "").intern(), e);
        } finally {
            // Runs on success and on any exception, so the transient key, the wrapped key and the
            // encrypted ID never outlive the call.
            ByteArrays.wipeAll(transientKey, transientKeyWrapped, deviceIdHash);
        }

        return resultMap;
    }

    /**
     * Bin parameters: pack two decimal digits into one byte.
     *
     * @param lob Payload to be binned.
     * @return Binned byte stream.
     */
    private static byte[] binParameters(final byte[] lob) {
        // Logging uses decoded text, so each log call also advances the shared counters.
        Logger.debug(logTag, unscrambleString(new int[]{}, false, "").intern());

        final int length = lob.length;
        // Accepts only input that DeviceUtil.isNumeric approves, because each byte is later
        // treated as an ASCII digit minus 48.
        if (!DeviceUtil.isNumeric(lob)) {
            throw new IllegalArgumentException(unscrambleString(new int[]{},
                                                                false,
                                                                ""
            ).intern());
        }

        // Output starts as 64 random bytes: the first holds a length marker and each following
        // byte holds two digits, so input beyond 126 digits does not fit. Bytes not written stay
        // random.
        byte[] binnedBytes = CryptoUtil.randomBytes(64);
        int i = 0;
        int j = i + 1;
        // The marker is length + 16; for four digits it is 20 (0x14). The byte cast keeps only the
        // low 8 bits.
        binnedBytes[i] = (byte) (length + 16);

        Logger.debug(logTag, unscrambleString(new int[]{}, false, "")
                .intern() + ByteArrays.toHex(binnedBytes));

        int counter = 0;
        while (counter < length) {
            int step = nextState + 95;
            cursor = step % 128;
            byte b;
            byte c;
            // Both branches read the same digit and advance counter by one; the parity only
            // changes the shared counters.
            if (step % 2 != 0) {
                int index = counter;
                counter = counter + 1;
                b = (byte) (lob[index] - 48);
            } else {
                // Put 4 bits from current byte as left nibble
                b = (byte) (lob[counter++] - 48);
            }
            // Example for digits "1234": the first pass packs 1 and 2 into 0x12 and the second
            // packs 3 and 4 into 0x34, so the output begins 0x14 0x12 0x34.
            if (counter < length) {
                // Put 4 bits from next byte as right nibble
                int index = counter;
                counter = counter + 1;
                c = (byte) ((lob[index] - 48) & 0xf);
                cursor = (nextState + 0x23) % 128;
            } else {
                // Odd length: right nibble is taken from the output buffer
                c = (byte) (binnedBytes[counter] & 0xf);
                nextState = (cursor + 0x59) % 128;
            }
            // b is at most 9, so b << 4 stays within the high nibble, and c is masked to 0..15, so
            // the sum fits in one byte.
            binnedBytes[j++] = (byte) ((b << 4) + c);
        }

        Logger.debug(logTag, unscrambleString(new int[]{}, false, "")
                .intern());

        cursor = (nextState + 113) % 128;
        return binnedBytes;
    }

    /**
     * Returns the device description as JSON text; its keys are decoded at run time, and its
     * values come from package info, reflected static fields, Build.VERSION.SDK_INT,
     * SDKEnv.SDK_VERSION and DeviceUtil.getDeviceData.
     */
    private static String buildDeviceJson()
            throws InternalComponentException {
        // The outer catch rethrows every Throwable unchanged through sneakyThrow, so checked
        // reflection exceptions escape without being declared.
        try {
            Logger.debug(logTag,
                decryptText("",
                            "", 0xccc2aca5 + TextUtils.lastIndexOf("", '0'),
                            (char) TextUtils.getOffsetAfter("", 0), ""
                ).intern());

            JSONObject deviceJson = new JSONObject();

            try {

                // Add app version
                String appVersion = "";
                try {
                    Context context = AppContext.getInstance().getContext();
                    cursor = (nextState + 49) % 128;
                    cursor = (nextState + 39) % 128;

                    Object packageManager;
                    try {
                        // Resolves a class and a no-argument method by decoded names and invokes
                        // that method on the application context; the result is used as the target
                        // for the package lookup.
                        Class<?> contextClass = Class.forName(decodeString((byte) byteTable[47],
                                                                           (byte) byteTable[76],
                                                                           (byte) 107
                        ));
                        Method serviceGetter = contextClass.getMethod(decodeString(
                                (byte) byteTable[6],
                                (byte) byteTable[50],
                                (byte) byteTable[50]
                        ));
                        packageManager = serviceGetter.invoke(context);
                    } catch (Throwable cause) {
                        Throwable nextCause = cause.getCause();
                        if (nextCause != null) {
                            throw nextCause;
                        } else {
                            throw cause;
                        }
                    }

                    // Get package info
                    String packName = AppContext.getInstance().getContext().getPackageName();
                    PackageInfo packageInfo;

                    try {
                        Class<?> managerClass = Class.forName(decodeString((byte) byteTable[50],
                                                                           (byte) byteTable[76],
                                                                           (byte) 85
                        ));
                        // Looks up a two-argument method taking a String and an int, then calls it
                        // with the package name and flags 0 and casts the result to PackageInfo.
                        Method getPackageInfo = managerClass
                                .getMethod(decodeString((byte) byteTable[45],
                                                        (byte) byteTable[50],
                                                        (byte) -byteTable[2]
                                ), String.class, int.class);
                        packageInfo = (PackageInfo) getPackageInfo.invoke(packageManager,
                                                                          packName,
                                                                          0
                        );
                    } catch (Throwable cause) {
                        Throwable nextCause = cause.getCause();
                        if (nextCause != null) {
                            throw nextCause;
                        } else {
                            throw cause;
                        }
                    }

                    // Prepare app version
                    appVersion =
                            packageInfo.versionCode + decryptText("",
                                                                  "",
                                                                  Color.alpha(0),
                                                                  (char) (0x521c + TextUtils.indexOf(
                                                                          "",
                                                                          '0',
                                                                          0
                                                                  )),
                                                                  ""
                            ).intern()
                                    + packageInfo.versionName;
                    cursor = (nextState + 81) % 128;
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.logException(e);
                    Logger.error(logTag, unscrambleString(new int[]{}, true, "")
                            .intern());
                }

                deviceJson.put(decryptText("", "", Gravity.getAbsoluteGravity(0, 0),
                                           (char) (ViewConfiguration
                                                   .getWindowTouchSlop() >> 8), ""
                ).intern(),
                               unscrambleString(new int[]{}, false, ""
                               ).intern()
                );

                // These values are read as public static fields by reflection, with null as the
                // receiver, from a class whose name is decoded at run time.
                deviceJson.put(
                        decryptText("", "", 0x6b721ebd - TextUtils.getOffsetAfter("", 0),
                                    (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), ""
                        ).intern(),
                        Class.forName(decodeString((byte) byteTable[84],
                                                   (byte) byteTable[76],
                                                   (byte) 43)).getField(decodeString((byte) byteTable[52],
                                                                                     (byte) 33,
                                                                                     (byte) byteTable[79]
                        )).get(null)
                );

                // Put Android API level
                deviceJson.put(decryptText("", "", -1850093249 - Color.alpha(0),
                                           (char) (ViewConfiguration.getScrollBarSize() >> 8),
                                           ""
                ).intern(), Build.VERSION.SDK_INT);

                deviceJson.put(
                        decryptText("", "", 0xb11fcd4d + (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                    (char) (0x7a93 + Long.signum(
                                            ExpandableListView.getPackedPositionForGroup(0))), ""
                        ).intern(),
                        Class.forName(decodeString((byte) byteTable[84],
                                                   (byte) byteTable[76],
                                                   (byte) 43)).getField(decodeString((byte) -byteTable[2],
                                                                                     (byte) -byteTable[92],
                                                                                     (byte) byteTable[4]
                        )).get(null)
                );

                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                deviceJson.put(
                        decryptText("", "", fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1,
                                    (char) Drawable.resolveOpacity(0, 0), ""
                        ).intern(),
                        Class.forName(decodeString((byte) byteTable[84],
                                                   (byte) byteTable[76],
                                                   (byte) 43)).getField(decodeString((byte) byteTable[24],
                                                                                     (byte) -byteTable[92],
                                                                                     (byte) byteTable[16]
                        )).get(null)
                );

                deviceJson.put(unscrambleString(new int[]{}, false, "").intern(), appVersion);

                // Starts as the value of one reflected static field; the branch below may replace
                // it.
                Object label =
                        Class.forName(decodeString((byte) byteTable[84],
                                                   (byte) byteTable[76],
                                                   (byte) 43)).getField(decodeString((byte) -byteTable[2],
                                                                                     (byte) -byteTable[92],
                                                                                     (byte) byteTable[4]
                        )).get(null);

                // Prefix the label when it does not contain the second value yet
                if (!((String) Class.forName(decodeString((byte) byteTable[84],
                                                          (byte) byteTable[76],
                                                          (byte) 43)).getField(decodeString((byte) -byteTable[2],
                                                                                            (byte) -byteTable[92],
                                                                                            (byte) byteTable[4]
                )).get(null)).contains((CharSequence) Class.forName(decodeString((byte) byteTable[84],
                                                                               (byte) byteTable[76],
                                                                               (byte) 43)).getField(decodeString((byte) byteTable[24],
                                                                                                                 (byte) -byteTable[92],
                                                                                                                 (byte) byteTable[16]
                )).get(null))) {
                    label = ((String) Class.forName(decodeString((byte) byteTable[84],
                                                                 (byte) byteTable[76],
                                                                 (byte) 43)).getField(decodeString((byte) byteTable[24],
                                                                                                   (byte) -byteTable[92],
                                                                                                   (byte) byteTable[16]
                    )).get(null)).toUpperCase()
                            + unscrambleString(new int[]{}, true, "").intern()
                            + ((String) Class.forName(decodeString((byte) byteTable[84],
                                                                   (byte) byteTable[76],
                                                                   (byte) 43)).getField(decodeString((byte) -byteTable[2],
                                                                                                     (byte) -byteTable[92],
                                                                                                     (byte) byteTable[4]
                    )).get(null)).toUpperCase();
                }

                deviceJson.put(unscrambleString(new int[]{}, true, "").intern(),
                               label
                );

                // Put SDK version
                deviceJson.put(decryptText("", "",
                                           0x349d8e19 + (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                           (char) (0x5266 + TextUtils.indexOf("", '0', 0)), ""
                ).intern(), SDKEnv.SDK_VERSION);

                // Device data from DeviceUtil is stored as-is under a decoded key.
                deviceJson.put(decryptText("",
                                           "", Color.argb(0, 0, 0, 0),
                                           (char) (0x8e42 - ExpandableListView.getPackedPositionGroup(0L)),
                                           ""
                        ).intern(),
                               DeviceUtil.getDeviceData()
                );
            } catch (JSONException jsonException) {
                Logger.error(logTag, unscrambleString(new int[]{}, false, "")
                        .intern() + jsonException.getMessage());
            }

            return deviceJson.toString();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The parity of cursor + 95 picks the table setup. At class load cursor is 0, so step is 95,
     * nextState becomes 95, and the odd branch sets tableLength to 246.
     */
    static void initTables() {
        int step = cursor + 95;
        nextState = step % 128;
        if (step % 2 == 0) {
            byteTable = new byte[]{};
            tableLength = 7865;
        } else {
            byteTable = new byte[]{};
            tableLength = 246;
        }
    }

    /**
     * The parity of nextState + 17 picks how the three arguments become a start index, an output
     * length and a first value. Callers pass bytes, which are widened to short and int.
     */
    private static String decodeString(short first, short second, int third) {
        int step = nextState + 17;
        cursor = step % 128;
        int tableIndex;
        byte[] table;
        int lastIndex;
        int value;
        byte[] decoded;
        if (step % 2 == 0) {
            tableIndex = 110 - third;
            table = byteTable;
            // On the even branch the output has 33 - first bytes, and lastIndex is set to the last
            // slot so the loop fills the whole array.
            lastIndex = 33 - first;
            value = 103 - second;
            decoded = new byte[lastIndex];
            lastIndex--;
        } else {
            tableIndex = 46 % third;
            table = byteTable;
            lastIndex = 47 + first;
            value = 43 % second;
            decoded = new byte[lastIndex];
            lastIndex += 22;
        }
        // With no table, the starting value is derived from the indices instead of from the
        // arguments.
        if (table == null) {
            value = lastIndex + tableIndex - 2;
        }
        int position = 0;
        // Each pass stores the current value, then moves on and adds the next table entry minus 2;
        // for example a first value of 100 and a next entry of 5 give 103 as the second byte.
        while (true) {
            tableIndex++;
            decoded[position] = (byte) value;
            if (position == lastIndex) {
                // The String(byte[], int) constructor puts the high byte (here 0) above each byte,
                // so each decoded byte becomes one character from 0 to 255.
                String result = new String(decoded, 0);
                int next = cursor + 27;
                nextState = next % 128;
                return result;
            }
            position++;
            value = value + table[tableIndex] - 2;
        }
    }

    /**
     * Decodes one character per input character. The state needs at least one element and the key
     * at least three, because element 0 of the state and element 2 of the key are adjusted before
     * mixing.
     */
    private static String decryptText(String encoded, String state, int keyAdjust, char stateAdjust, String key) {
        char[] keyChars = null;
        if (key != null) {
            keyChars = key.toCharArray();
        }
        char[] stateChars = null;
        if (state != null) {
            stateChars = state.toCharArray();
        }
        char[] encodedChars = null;
        if (encoded != null) {
            encodedChars = encoded.toCharArray();
            cursor = (nextState + 83) % 128;
        }
        // Working copies are cloned so the adjustments and CharMixer.mix do not change arrays
        // shared with other calls.
        char[] mixState = stateChars.clone();
        char[] mixKey = keyChars.clone();
        mixState[0] ^= stateAdjust;
        mixKey[2] += (char) keyAdjust;
        int length = encodedChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            cursor = (nextState + 117) % 128;
            CharMixer.mix(mixState, mixKey, i);
            // Each output character is the input XORed with the state element at (i + 3) % 4 after
            // mixing for position i, and then with seed, scratch and scratchChar; the state
            // therefore needs four elements.
            result[i] = (char) (int) (encodedChars[i] ^ mixState[(i + 3) % 4] ^ seed ^ scratch ^ scratchChar);
        }
        return new String(result);
    }

    /**
     * spec holds offset, length, adjust and rotation at indices 0 to 3 and a shift amount at index
     * 5. Steps run in a fixed order: unpack with bits, rotate, reverse, then adjust.
     */
    private static String unscrambleString(int[] spec, boolean reverse, String bits) {
        byte[] bitBytes = null;
        if (bits != null) {
            nextState = (cursor + 65) % 128;
            try {
                // The string is converted to bytes, and each byte equal to 1 sets the low bit of
                // the matching unpacked character.
                bitBytes = bits.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
        }
        int offset = spec[0];
        int length = spec[1];
        int adjust = spec[2];
        int rotation = spec[3];
        char[] chars = new char[length];
        System.arraycopy(charTable, offset, chars, 0, length);
        if (bitBytes != null) {
            char[] unpacked = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (bitBytes[i] == 1) {
                    // Each character becomes twice the table character, plus its bit, minus the
                    // previous result. For table chars {3, 5} and bits {1, 0}: 6 + 1 - 0 = 7, then
                    // 10 - 7 = 3.
                    unpacked[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    unpacked[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = unpacked[i];
            }
            chars = unpacked;
        }
        // Rotates left by rotation places: copy[rotation..] moves to the front and the first
        // rotation chars go to the end, so "abcde" with rotation 2 becomes "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
            cursor = (nextState + 69) % 128;
        }
        if (reverse) {
            cursor = (nextState + 109) % 128;
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        if (adjust > 0) {
            int i = 0;
            // Nothing in this loop changes cursor, so every pass takes the same branch: either
            // subtract adjust from each character, or shift the first character left by spec[5]
            // and jump past the end.
            while (i < length) {
                int step = cursor + 23;
                nextState = step % 128;
                if (step % 2 == 0) {
                    chars[i] <<= spec[5];
                    i += 102;
                } else {
                    chars[i] -= spec[2];
                    i++;
                }
            }
        }
        return new String(chars);
    }

    /**
     * Puts the values decryptText and unscrambleString depend on back to their starting point; the
     * static initializer calls it before initTables.
     */
    static void resetDecoderState() {
        seed = 4238927276862023889L;
        scratch = 0;
        scratchChar = '\0';
        charTable = new char[]{};
    }

    /**
     * The unchecked cast to T is erased, so the original Throwable, checked or not, is thrown
     * unchanged. The RuntimeException return type only lets callers write throw sneakyThrow(e);
     * the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
