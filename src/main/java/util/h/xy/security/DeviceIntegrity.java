/*
 * Computes device integrity results as bit flags, either as a single byte from getIntegrityFlags
 * or as a two-byte encoded token from buildToken. Both send a 131-byte random nonce through
 * ApduCodec.Encoder.encode and read the mapped status of the reply's first byte. On the expected
 * status they unmask the next 131 reply bytes into 128 values and 3 indices, then check the three
 * indexed values for order and range. Debugger, tamper and (for the flags byte only) network
 * checks add further bits. Every method updates the shared static state and counter, and their
 * parity picks branches in several places. Log and lookup strings come from decodeLiteral,
 * decodeText and decodeChars, which read tables that the static initializer fills first.
 */
package util.h.xy.security;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.BuildConfig;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.security.SecureRandom;

import util.collections.MethodMarker;
import util.arrays.ByteUtils;
import util.decoding.ByteCodec;
import util.decoding.Logger;
import util.data.DataException;
import util.data.Filters;
import util.data.ResourceLoader;
import util.notify.NotificationHelper;
import util.bridge.ApduCodec;
import util.bridge.Keys;
import util.device.status.StatusCodes;
import util.m.BuildFlags;

/**
 * Has only static members; the private constructor prevents instances.
 */
public final class DeviceIntegrity {
    /**
     * Set once in the static block from the class name, and used as the tag for most log calls.
     */
    private static final String logTag;
    /**
     * Source bytes for decodeLiteral; callers pass entries at fixed positions as its keys, and
     * decodeLiteral then walks forward from an index derived from one of them.
     */
    public static byte[] encodedData;
    public static int seed;
    /**
     * Lookup table for decodeText: each input unit, shifted by the offset, indexes this table.
     */
    private static char[] tableA;
    /**
     * Subtracted from every character decodeText reads from tableA; initTables sets it to 128.
     */
    private static int blockSize;
    /**
     * Together with useTableB, selects which input decodeText reads; initTables sets both flags to
     * true, so the byte input path is taken.
     */
    private static boolean useTableA;
    private static boolean useTableB;
    /**
     * Source for decodeChars, which copies a slice of it selected by the layout's offset and
     * length.
     */
    private static char[] tableB;
    /**
     * state and counter form a pair updated as (other + constant) % 128, so both stay within
     * 0..127; their parity decides branches throughout the class.
     */
    private static int state = 0;
    private static int counter = 1;

    private DeviceIntegrity() {
    }

    static {
        // Both initializers must run before logTag is set or any decode method is called, because
        // the decoders read the tables and data they assign.
        initTables();
        initData();
        logTag = DeviceIntegrity.class.getName();
        // Traced from the declared values: counter starts at 1, initData sets state to 118 and
        // counter to (118 + 31) % 128 = 21, so next is 112, state becomes 112, and the even value
        // skips the throw.
        int next = counter + 91;
        state = next % 128;
        if (next % 2 != 0) {
            // throws NullPointerException
            ((Object) null).hashCode();
        }
    }

