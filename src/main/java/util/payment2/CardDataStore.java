/*
 * Copies each entry of a card's additional payment data into an encoder and fails loudly if the
 * encoder reports an error. execute logs, then calls writeEntries. writeEntries asks
 * DeviceInfoService for the data and passes every path and its byte value to saveEntry. saveEntry
 * joins the id bytes and the content into one buffer, encodes it, checks the status byte of the
 * response and wipes the buffer afterwards. Log and exception texts come from decodeGrid and
 * decodeBlocks, which read the static key fields that initKeys fills in the static initializer.
 */
package util.payment2;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardAdditionalPaymentData;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.util.Arrays;

import util.core.strings.cipher.CharMath;
import util.core.strings.cipher.PairCipher;
import util.arrays.ByteUtils;
import util.sdk.internal.deviceinfo.DeviceInfoService;
import util.sdk.internal.errors.BaseException;
import util.decoding.Logger;
import util.notify.NotificationHelper;
import util.bridge.ApduCodec.Encoder;

public class CardDataStore implements ServiceRegistry {

    private static final String logTag = CardDataStore.class.getSimpleName();
    /**
     * Lookup grid that decodeGrid indexes through CharMath.index; initKeys sets it.
     */
    private static char[] alphabet;
    /**
     * Grid key handed to every CharMath call in decodeGrid.
     */
    private static char pivot;
    private static char key2;
    private static char key3;
    private static char key4;
    /**
     * The four char keys are passed to PairCipher.decrypt in the order key1, key2, key3, key4.
     */
    private static char key1;
    /**
     * Shared static counters; every update takes a result modulo 128, so non-negative inputs keep
     * them within 0..127.
     */
    private static int opState = 0;
    private static int opCounter = 1;

    static {
        // The decoders read the key fields, so initKeys must run before the first decode call.
        initKeys();
        // With opCounter at 1, ~27 is -28, so the sum is 1 + 28 - 1 = 28, and 28 % 128 leaves
        // opState at 28.
        opState = (opCounter - ~27 - 1) % 128;
    }

    @Override
    public Object execute(Object param) {
        opState = (opCounter + 89) % 128;
        long elapsedCpuTime = Process.getElapsedCpuTime();
        // Reduces the CPU time to -1, 0 or 1, which then moves the byte offset given to decodeGrid
        // by at most one.
        int cpuTimeSign = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
        Logger.debug(logTag, decodeGrid("", (byte) (21 + cpuTimeSign), 42 + TextUtils.getCapsMode("", 0, 0)).intern());
        // writeEntries catches InternalComponentException itself, so execute still goes on to the
        // second log call and returns null.
        writeEntries();
        Logger.debug(logTag, decodeBlocks("", 52 + ExpandableListView.getPackedPositionChild(0L)).intern());
        opState = (opCounter + 65) % 128;
        return null;
    }