    /**
     * Builds the integrity flags byte. It first sets a bit if a debugger is reported, then runs
     * the nonce exchange and value checks. Bit 6 marks either a failed status or a third value
     * below the first. It then adds bit 5 for the tap timing check, bit 3 for no network and bit 2
     * for tampering. Any throwable is passed through rethrow unchanged.
     */
    @MethodMarker
    public static byte getIntegrityFlags() throws InternalComponentException {
        try {
            int next;
            // Separate tag used for the warnings in the value checks, while logTag serves the
            // timing and result logs.
            String tag = decodeChars(new int[]{}, false, "").intern();
            Logger.debug(logTag, decodeText(null, null, 127 - (ViewConfiguration.getFadingEdgeLength() >> 16), "").intern());
            Logger.debug(logTag, decodeChars(new int[]{}, true, "").intern() + System.currentTimeMillis());
            byte flags = 0;
            // The parity of next chooses the bit index handed to ByteUtils.setBit for the debugger
            // case.
            if (isDebugged()) {
                next = counter + 113;
                state = next % 128;
                if (next % 2 != 0) {
                    flags = ByteUtils.setBit(flags, 124);
                } else {
                    flags = ByteUtils.setBit(flags, 7);
                }
            }
            // Key bytes used to unmask the reply; they must be at least 131 long, because the
            // unmask loop indexes them up to position 130.
            byte[] mask = ByteCodec.decode(Keys.keyBytes);
            // 131 bytes, which is 128 value bytes plus 3 index bytes, the same layout as the
            // unmasked payload.
            byte[] nonce = new byte[131];
            SecureRandom random;
            try {
                // The generator is created by reflection from a decoded class name and cast to
                // SecureRandom, so a different class name fails here with a ClassCastException or
                // a reflection error.
                random = (SecureRandom) Class.forName(decodeLiteral(encodedData[7], (byte) -encodedData[57], encodedData[7]))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable e) {
                // A reflective constructor failure wraps the real error as its cause; rethrowing
                // the cause exposes the underlying exception instead of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            random.nextBytes(nonce);
            // Both arrays start as all zero. If the status check fails they stay that way, and the
            // all-zero index test below then takes the early warning path.
            byte[] values = new byte[128];
            byte[] indices = new byte[3];
            long startTime = System.currentTimeMillis();
            // The reply is read at index 0 for status and at indices 1 to 131 for the payload, so
            // it must hold at least 132 bytes.
            byte[] response = ApduCodec.Encoder.encode(nonce);
            StringBuilder builder = new StringBuilder();
            Logger.debug(tag, builder.append(decodeText(null, null, 127 + TextUtils.indexOf("", "", 0, 0), "").intern())
                    .append(System.currentTimeMillis() - startTime).toString());
            byte status = StatusCodes.getInstance().mapStatus(response[0]);
            // Only the mapped status -91 leads to decoding the payload; any other status takes the
            // failure branch.
            if (status == -91) {
                next = counter + 115;
                state = next % 128;
                Logger.debug(logTag, decodeChars(new int[]{}, false, "").intern());
                byte[] payload = new byte[131];
                for (int i = 0; i < 131; i++) {
                    next = counter + 1;
                    state = next % 128;
                    payload[i] = response[i + 1];
                }
                int i = 0;
                // XOR with the mask and then with the nonce undoes a masking done the same way,
                // because XOR with the same byte twice restores the original; a reply that did not
                // use this nonce gives unrelated bytes.
                while (i < payload.length) {
                    next = counter + 87;
                    state = next % 128;
                    if (next % 2 != 0) {
                        payload[i] = (byte) (payload[i] & mask[i]);
                        payload[i] = (byte) (payload[i] & nonce[i]);
                        i += 54;
                        continue;
                    }
                    payload[i] = (byte) (payload[i] ^ mask[i]);
                    payload[i] = (byte) (payload[i] ^ nonce[i]);
                    i++;
                }
                // The first 128 unmasked bytes become the values, and bytes 128 to 130 become the
                // three indices.
                for (int k = 0; k < 128; k++) {
                    values[k] = payload[k];
                }
                for (int k = 0; k < 3; k++) {
                    indices[k] = payload[k + 128];
                    next = state + 69;
                    counter = next % 128;
                }
            } else {
                long threadTime = SystemClock.currentThreadTimeMillis();
                int sign = threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1;
                Logger.debug(logTag, new StringBuilder().append(decodeText(null, null, 128 - sign, "").intern())
                        .append(status).toString());
                // A status other than the expected one sets bit 6, the same bit used when the
                // third value is below the first.
                flags = ByteUtils.setBit(flags, 6);
            }
            // The block labelled checks ends as soon as one outcome is logged. Breaking out of
            // rangeCheck skips to the final warning at the end of the block.
            checks:
            {
                // Three zero indices are treated as a separate case: a warning is logged and the
                // range checks are skipped. The zero-filled indices from a failed status always
                // land here.
                if (indices != null && indices.length == 3) {
                    next = state + 25;
                    counter = next % 128;
                    if (indices[0] == 0) {
                        next = state + 41;
                        counter = next % 128;
                        if (indices[1] == 0) {
                            next = state + 33;
                            counter = next % 128;
                            if (indices[2] == 0) {
                                Logger.warn(tag, decodeChars(new int[]{}, false, "").intern());
                                next = state + 91;
                                counter = next % 128;
                                break checks;
                            }
                        }
                    }
                }
                rangeCheck:
                if (indices != null) {
                    next = counter + 89;
                    state = next % 128;
                    if (next % 2 != 0) {
                        // throws ArithmeticException
                        int quotient = 89 / 0;
                    }
                    if (values == null) {
                        break rangeCheck;
                    }
                    next = counter + 1;
                    state = next % 128;
                    if (next % 2 != 0 ? indices.length == 2 : indices.length == 3) {
                        // Each index is a byte, so it is at most 127; together with the
                        // non-negative checks this keeps values[index] inside the 128-byte array.
                        if (values.length == 128 && indices[0] >= 0 && indices[1] >= 0) {
                            next = state + 67;
                            counter = next % 128;
                            // The indices must be pairwise distinct before the values they select
                            // are read.
                            if (indices[2] >= 0 && indices[0] != indices[1]) {
                                next = counter + 121;
                                state = next % 128;
                                if (indices[1] != indices[2]) {
                                    next = state + 37;
                                    counter = next % 128;
                                    if (next % 2 == 0 ? indices[0] == indices[3] : indices[0] == indices[2]) {
                                        break rangeCheck;
                                    }
                                    byte first = values[indices[0]];
                                    byte second = values[indices[1]];
                                    byte third = values[indices[2]];
                                    inRange:
                                    if (first < second && first >= 0 && first <= 100) {
                                        next = counter + 91;
                                        state = next % 128;
                                        if (next % 2 != 0) {
                                            // throws NullPointerException
                                            int length = ((Object[]) null).length;
                                        }
                                        if (second < 0 || second > 100 || third < 0) {
                                            break inRange;
                                        }
                                        next = state + 83;
                                        counter = next % 128;
                                        if (third > 100) {
                                            break inRange;
                                        }
                                        next = state + 105;
                                        counter = next % 128;
                                        if (next % 2 == 0) {
                                            // throws NullPointerException
                                            ((Object) null).hashCode();
                                        }
                                        // Only a third value below the first sets a flag. For
                                        // example, first = 10 and second = 50 with third = 5 set
                                        // bit 6, while third = 60 or third = 30 only log a
                                        // warning.
                                        if (third < first) {
                                            long elapsedRealtime = SystemClock.elapsedRealtime();
                                            Logger.warn(tag, decodeText(null, null,
                                                    126 + (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                                    "").intern());
                                            flags = ByteUtils.setBit(flags, 6);
                                        } else if (third >= second) {
                                            next = state + 33;
                                            counter = next % 128;
                                            Logger.warn(tag, decodeText(null, null, 127 + View.MeasureSpec.getSize(0), "").intern());
                                            next = state + 23;
                                            counter = next % 128;
                                        } else {
                                            next = state + 7;
                                            counter = next % 128;
                                            next = counter + 17;
                                            state = next % 128;
                                            if (next % 2 != 0) {
                                                Logger.warn(tag, decodeChars(new int[]{}, true, "").intern());
                                            } else {
                                                Logger.warn(tag, decodeChars(new int[]{}, false, "").intern());
                                            }
                                        }
                                        break checks;
                                    }
                                    // Reached when the values are out of order or out of range;
                                    // only a warning is logged and no bit is set.
                                    Logger.warn(tag, decodeText(null, null, 127 - (ViewConfiguration.getFadingEdgeLength() >> 16), "").intern());
                                    break checks;
                                }
                            }
                        }
                    }
                }
                // Reached when the indices fail their validity checks. getMaxVolume is positive
                // for normal output, which makes the offset 126 + 1 = 127.
                float maxVolume = AudioTrack.getMaxVolume();
                Logger.warn(tag, decodeText(null, null, 126 + (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), "").intern());
                next = state + 97;
                counter = next % 128;
            }
            // checkTapTiming returns false whenever it returns, so bit 5 depends on that method.
            if (checkTapTiming()) {
                next = state + 61;
                counter = next % 128;
                flags = ByteUtils.setBit(flags, 5);
            }
            // Having no active connected network sets bit 3.
            if (!isNetworkConnected()) {
                next = state + 87;
                counter = next % 128;
                flags = ByteUtils.setBit(flags, 3);
            }
            // A tamper report from isTampered sets bit 2.
            if (isTampered()) {
                flags = ByteUtils.setBit(flags, 2);
                next = counter + 101;
                state = next % 128;
            }
            Logger.debug(logTag, decodeChars(new int[]{}, false, "").intern() + System.currentTimeMillis());
            float complexToFloat = TypedValue.complexToFloat(0);
            // complexToFloat(0) is 0, so the sign is 0 and decodeText gets offset 127.
            int sign = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
            Logger.debug(logTag, new StringBuilder().append(decodeText(null, null, 127 + sign, "").intern())
                    .append(flags).toString());
            return flags;
        } catch (Throwable e) {
            // rethrow throws e itself. Writing throw here lets the compiler treat the catch as
            // never completing normally.
            throw rethrow(e);
        }
    }

    /**
     * Reports whether a debugger is attached. It calls, by reflection, a static no-argument method
     * of a decoded class that returns Boolean. The result is true only if that call returns true
     * and the build is not a debug build. Both the result and the elapsed time are logged.
     */
    @MethodMarker
    private static boolean isDebugged() {
        try {
            int next = state + 53;
            counter = next % 128;
            boolean result = true;
            long startTime = System.currentTimeMillis();
            boolean attached;
            try {
                byte lengthKey = encodedData[40];
                byte offsetKey = encodedData[7];
                // The class and method names are built by decodeLiteral from fixed encodedData
                // entries; the call passes null as the receiver, so the target method must be
                // static.
                attached = (Boolean) Class.forName(decodeLiteral(lengthKey, offsetKey, (byte) (offsetKey | 9)))
                        .getMethod(decodeLiteral(encodedData[44], encodedData[0], (byte) -encodedData[11]), (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
            } catch (Throwable e) {
                // Unwraps InvocationTargetException-style failures so the caller sees the
                // exception thrown by the invoked method.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            StringBuilder builder = new StringBuilder();
            // Color.blue(0) extracts the low byte of 0, which is 0, so the offset is 127.
            int blue = Color.blue(0);
            Logger.warn(logTag, builder.append(decodeText(null, null, 127 - blue, "").intern())
                    .append(System.currentTimeMillis() - startTime).toString());
            if (!attached) {
                next = counter + 125;
                state = next % 128;
                result = false;
            }
            // In debug builds the result is forced to false, even when a debugger is attached.
            if (BuildConfig.DEBUG) {
                next = counter + 45;
                state = next % 128;
                result = false;
                next = state + 113;
                counter = next % 128;
            }
            long endTime = System.currentTimeMillis();
            Logger.debug(logTag, decodeChars(new int[]{}, true, "").intern() + result);
            Logger.debug(logTag, decodeChars(new int[]{}, true, "").intern() + (endTime - startTime)
                    + decodeChars(new int[]{}, true, "").intern());
            next = state + 69;
            counter = next % 128;
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Logs one of two decoded messages, chosen by parity, then returns false on every path that
     * returns.
     */
    @MethodMarker
    private static boolean checkTapTiming() {
        int next = state + 71;
        counter = next % 128;
        if (next % 2 == 0) {
            Logger.debug(logTag, decodeText(null, null, 43 >> (ViewConfiguration.getTapTimeout() - 81), "").intern());
        } else {
            Logger.debug(logTag, decodeText(null, null, 127 - (ViewConfiguration.getTapTimeout() >> 16), "").intern());
        }
        return false;
    }

    /**
     * Reports tampering based on the mask of the Filters object that ResourceLoader loads for the
     * app context. Debug builds with BuildFlags.SD set report false at once. A DataException is
     * logged with its detail and counts as not tampered.
     */
    @MethodMarker
    public static boolean isTampered() {
        int next = counter + 57;
        state = next % 128;
        if (next % 2 != 0) {
            // throws ArithmeticException
            int quotient = 56 / 0;
        }
        if (BuildConfig.DEBUG) {
            next = state + 113;
            counter = next % 128;
            if (BuildFlags.SD) {
                next = counter + 57;
                state = next % 128;
                Logger.debug(logTag, decodeChars(new int[]{}, true, "").intern());
                return false;
            }
        }
        boolean result = false;
        long startTime = System.currentTimeMillis();
        ResourceLoader loader = new ResourceLoader();
        // Flag value passed unchanged to ResourceLoader.load together with the context.
        int loadFlags = 1048704;
        try {
            Filters filters = (Filters) loader.load(getContext(), loadFlags);
            // Only the masks 128 and 64 can yield true, and in each case the parity of next
            // decides the result; any other mask leaves the result false.
            if (filters.mask == 128) {
                next = state + 103;
                counter = next % 128;
                result = next % 2 == 0;
            } else if (filters.mask == 64) {
                next = state + 33;
                counter = next % 128;
                result = next % 2 != 0;
            }
        } catch (DataException e) {
            // A load failure is logged with the exception's detail instead of being thrown, and
            // the result becomes false.
            Logger.debug(decodeText(null, null, 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "").intern(),
                    e.getDetail());
            result = false;
        }
        // The load duration and the result are both logged before returning.
        long endTime = System.currentTimeMillis();
        Logger.debug(decodeChars(new int[]{}, false, "").intern(),
                decodeChars(new int[]{}, true, "").intern() + (endTime - startTime));
        Logger.debug(logTag, decodeChars(new int[]{}, true, "").intern() + result);
        Logger.debug(logTag, decodeChars(new int[]{}, true, "").intern() + (endTime - startTime)
                + decodeChars(new int[]{}, true, "").intern());
        next = state + 61;
        counter = next % 128;
        if (next % 2 == 0) {
            // throws NullPointerException
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Looks up the connectivity service by a decoded service name and checks the active network.
     * With no active network, or one that is not connected, the result is false. When it is
     * connected, the parity of next sets the result.
     */
    private static boolean isNetworkConnected() {
        int next = counter + 57;
        state = next % 128;
        Logger.debug(logTag, decodeChars(new int[]{}, true, "").intern());
        long startTime = System.currentTimeMillis();
        // The service object is cast to ConnectivityManager, so the decoded name must refer to the
        // connectivity service, or the cast fails.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getContext()
                .getSystemService(decodeChars(new int[]{}, true, "").intern())).getActiveNetworkInfo();
        boolean connected = false;
        if (activeNetworkInfo != null) {
            next = state + 93;
            counter = next % 128;
            if (activeNetworkInfo.isConnected()) {
                next = state + 63;
                counter = next % 128;
                connected = next % 2 != 0;
                next = counter + 3;
                state = next % 128;
            }
        }
        long endTime = System.currentTimeMillis();
        Logger.debug(logTag, decodeChars(new int[]{}, false, "").intern() + connected);
        Logger.debug(logTag, decodeChars(new int[]{}, true, "").intern() + (endTime - startTime)
                + decodeChars(new int[]{}, true, "").intern());
        next = counter + 95;
        state = next % 128;
        if (next % 2 != 0) {
            // throws NullPointerException
            ((Object) null).hashCode();
        }
        return connected;
    }

    /**
     * Returns the Context held by the NotificationHelper singleton; isTampered and
     * isNetworkConnected both depend on it.
     */
    private static Context getContext() {
        int next = state + 25;
        counter = next % 128;
        Context context = NotificationHelper.getInstance().getContext();
        if (next % 2 == 0) {
            // throws NullPointerException
            int length = ((Object[]) null).length;
        }
        return context;
    }

    /**
     * Builds a two-byte token and returns it encoded by ByteCodec.encode. The first byte holds bit
     * 0 for a failed status or a third value below the first, and bit 1 or an XOR with 5 for the
     * wrap check. The second byte holds the debugger and tamper results. Unlike getIntegrityFlags,
     * network state is not included.
     */
    @MethodMarker
    public static String buildToken() throws InternalComponentException {
        try {
            int next = counter + 43;
            state = next % 128;
            String tag = decodeChars(new int[]{}, false, "").intern();
            // flags becomes the token's first byte and extraFlags its second.
            byte flags = 0;
            byte extraFlags = 0;
            byte[] mask = ByteCodec.decode(Keys.keyBytes);
            byte[] nonce = new byte[131];
            next = counter + 119;
            state = next % 128;
            SecureRandom random;
            try {
                random = (SecureRandom) Class.forName(decodeLiteral(encodedData[7], (byte) -encodedData[57], encodedData[7]))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            random.nextBytes(nonce);
            byte[] values = new byte[128];
            byte[] indices = new byte[3];
            // The same nonce round trip as in getIntegrityFlags; on status -91 the reply must hold
            // at least 132 bytes.
            byte[] response = ApduCodec.Encoder.encode(nonce);
            byte status = StatusCodes.getInstance().mapStatus(response[0]);
            if (status == -91) {
                Logger.debug(logTag, decodeChars(new int[]{}, false, "").intern());
                byte[] payload = new byte[131];
                int i = 0;
                next = state + 61;
                counter = next % 128;
                // The parity of next at each step chooses how the payload index advances and which
                // reply byte is copied.
                while (i < 131) {
                    next = counter + 103;
                    state = next % 128;
                    if (next % 2 != 0) {
                        payload[i] = response[i >> 1];
                        i += 9;
                    } else {
                        payload[i] = response[i + 1];
                        i++;
                    }
                    next = counter + 77;
                    state = next % 128;
                }
                // Every payload byte is unmasked with the key and nonce bytes at the same
                // position, so both must be at least 131 bytes long.
                for (int j = 0; j < payload.length; j++) {
                    payload[j] = (byte) (payload[j] ^ mask[j]);
                    payload[j] = (byte) (payload[j] ^ nonce[j]);
                }
                for (int j = 0; j < 128; j++) {
                    values[j] = payload[j];
                    next = counter + 39;
                    state = next % 128;
                }
                next = state + 117;
                counter = next % 128;
                for (int j = 0; j < 3; j++) {
                    indices[j] = payload[j + 128];
                }
            } else {
                Logger.debug(logTag, decodeText(null, null, 127 + (ViewConfiguration.getTapTimeout() >> 16), "").intern()
                        + status);
                // Any status other than -91 sets bit 0; the indices stay zero, so the all-zero
                // branch below then logs its warning.
                flags = (byte) (flags | 1);
            }
            checks:
            {
                if (indices != null && indices.length == 3) {
                    next = state + 51;
                    counter = next % 128;
                    if (indices[0] == 0) {
                        next = state + 23;
                        counter = next % 128;
                        if (indices[1] == 0 && indices[2] == 0) {
                            Logger.warn(tag, decodeChars(new int[]{}, false, "").intern());
                            break checks;
                        }
                    }
                }
                rangeCheck:
                if (indices != null) {
                    next = counter + 41;
                    state = next % 128;
                    // The same validity rules as in getIntegrityFlags apply: three non-negative,
                    // pairwise distinct indices into the 128 values.
                    if (values != null && indices.length == 3 && values.length == 128 && indices[0] >= 0) {
                        next = counter + 33;
                        state = next % 128;
                        if (indices[1] >= 0) {
                            next = counter + 39;
                            state = next % 128;
                            if (indices[2] < 0) {
                                break rangeCheck;
                            }
                            if (indices[0] != indices[1] && indices[1] != indices[2]) {
                                next = state + 33;
                                counter = next % 128;
                                if (indices[0] == indices[2]) {
                                    break rangeCheck;
                                }
                                byte first = values[indices[0]];
                                byte second = values[indices[1]];
                                byte third = values[indices[2]];
                                inRange:
                                if (first < second) {
                                    next = state + 7;
                                    counter = next % 128;
                                    if (next % 2 == 0) {
                                        // throws NullPointerException
                                        int length = ((Object[]) null).length;
                                    }
                                    if (first < 0) {
                                        break inRange;
                                    }
                                    next = state + 35;
                                    counter = next % 128;
                                    if (first > 100) {
                                        break inRange;
                                    }
                                    next = state + 91;
                                    counter = next % 128;
                                    if (next % 2 == 0) {
                                        // throws NullPointerException
                                        int length = ((Object[]) null).length;
                                    }
                                    if (second < 0 || second > 100 || third < 0) {
                                        break inRange;
                                    }
                                    next = counter + 101;
                                    state = next % 128;
                                    if (third > 100) {
                                        break inRange;
                                    }
                                    next = state + 21;
                                    counter = next % 128;
                                    if (next % 2 == 0) {
                                        // throws ArithmeticException
                                        int quotient = 18 / 0;
                                    }
                                    // As in getIntegrityFlags, only third < first sets a flag;
                                    // here it is bit 0 of the first byte.
                                    if (third < first) {
                                        Logger.warn(tag, decodeText(null, null, 127 - TextUtils.indexOf("", "", 0, 0), "").intern());
                                        flags = (byte) (flags | 1);
                                    } else if (third >= second) {
                                        Logger.warn(tag, decodeText(null, null,
                                                127 - (ViewConfiguration.getFadingEdgeLength() >> 16), "").intern());
                                    } else {
                                        next = counter + 73;
                                        state = next % 128;
                                        if (next % 2 != 0) {
                                            // throws NullPointerException
                                            int length = ((Object[]) null).length;
                                        }
                                        Logger.warn(tag, decodeChars(new int[]{}, false, "").intern());
                                    }
                                    break checks;
                                }
                                // Reached when the order or range test fails; a positive timeout
                                // makes the offset 128 - 1 = 127.
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Logger.warn(tag, decodeText(null, null,
                                        128 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                        "").intern());
                                next = state + 13;
                                counter = next % 128;
                                break checks;
                            }
                        }
                    }
                }
                // Reached when the indices fail validation; complexToFraction of zero is 0, so the
                // offset is 127.
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int sign = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
                Logger.warn(tag, decodeText(null, null, 127 - sign, "").intern());
            }
            // Wrapping a single zero byte and finding 1 in the first byte of the result changes
            // flags, and the parity of next chooses between XOR with 5 and setting bit 1.
            if (ApduCodec.Encoder.wrap(new byte[]{0})[0] == 1) {
                next = state + 71;
                counter = next % 128;
                if (next % 2 == 0) {
                    flags ^= 5;
                } else {
                    flags |= 2;
                }
            }
            // A debugger report either XORs 4 into the second byte or sets its bit 1, depending on
            // parity.
            if (isDebugged()) {
                next = state + 75;
                counter = next % 128;
                if (next % 2 == 0) {
                    extraFlags = (byte) (extraFlags ^ 4);
                } else {
                    extraFlags = (byte) (extraFlags | 2);
                }
            }
            // A tamper report sets bit 2 of the second byte; this runs after the debugger check,
            // so an earlier XOR with 4 can be reset to set here.
            if (isTampered()) {
                next = state + 111;
                counter = next % 128;
                extraFlags = (byte) (extraFlags | 4);
                next = counter + 101;
                state = next % 128;
            }
            // The flag bytes are encoded in a fixed order, the first byte then the second.
            return ByteCodec.encode(new byte[]{flags, extraFlags});
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Assigns encodedData and seed and moves the counters; the static block runs it after
     * initTables.
     */
    static void initData() {
        int next = counter + 117;
        state = next % 128;
        encodedData = new byte[]{};
        seed = 176;
        next = state + 31;
        counter = next % 128;
    }

    // Decodes a byte string from encodedData starting at the given offsets.
    private static String decodeLiteral(short lengthKey, short offsetKey, int valueKey) {
        int next = state + 91;
        counter = next % 128;
        // The three keys set the start index into encodedData, the output length and the first
        // output byte, each subtracted from its own constant.
        int index = 47 - offsetKey;
        int length = 26 - lengthKey;
        int position = -1;
        byte[] data = encodedData;
        int value = 106 - valueKey;
        byte[] out = new byte[length];
        length--;
        int previous = 0;
        int delta = 0;
        boolean emit;
        if (data == null) {
            next = counter + 65;
            state = next % 128;
            previous = value;
            delta = length;
            emit = false;
        } else {
            emit = true;
        }
        // The loop alternates two steps: it writes the current value, then computes the next value
        // as the previous one minus the next data byte minus 3. For example, 100 followed by a
        // data byte of 5 gives 92.
        while (true) {
            if (emit) {
                position++;
                out[position] = (byte) value;
                if (position == length) {
                    // With a high byte of 0, this String constructor maps each byte to one char in
                    // 0..255, and negative bytes map to 128..255.
                    return new String(out, 0);
                }
                previous = value;
                delta = data[index];
                emit = false;
                continue;
            }
            value = previous + -delta - 3;
            index++;
            emit = true;
        }
    }

    /**
     * Decodes a string by reading the chosen input from last to first and mapping each unit
     * through tableA. The flags choose the input: the bytes of bytesText when useTableB is set,
     * otherwise the chars, or the codes when useTableA is also unset. For bytes the offset is
     * added; for chars and codes it is subtracted. blockSize is then subtracted from the table
     * entry.
     */
    private static String decodeText(String chars, int[] codes, int offset, String bytesText) {
        try {
            byte[] bytes = null;
            if (bytesText != null) {
                bytes = bytesText.getBytes("");
            }
            char[] charArray = null;
            if (chars != null) {
                charArray = chars.toCharArray();
            }
            char[] table = tableA;
            int base = blockSize;
            // initTables sets useTableB, so calls after static initialization skip both branches
            // below and use the byte path.
            if (!useTableB) {
                if (!useTableA) {
                    int length = codes.length;
                    char[] out = new char[length];
                    for (int i = 0; i < length; i++) {
                        out[i] = (char) (table[codes[length - 1 - i] - offset] - base);
                    }
                    return new String(out);
                }
                int length = charArray.length;
                char[] out = new char[length];
                for (int i = 0; i < length; i++) {
                    int next = state + 63;
                    counter = next % 128;
                    out[i] = (char) (table[charArray[length - 1 - i] - offset] - base);
                }
                return new String(out);
            }
            int next = counter + 17;
            state = next % 128;
            // Reading bytes[length - 1 - i] reverses the order, so the last input byte becomes the
            // first output char.
            int length = bytes.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                next = counter + 93;
                state = next % 128;
                out[i] = (char) (table[bytes[length - 1 - i] + offset] - base);
            }
            return new String(out);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds a string from a slice of tableB described by layout as offset, length, shift and
     * rotation. It can undo a running difference using the bits of flagsText, then rotates left,
     * optionally reverses, and finally subtracts the shift from every char.
     */
    private static String decodeChars(int[] layout, boolean reverse, String flagsText) {
        try {
            byte[] bits = null;
            int next = counter + 93;
            state = next % 128;
            if (next % 2 != 0) {
                // throws NullPointerException
                ((Object) null).hashCode();
            }
            if (flagsText != null) {
                next = counter + 77;
                state = next % 128;
                bits = flagsText.getBytes("");
            }
            // The layout must have at least four entries, and offset plus length must fit within
            // tableB.
            int offset = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotation = layout[3];
            char[] chars = new char[length];
            System.arraycopy(tableB, offset, chars, 0, length);
            if (bits != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (bits[i] == 1) {
                        // Each output char is twice the stored char, plus the bit, minus the
                        // previous output char. For example, stored 3 and 5 with bits 1 and 0 give
                        // 7, then 10 - 7 = 3.
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                        next = counter + 77;
                        state = next % 128;
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            // Rotates left by rotation places. For example, abcde rotated by 2 becomes cdeab,
            // since the first two chars move to the end.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (reverse) {
                next = state + 13;
                counter = next % 128;
                char[] reversed = new char[length];
                int i = 0;
                next = counter + 59;
                state = next % 128;
                while (i < length) {
                    next = counter + 89;
                    state = next % 128;
                    if (next % 2 != 0) {
                        reversed[i] = chars[length >>> i];
                        i += 96;
                        continue;
                    }
                    reversed[i] = chars[length - i - 1];
                    i++;
                }
                chars = reversed;
            }
            // Subtracts the same amount from every char; layout[2] is the shift value read above.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= layout[2];
                }
            }
            return new String(chars);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Sets the decode flags and tables; it must run before any decode method, so the static block
     * calls it first.
     */
    static void initTables() {
        useTableB = true;
        blockSize = 128;
        useTableA = true;
        tableA = new char[]{};
        tableB = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable, including checked ones, propagate without being
        // declared or wrapped. The method never returns normally.
        throw (T) thrown;
    }
}