    private void writeEntries() {
        opState = (opCounter + 65) % 128;
        Logger.debug(logTag, decodeGrid("", (byte) (28 + (ViewConfiguration.getJumpTapTimeout() >> 16)), 25 + TextUtils.indexOf("", '0', 0, 0)).intern());
        // The context comes from the NotificationHelper singleton, which must already hold one
        // when this runs.
        final DeviceInfoService deviceInfoService = DeviceInfoService.getInstance(NotificationHelper.getInstance().getContext());

        try {
            final DigitalizedCardAdditionalPaymentData digitalizedCardData = deviceInfoService.getAdditionalPaymentData();
            // The paths act as keys: each one is looked up with getValue and saved in array order.
            String[] paths = digitalizedCardData.getPaths();
            opCounter = (opState + 97) % 128;
            for (String entry : paths) {
                Logger.debug(logTag, decodeBlocks("", 29 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern() + entry);
                final byte[] content = digitalizedCardData.getValue(entry);
                Logger.debug(logTag, decodeGrid("", (byte) (30 - MotionEvent.axisFromString("")), 30 - MeasureSpec.makeMeasureSpec(0, 0)).intern() + content.length);
                saveEntry(entry, content);

                opCounter = (opState + 17) % 128;
            }
            opCounter = (opState + 37) % 128;
        } catch (InternalComponentException e) {
            Logger.debug(logTag, decodeGrid("", (byte) (124 - (ViewConfiguration.getTouchSlop() >> 8)), 55 + TextUtils.indexOf("", '0', 0, 0)).intern() + e.getMessage());
        }
    }

    /**
     * Builds the id-plus-content buffer, encodes it and treats any status byte other than 1 as a
     * failure.
     */
    private final void saveEntry(String id, final byte[] contentDigit) throws InternalComponentException {
        opState = (opCounter + 17) % 128;
        Logger.info(decodeBlocks("", 14 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(),
                decodeGrid("", (byte) (16 - ExpandableListView.getPackedPositionType(0L)), 14 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
        // Content is checked before the id, so a call with both missing reports the content error.
        if (null == contentDigit) {
            throw new IllegalArgumentException(decodeGrid("", (byte) (36 + (ViewConfiguration.getWindowTouchSlop() >> 8)), 23 - TextUtils.lastIndexOf("", '0')).intern());
        }
        if (null != id) {
            int next = opCounter + 1;
            opState = next % 128;
            if (next % 2 != 0) {
            }
        }
        // Both a null id and an empty id are rejected before any bytes are built.
        if (null == id || id.length() == 0) {
            throw new IllegalArgumentException(decodeBlocks("", 32 - Color.argb(0, 0, 0, 0)).intern());
        }
        byte[] idDigits = ByteUtils.toBytes(id);

        // The layout is the id bytes followed by the content. For example, 4 id bytes and 10
        // content bytes give a 14-byte buffer whose content starts at index 4.
        byte[] directoryEntryTransfer = new byte[idDigits.length + contentDigit.length];
        System.arraycopy(idDigits, 0, directoryEntryTransfer, 0, idDigits.length);

        System.arraycopy(contentDigit, 0, directoryEntryTransfer, idDigits.length, contentDigit.length);

        try {
            Logger.debug(logTag, decodeGrid("", (byte) (98 - MeasureSpec.getSize(0)), 6 + Color.argb(0, 0, 0, 0)).intern());
            // The response holds a status in its first byte and, on failure, message bytes in the
            // rest.
            final byte[] containerDescriptor = Encoder.encode(directoryEntryTransfer);
            Logger.debug(logTag, decodeBlocks("", 10 - ImageFormat.getBitsPerPixel(0)).intern());

            // The first byte of the response is the status; 1 means success
            if (containerDescriptor[0] != 1) {
                final byte[] cdata = Arrays.copyOfRange(containerDescriptor, 1, containerDescriptor.length);
                // new String(byte[]) decodes the message bytes with the platform default charset.
                final String containerDescriptorString = new String(cdata);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                int realtimeSign = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
                Logger.error(logTag, decodeBlocks("", 39 + (ViewConfiguration.getPressedStateDuration() >> 16)).intern() + id
                        + decodeGrid("", (byte) (99 + ExpandableListView.getPackedPositionGroup(0L)), 14 + TextUtils.indexOf("", '0', 0, 0)).intern()
                        + decodeGrid("", (byte) (13 - realtimeSign), 12 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()
                        + containerDescriptorString);
                // The error is logged first and then raised as BaseException carrying the id and
                // the response text.
                throw new BaseException(decodeBlocks("", 37 - Color.red(0)).intern() + id
                        + decodeBlocks("", 13 + ((Process.getThreadPriority(0) + 20) >> 6)).intern()
                        + containerDescriptorString);
            }

            long elapsedCpuTime = Process.getElapsedCpuTime();
            int cpuTimeSign = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
            Logger.debug(logTag, decodeGrid("", (byte) (68 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), 29 - TextUtils.indexOf("", '0')).intern() + id
                    + decodeGrid("", (byte) (99 - Color.alpha(0)), 12 + cpuTimeSign).intern());
        } finally {
            // The joined buffer is wiped on success and on every exception thrown inside the try.
            ByteUtils.wipe(directoryEntryTransfer);
        }

        opState = (opCounter + 43) % 128;

        int next = opState + 51;
        opCounter = next % 128;
        if (next % 2 == 0) {
        }

        opCounter = (opState + 3) % 128;
    }

    // Pairwise grid substitution over the alphabet; an odd trailing character is only shifted by the offset
    private static String decodeGrid(String encoded, byte offset, int charCount) {
        char[] chars = null != encoded ? encoded.toCharArray() : null;

        final char[] grid = alphabet;
        final char gridKey = CardDataStore.pivot;
        int length = charCount;
        char[] result = new char[length];

        // An odd count handles the last character alone so that the loop below always sees whole
        // pairs.
        if (length % 2 != 0) {
            opCounter = (opState + 15) % 128;
            length--;
            result[length] = (char) (chars[length] - offset);
        }

        if (length > 1) {
            opState = (opCounter + 17) % 128;

            for (int vert = 0; vert < length; vert += 2) {
                char char0 = chars[vert];
                char char1 = chars[vert + 1];
                if (char0 == char1) {
                    result[vert] = (char) (char0 - offset);
                    result[vert + 1] = (char) (char1 - offset);
                } else {
                    int row0 = CharMath.row(char0, gridKey);
                    int column0 = CharMath.column(char0, gridKey);
                    int row1 = CharMath.row(char1, gridKey);
                    int column1 = CharMath.column(char1, gridKey);

                    if (column0 == column1) {
                        opCounter = (opState + 107) % 128;
                        int shiftedRow0 = CharMath.shift(row0, gridKey);
                        int shiftedRow1 = CharMath.shift(row1, gridKey);
                        result[vert] = grid[CharMath.index(shiftedRow0, column0, gridKey)];
                        result[vert + 1] = grid[CharMath.index(shiftedRow1, column1, gridKey)];
                    } else if (row0 == row1) {
                        opCounter = (opState + 67) % 128;
                        int shiftedColumn0 = CharMath.shift(column0, gridKey);
                        int shiftedColumn1 = CharMath.shift(column1, gridKey);
                        result[vert] = grid[CharMath.index(row0, shiftedColumn0, gridKey)];
                        result[vert + 1] = grid[CharMath.index(row1, shiftedColumn1, gridKey)];
                    } else {
                        result[vert] = grid[CharMath.index(row0, column1, gridKey)];
                        result[vert + 1] = grid[CharMath.index(row1, column0, gridKey)];
                    }
                }
            }
        }
        return new String(result);
    }

    // Decrypts the input two characters at a time and keeps the first resultLength characters
    private static String decodeBlocks(String digits, int resultLength) {
        char[] source = null;
        if (null != digits) {
            opCounter = (opState + 11) % 128;
            source = digits.toCharArray();
            opCounter = (opState + 85) % 128;
        }

        char[] result = new char[source.length];
        final char[] workingDigit = new char[2];

        for (int position = 0; position < source.length; position += 2) {
            opState = (opCounter + 57) % 128;

            workingDigit[0] = source[position];
            workingDigit[1] = source[position + 1];
            // decrypt works on workingDigit in place; the next two lines copy its new contents
            // into the result.
            PairCipher.decrypt(workingDigit, key1, key2, key3, key4);
            result[position] = workingDigit[0];
            result[position + 1] = workingDigit[1];
        }
        // resultLength must not exceed the source length, or the String constructor throws.
        return new String(result, 0, resultLength);
    }

    /**
     * Package-private and static, so calling it again only restores the same fixed values.
     */
    static void initKeys() {
        alphabet = new char[]{};

        pivot = 6;

        key2 = 4461;
        key3 = 4438;
        key4 = 22435;
        key1 = 51564;
    }
}
