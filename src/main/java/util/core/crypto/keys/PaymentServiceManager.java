/*
 * Derives byte-array keys by appending a per-method separator (a two-byte "_n" marker or a
 * zero-length array), and for the salted variants a salt, to the caller's seed, then passing the
 * result to mixKeys. mixKeys layers that input with two fragment arrays through ByteUtils and
 * wipes each intermediate buffer it created. Most public methods first log a message through
 * Logger, decoded by decodeChars from the character table that initTable loads in the static
 * initializer; the class is unusable until that load succeeds. Two static counters, rotation and
 * sequence, are advanced by most methods, and mostly pick between switch arms that yield the same
 * value. The parity of rotation when decodeChars runs decides which formula builds a decoded
 * string. deriveKeyC also hashes the seed with a MessageDigest whose algorithm name is decoded at
 * run time, and returns an empty array if that algorithm is missing.
 */
package util.core.crypto.keys;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.decoding.Logger;
import util.arrays.ByteUtils;

public final class PaymentServiceManager {
    // Character table and key used to decode the log and algorithm strings.
    private static char[] charTable;
    /**
     * Fixed by initTable. decodeChars multiplies it by the character index, so each position gets
     * a different 64-bit mask, and only the low 16 bits survive the final char cast.
     */
    private static long xorKey;
    // Counters that drive the obfuscated control flow.
    private static int rotation;
    /**
     * Starts at 1. Each update sets one counter to the other, or itself, plus a positive constant,
     * modulo 128. Because the counters start at 0 and 1 and every added constant is positive, both
     * stay within 0..127.
     */
    private static int sequence;
    /**
     * Used as the log tag in every Logger call in this class.
     */
    private static final String className;

    /**
     * Two-byte markers made of '_' and a digit, appended after the seed. part1 feeds keyFor(A),
     * keyMaterialA and keyMaterialB, so those three give mixKeys the same input.
     */
    private static final byte[] part1;
    private static final byte[] part2;
    private static final byte[] part3;
    private static final byte[] part4;
    private static final byte[] part5;

    /**
     * Zero-length array used where a sixth marker would sit. deriveWithSalt places it between seed
     * and salt, so it adds no bytes.
     */
    private static final byte[] emptyPart;
    private static final byte[] part7;
    private static final byte[] part8;
    private static final byte[] part9;

    /**
     * Each spare array, and part10, is zero-length. Any method that appends one hands mixKeys the
     * seed unchanged, or nothing at all when no seed is involved.
     */
    private static final byte[] spare1;
    private static final byte[] spare2;
    private static final byte[] spare3;
    private static final byte[] spare4;
    private static final byte[] spare5;
    private static final byte[] spare6;
    private static final byte[] spare7;
    private static final byte[] spare8;
    private static final byte[] spare9;

    /**
     * Empty separator used by deriveWithSaltB and deriveWithSaltC. For the same seed and salt,
     * those two methods therefore build the same bytes.
     */
    private static final byte[] part10;

    private static final byte[] spare10;
    private static final byte[] spare11;
    private static final byte[] spare12;
    private static final byte[] spare13;
    private static final byte[] spare14;
    private static final byte[] spare15;
    private static final byte[] spare16;
    private static final byte[] spare17;

    // Decodes a string of the given length from the character table.
    private static String decodeChars(int offset, int length, char xorChar) {
        int ignored = 2 % 2;
        // One output char per requested position. The caller's offset plus length must stay within
        // the 1049-char table.
        char[] result = new char[length];
        int i = 0;
        // Advances sequence from rotation. Traced with rotation = 78, as left by the static
        // initializer: (78 + 65) % 128 = 15. The switch below computes nothing that is used
        // afterwards.
        int next = rotation + 65;
        sequence = next % 128;
        switch (next % 2 == 0 ? 1 : 0) {
            case 0: {
                int pad = 2 % 2;
                break;
            }
            default: {
                int pad = 3 >> 3;
                break;
            }
        }
        while (i < length) {
            // rotation is not changed inside the loop, so step and its parity are the same on
            // every pass. With rotation 78, step is 147, which is odd, so every character takes
            // case 91.
            int step = rotation + 69;
            sequence = step % 128;
            switch (step % 2 == 0 ? 11 : 91) {
                case 91:
                    // Each output char is the table char at offset + i, XORed with i * xorKey (a
                    // long) and with xorChar. For i = 0 the key term is 0, so the first char is
                    // the table char XOR xorChar alone.
                    result[i] = (char) (int) (charTable[offset + i] ^ i * xorKey ^ xorChar);
                    i++;
                    continue;
                default:
                    result[i] = (char) (int) (charTable[offset / i] / (i * xorKey) * xorChar);
                    i += 73;
                    continue;
            }
        }
        // The returned string is a fresh String. Callers intern it before use.
        return new String(result);
    }

    /**
     * Runs once from the static initializer, before any decodeChars call.
     */
    static void initTable() {
        try {
            xorKey = 758583415819516865L;
            char[] chars = new char[1049];
            // Views the ISO-8859-1 bytes as a big-endian CharBuffer, two bytes per char, and
            // copies exactly 1049 chars. Any failure, including the checked encoding exception,
            // escapes through rethrow and makes class initialization fail.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1049);
            charTable = chars;
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    static {
        // The starting counter values that all later parity choices build on.
        rotation = 0;
        sequence = 1;
        // Must run before any code that calls decodeChars, because the table is otherwise null.
        initTable();
        // Captured once, so every log call shares the same tag string.
        className = PaymentServiceManager.class.getName();

        part1 = new byte[]{'_', '1'};
        part2 = new byte[]{'_', '2'};
        part3 = new byte[]{'_', '3'};
        part4 = new byte[]{'_', '4'};
        part5 = new byte[]{'_', '5'};

        emptyPart = new byte[0];
        part7 = new byte[]{'_', '7'};
        part8 = new byte[]{'_', '8'};
        part9 = new byte[]{'_', '9'};

        spare1 = new byte[]{};
        spare2 = new byte[]{};
        spare3 = new byte[]{};
        spare4 = new byte[]{};
        spare5 = new byte[]{};
        spare6 = new byte[]{};
        spare7 = new byte[]{};
        spare8 = new byte[]{};
        spare9 = new byte[]{};

        part10 = new byte[]{};

        spare10 = new byte[]{};
        spare11 = new byte[]{};
        spare12 = new byte[]{};
        spare13 = new byte[]{};
        spare14 = new byte[]{};
        spare15 = new byte[]{};
        spare16 = new byte[]{};
        spare17 = new byte[]{};

        int failCount = sequence;
        // (x ^ 77) + ((x & 77) << 1) equals x + 77. Traced with sequence = 1: 1 ^ 77 = 76 and (1 &
        // 77) << 1 = 2, so rotation becomes 78.
        rotation = ((failCount ^ 77) + ((failCount & 77) << 1)) % 128;
        if (!(((failCount ^ 77) + ((failCount & 77) << 1)) % 2 != 0)) {
        }
    }

    /**
     * Maps a KeyType constant to a fixed separator and returns mixKeys applied to it; no caller
     * bytes are involved. The request, including the type, is logged before the switch, so
     * unsupported types are logged too.
     */
    public static byte[] keyFor(KeyType keyType) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        int keyCode = KeyEvent.keyCodeFromString("");
        float maxVolume = AudioTrack.getMaxVolume();
        // Reduces the maximum volume to -1, 0 or 1. The length expression that follows uses only
        // this sign.
        int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
        // ((0x2f | -s) << 1) - (0x2f ^ -s) equals 0x2f - s. With a positive maximum volume, s = 1
        // and the decoded message is 46 chars long.
        Logger.logDebug(tag, message.append(decodeChars(keyCode, ((0x2f | -volumeSign) << 1) - (0x2f ^ -volumeSign),
                (char) (ViewConfiguration.getPressedStateDuration() >> 16)).intern()).append(keyType).toString());

        // Switching on a null keyType throws NullPointerException; the log call above has already
        // appended "null" by then.
        switch (keyType) {
            case A: {
                byte[] key = mixKeys(new byte[]{}, new byte[]{}, part1);
                int parts = sequence;
                // (p & 0x25) + (p | 0x25) equals p + 37. The result only updates rotation, because
                // both arms below return the same key.
                int next = (parts & 0x25) + (parts | 0x25);
                rotation = next % 128;
                switch (next % 2 != 0 ? 10 : 36) {
                    case 36:
                        return key;
                    default:
                        return key;
                }
            }
            case B:
                return mixKeys(new byte[]{}, new byte[]{}, part2);
            case C:
                return mixKeys(new byte[]{}, new byte[]{}, part7);
            case D: {
                // spare6 and spare13, used by case E, are both empty. Cases D and E therefore give
                // mixKeys identical inputs.
                byte[] key = mixKeys(new byte[]{}, new byte[]{}, spare6);
                int parts = sequence;
                int step = -125;
                // ((p | 125) << 1) - (p ^ 125) equals p + 125. Traced with sequence 15: rotation
                // becomes 140 % 128 = 12.
                int next = ((parts | -step) << 1) - (parts ^ -step);
                rotation = next % 128;
                if (next % 2 != 0) {
                }
                return key;
            }
            case E: {
                byte[] key = mixKeys(new byte[]{}, new byte[]{}, spare13);
                int parts = rotation;
                int step = -11;
                int next = ((parts | -step) << 1) - (parts ^ -step);
                sequence = next % 128;
                switch (next % 2 == 0 ? 1 : 0) {
                    case 1:
                        return key;
                    default:
                        return key;
                }
            }
            // Any other constant throws IllegalArgumentException with a decoded message.
            // Color.alpha(0) and Color.blue(0) are 0, so the offset is 0x2e = 46 and the length is
            // 44 - ~0 - 1 = 44.
            default: {
                int thrown = Color.alpha(0);
                int errorCode = 44 - ~-Color.blue(0) - 1;
                long longPress = ExpandableListView.getPackedPositionForChild(0, 0);
                int pressSign = longPress < 0L ? -1 : longPress == 0L ? 0 : 1;
                // The char argument works out to -1 minus pressSign, using the X ^ k plus (X & k)
                // << 1 identity for X + k.
                throw new IllegalArgumentException(decodeChars((0x2e & -thrown) + (0x2e | -thrown), errorCode,
                        (char) ((0xffffffff ^ -pressSign) + ((~0 & -pressSign) << 1))).intern());
            }
        }
    }

    /**
     * Appends part8 to the seed and mixes the result. deriveKeyH2 builds the same bytes, so both
     * methods give mixKeys the same input for a given seed.
     */
    public static byte[] deriveKeyA(byte[] seed) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        // Color.alpha(0) is 0, so the offset is 90 - (-1) - 1 = 90.
        int offset = 90 - ~Color.alpha(0) - 1;
        int shifted = KeyEvent.getMaxKeyCode() >> 16;
        // (0x28 & -s) + (0x28 | -s) equals 40 - s, where s is the maximum key code shifted right
        // by 16.
        Logger.logDebug(tag, message.append(decodeChars(offset, (0x28 & -shifted) + (0x28 | -shifted),
                (char) View.resolveSizeAndState(0, 0, 0)).intern()).toString());
        // Starting from null lets the finally block run even if concat fails before assigning raw.
        byte[] raw = null;
        byte[] mixed = null;

        try {
            byte[] part1 = new byte[]{};
            byte[] part2 = new byte[]{};
            // The concatenated buffer holds the seed followed by "_8". It is wiped in finally once
            // mixKeys has read it.
            raw = ByteUtils.concat(new byte[][]{seed, part8});
            mixed = mixKeys(part1, part2, raw);
        } finally {
            // Only the intermediate buffer is cleared. mixed is returned to the caller and must
            // stay intact.
            ByteUtils.wipe(raw);
        }
        // These counter steps change only rotation. Both later arms assign the same mixed array to
        // result.
        int counter = sequence + 59;
        rotation = counter % 128;
        switch (counter % 2 != 0 ? 1 : 0) {
            case 1: {
                int pad = 2 % 4;
                break;
            }
            default: {
                int pad = 2 % 2;
                break;
            }
        }
        int add2 = sequence;
        // ((x | 0x53) << 1) - (x ^ 0x53) equals x + 83, taken modulo 128 into rotation.
        int next = ((add2 | 0x53) << 1) - (add2 ^ 0x53);
        rotation = next % 128;
        byte[] result;
        switch (next % 2 != 0 ? 1 : 0) {
            case 1:
                result = mixed;
                break;
            default:
                result = mixed;
                break;
        }
        return result;
    }

    /**
     * Same flow as deriveKeyA but with the "_3" marker. For a given seed it therefore feeds
     * mixKeys a different input from deriveKeyA.
     */
    public static byte[] deriveKeyB(byte[] seed) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        // Color.blue(0) is 0, so the offset is 130.
        int offset = 130 - Color.blue(0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int frictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
        // The length is 0x35 plus frictionSign, which is 54 for a positive scroll friction. The
        // char is 29135 minus the result of lastIndexOf on an empty string.
        Logger.logDebug(tag, message.append(decodeChars(offset, ((0x35 | frictionSign) << 1) - (0x35 ^ frictionSign),
                (char) (29135 - ~-TextUtils.lastIndexOf("", '0', 0, 0) - 1)).intern()).toString());
        byte[] raw = null;
        byte[] mixed = null;
        try {
            byte[] partA = new byte[]{};
            byte[] partB = new byte[]{};
            raw = ByteUtils.concat(new byte[][]{seed, part3});
            mixed = mixKeys(partA, partB, raw);
        } finally {
            ByteUtils.wipe(raw);
        }
        int add2 = sequence;
        int step = -43;
        // Adds 43 to sequence. The next step adds 43 to rotation, computed as rotation - ~43 - 1.
        int next = ((add2 | -step) << 1) - (add2 ^ -step);
        rotation = next % 128;
        switch (next % 2 != 0 ? 1 : 0) {
            case 1: {
                int pad = 5 >> 4;
                break;
            }
            default: {
                int pad = 2 % 2;
                break;
            }
        }
        int flip = rotation - ~43 - 1;
        sequence = flip % 128;
        byte[] result;
        switch (flip % 2 == 0 ? 0 : 1) {
            case 0:
                result = mixed;
                break;
            default:
                result = mixed;
                break;
        }
        // Final counter step. result is already fixed, so neither branch can change what is
        // returned.
        int last = sequence + 11;
        rotation = last % 128;
        if (last % 2 != 0) {
        }
        return result;
    }

    /**
     * Hashes the seed, appends the empty spare2 and mixes the digest. If the algorithm cannot be
     * found, it returns a zero-length array instead of throwing.
     */
    public static byte[] deriveKeyC(byte[] seed) {
        int ignored = 2 % 2;
        byte[] raw = null;
        // Preset to an empty array, which is what the method returns when the catch breaks out of
        // the labeled block.
        byte[] mixed = new byte[0];
        // The labeled block lets the catch leave with break digest, skipping the counter update
        // inside it but still reaching the return below.
        digest: {
            try {
                int slop = ViewConfiguration.getEdgeSlop() >> 16;
                int jump = ViewConfiguration.getJumpTapTimeout() >> 16;
                int doubleTap = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                // The algorithm name is decoded from offset 0xb8 + slop (184 when slop is 0), with
                // length 3 - jump. The digest covers the whole seed array.
                byte[] digestBytes = MessageDigest.getInstance(decodeChars(((0xb8 | slop) << 1) - (0xb8 ^ slop),
                        (3 & -jump) + (3 | -jump),
                        (char) (((0xa6c2 | -doubleTap) << 1) - (0xa6c2 ^ -doubleTap))).intern()).digest(seed);

                String logTag = className;
                StringBuilder message = new StringBuilder();
                // Color.blue(0) is 0, so this offset is exactly 0xbb = 187.
                int blue = -Color.blue(0);
                int pid = android.os.Process.myPid() >> 22;
                // Logged only after the digest succeeds. A missing algorithm skips both debug
                // lines and reaches the error log instead.
                Logger.logDebug(logTag, message.append(decodeChars(((0xbb | blue) << 1) - (0xbb ^ blue),
                        ((0x27 | -pid) << 1) - (0x27 ^ -pid), (char) Color.green(0)).intern())
                        .toString());

                String digestTag = className;
                StringBuilder digestMessage = new StringBuilder();
                int delay = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                int defaultSize = View.getDefaultSize(0, 0);
                Logger.logDebug(digestTag, digestMessage.append(decodeChars(((0xe2 | -delay) << 1) - (0xe2 ^ -delay),
                        ((0x2c | defaultSize) << 1) - (0x2c ^ defaultSize), (char) (android.os.Process.myPid() >> 22))
                        .intern()).toString());

                byte[] prefixPlaceholder = new byte[]{};
                byte[] suffixPlaceholder = new byte[]{};
                // spare2 is empty, so the buffer holds just the digest bytes.
                raw = ByteUtils.concat(new byte[][]{digestBytes, spare2});
                mixed = mixKeys(prefixPlaceholder, suffixPlaceholder, raw);
            } catch (NoSuchAlgorithmException noSuchAlgorithm) {
                String logTag = className;
                StringBuilder message = new StringBuilder();
                // 270 - ~X - 1 equals 270 + X, where X is the maximum fling velocity shifted right
                // by 16.
                int offset = 270 - ~-(-(ViewConfiguration.getMaximumFlingVelocity() >> 16)) - 1;
                int size = -View.resolveSizeAndState(0, 0, 0);
                // Logged at error level, with the exception's own message appended after the
                // decoded text.
                Logger.error(logTag, message.append(decodeChars(offset, ((0x23 | size) << 1) - (0x23 ^ size),
                        (char) (11684 - ~TextUtils.getTrimmedLength("") - 1)).intern())
                        .append(noSuchAlgorithm.getMessage()).toString());
                break digest;
            } finally {
                ByteUtils.wipe(raw);
            }
            // rotation - ~83 - 1 equals rotation + 83. This line runs only when the try block
            // completes normally.
            int next = rotation - ~-(-83) - 1;
            sequence = next % 128;
            if (next % 2 == 0) {
            }
            int pad = 2 % 2;
        }
        byte[] result = mixed;
        // Reached on both paths, so the counters advance even when the result is empty.
        int addition = sequence - ~-(-97) - 1;
        rotation = addition % 128;
        switch (addition % 2 != 0 ? 50 : 21) {
            case 21:
                return result;
            default:
                return result;
        }
    }

    /**
     * Appends the empty spare3 to the seed, so mixKeys receives the seed bytes unchanged; nothing
     * is reversed despite the variable name. deriveKeyG and deriveKeyH also append empty arrays,
     * so all three feed mixKeys the same input for a given seed.
     */
    public static byte[] deriveKeyD(byte[] seed) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        int green = -Color.green(0);
        int pid = -(android.os.Process.myPid() >> 22);
        // With green = 0, the offset is 0x131 = 305, and the length is 0x25 minus the process id
        // shifted right by 22.
        Logger.logDebug(tag, message.append(decodeChars(((0x131 | green) << 1) - (0x131 ^ green),
                ((0x25 | pid) << 1) - (0x25 ^ pid),
                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern()).toString());

        byte[] reversed = null;
        byte[] mixed = null;
        try {
            byte[] before = new byte[0];
            byte[] after = new byte[0];
            reversed = ByteUtils.concat(new byte[][]{seed, spare3});
            mixed = mixKeys(before, after, reversed);
        } finally {
            ByteUtils.wipe(reversed);
        }
        // Three chained counter steps, each reading the value the previous one wrote. None of them
        // affects mixed.
        int next = rotation + 107;
        sequence = next % 128;
        if (next % 2 == 0) {
        }
        int pad = 2 % 2;
        int state = sequence;
        int step = (state ^ 0x65) + ((state & 0x65) << 1);
        rotation = step % 128;
        if (step % 2 != 0) {
        }
        int current = rotation;
        int delta = -105;
        int last = (current ^ -delta) + ((current & -delta) << 1);
        sequence = last % 128;
        if (last % 2 == 0) {
        }
        return mixed;
    }

    /**
     * Appends the "_4" marker to the seed and mixes it.
     */
    public static byte[] deriveKeyE(byte[] seed) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        long uptime = SystemClock.uptimeMillis();
        int uptimeSign = uptime < 0L ? -1 : uptime == 0L ? 0 : 1;
        // The offset is 0x157 - uptimeSign, which is 342 while uptime is positive. The length is
        // 53 minus the fade duration shifted right by 16.
        Logger.logDebug(tag, message.append(decodeChars(((0x157 | -uptimeSign) << 1) - (0x157 ^ -uptimeSign),
                53 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                (char) (46074 - ~-(ViewConfiguration.getEdgeSlop() >> 16) - 1)).intern()).toString());

        byte[] chained = null;
        byte[] mixed = null;
        try {
            byte[] beforeDefault = new byte[0];
            byte[] afterDefault = new byte[0];
            chained = ByteUtils.concat(new byte[][]{seed, part4});
            mixed = mixKeys(beforeDefault, afterDefault, chained);
        } finally {
            ByteUtils.wipe(chained);
        }
        // Both steps read rotation and write sequence, so the second one wins. The net effect is
        // sequence = (rotation + 115) % 128.
        int next = rotation + 35;
        sequence = next % 128;
        if (next % 2 == 0) {
        }
        int last = rotation + 115;
        sequence = last % 128;
        if (last % 2 == 0) {
        }
        return mixed;
    }

    /**
     * Appends the "_5" marker to the seed and mixes it.
     */
    public static byte[] deriveKeyF(byte[] seed) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        // zoomSign is negated, so a positive timeout subtracts 1 from the 0x18c base offset,
        // giving 395.
        int zoomSign = -(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
        // The length is 55 minus the sign of the packed group position. The char is 1 plus the
        // axis code returned for an empty name.
        Logger.logDebug(tag, message.append(decodeChars((0x18c & zoomSign) + (0x18c | zoomSign),
                55 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1),
                (char) (1 + MotionEvent.axisFromString(""))).intern()).toString());

        byte[] chained = null;
        byte[] mixed = null;
        try {
            byte[] beforeDefault = new byte[0];
            byte[] afterDefault = new byte[0];
            chained = ByteUtils.concat(new byte[][]{seed, part5});
            mixed = mixKeys(beforeDefault, afterDefault, chained);
        } finally {
            ByteUtils.wipe(chained);
        }
        // Both counter steps start from rotation, and the later one overwrites sequence with
        // (rotation + 5) % 128.
        int next = rotation + 65;
        sequence = next % 128;
        switch (next % 2 == 0 ? 0 : 1) {
            case 1: {
                int pad = 2 % 2;
                break;
            }
            default: {
                int pad = 4 * 4;
                break;
            }
        }
        int last = rotation - ~-(-5) - 1;
        sequence = last % 128;
        byte[] result;
        switch (last % 2 == 0 ? 0 : 1) {
            case 0:
                result = mixed;
                break;
            default:
                result = mixed;
                break;
        }
        return result;
    }

    /**
     * Appends the empty spare16 to the seed, so the bytes mixed equal the seed.
     */
    public static byte[] deriveKeyG(byte[] seed) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        long elapsed = SystemClock.elapsedRealtime();
        int elapsedSign = -(elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
        // elapsedSign is negated twice in the offset expression, so the offset is 0x1c1 + 1 = 450
        // when elapsed realtime is positive.
        Logger.logDebug(tag, message.append(decodeChars(((0x1c1 | -elapsedSign) << 1) - (0x1c1 ^ -elapsedSign),
                (0x3c & -bitsPerPixel) + (0x3c | -bitsPerPixel), (char) (ViewConfiguration.getEdgeSlop() >> 16))
                .intern()).toString());

        byte[] chained = null;
        byte[] mixed = null;
        try {
            byte[] prefix = new byte[0];
            byte[] suffix = new byte[0];
            chained = ByteUtils.concat(new byte[][]{seed, spare16});
            mixed = mixKeys(prefix, suffix, chained);
        } finally {
            ByteUtils.wipe(chained);
        }

        int addition = sequence;
        int step = -69;
        // (a & 69) + (a | 69) equals a + 69. The write to rotation is overwritten at the next
        // step, which also reads sequence.
        int rotated = (addition & -step) + (addition | -step);
        rotation = rotated % 128;
        switch (rotated % 2 != 0 ? 16 : 80) {
            case 80: {
                int pad = 2 % 2;
                break;
            }
            default: {
                int minus = -5;
                int pad = (3 & minus) + (3 | minus);
                break;
            }
        }
        int current = sequence;
        int delta = -125;
        int last = (current & -delta) + (current | -delta);
        rotation = last % 128;
        byte[] result;
        switch (last % 2 != 0 ? 1 : 0) {
            case 0:
                result = mixed;
                break;
            default:
                result = mixed;
                break;
        }
        return result;
    }

    /**
     * Appends the empty spare9 to the seed and mixes it.
     */
    public static byte[] deriveKeyH(byte[] seed) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        int baseCode = ViewConfiguration.getEdgeSlop() >> 16;
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int suffixCode = zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1;
        int prefixCode = -android.os.Process.getGidForName("");
        // The offset is 0x1ff - baseCode and the length is 0x2f - suffixCode. (~0 & p) + (-1 | p)
        // equals p - 1, so the char is minus the group id minus 1.
        Logger.logDebug(tag, message.append(decodeChars((0x1ff ^ -baseCode) + ((0x1ff & -baseCode) << 1),
                (0x2f & -suffixCode) + (0x2f | -suffixCode),
                (char) ((~0 & prefixCode) + (0xffffffff | prefixCode))).intern()).toString());

        byte[] chained = null;
        byte[] mixed = null;
        try {
            byte[] prefix = new byte[0];
            byte[] suffix = new byte[0];
            chained = ByteUtils.concat(new byte[][]{seed, spare9});
            mixed = mixKeys(prefix, suffix, chained);
        } finally {
            ByteUtils.wipe(chained);
        }

        int selector = rotation;
        int step = -109;
        // Adds 109 to rotation and stores the result in sequence.
        int next = (selector ^ -step) + ((selector & -step) << 1);
        sequence = next % 128;
        switch (next % 2 == 0 ? 0 : 1) {
            case 0: {
                int pad = 5 >>> 4;
                break;
            }
            default: {
                int pad = 2 % 2;
                break;
            }
        }
        // Adds 99 to rotation. Both arms then assign the same mixed array.
        int flip = rotation - ~99 - 1;
        sequence = flip % 128;
        byte[] result;
        switch (flip % 2 == 0 ? 93 : 24) {
            case 93:
                result = mixed;
                break;
            default:
                result = mixed;
                break;
        }
        int caseSelector = sequence;
        int last = (caseSelector & 7) + (caseSelector | 7);
        rotation = last % 128;
        if (last % 2 != 0) {
        }
        return result;
    }

    /**
     * Builds seed, then the empty emptyPart separator, then the salt, and mixes the result. A null
     * salt leaves only the seed and separator. The debug line logs the salt as hex.
     */
    public static byte[] deriveWithSalt(byte[] seed, byte[] salt) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        float pointLength = PointF.length(0.0F, 0.0F);
        int lengthSign = -(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int threadPriority = android.os.Process.getThreadPriority(0);
        int priorityBase = -20;
        // Thread priorities lie in -20..19, so priority + 20 is in 0..39 and shifting right by 6
        // gives 0.
        int priorityShift = -(((threadPriority | -priorityBase) << 1) - (threadPriority ^ -priorityBase) >> 6);
        int charIndex = -TextUtils.indexOf("", '0', 0);

        String logMessage;
        // StringBuilder.toString never returns null, so case 1 always runs. The appended text is
        // only compared with null and then dropped.
        switch (message.append(decodeChars((0x22d ^ -lengthSign) + ((0x22d & -lengthSign) << 1),
                (0x42 & priorityShift) + (0x42 | priorityShift),
                (char) ((1 ^ -charIndex) + ((1 & -charIndex) << 1))).intern())
                .append(decodeChars(623 - (android.os.Process.myTid() >> 22), 5 - ~-(-(KeyEvent.getMaxKeyCode() >> 16)) - 1,
                (char) (28295 - ~-ExpandableListView.getPackedPositionChild(0L) - 1)).intern()).append(salt)
                .toString() == null ? 0 : 1) {
            case 1: {
                // This hex string is the whole message logged below.
                logMessage = ByteUtils.toHex(salt);
                int state = sequence;
                // (s & 0x75) + (s | 0x75) equals s + 117, stored modulo 128 in rotation.
                int next = (state & 0x75) + (state | 0x75);
                rotation = next % 128;
                switch (next % 2 != 0 ? 0 : 1) {
                    case 1: {
                        int pad = 2 % 2;
                        break;
                    }
                    default: {
                        int pad = 4 >>> 2;
                        break;
                    }
                }
                break;
            }
            default: {
                int state = sequence;
                int next = (state ^ 0x15) + ((state & 0x15) << 1);
                rotation = next % 128;
                if (next % 2 != 0) {
                }
                int offset = 628 - ~-(ViewConfiguration.getKeyRepeatDelay() >> 16) - 1;
                int length = 3 - ~-(-TextUtils.indexOf("", '0', 0, 0)) - 1;
                byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
                logMessage = decodeChars(offset, length, (char) (((0x5dfd | metaMask) << 1) - (0x5dfd ^ metaMask))).intern();
                int current = sequence;
                int step = (current ^ 0x41) + ((current & 0x41) << 1);
                rotation = step % 128;
                switch (step % 2 != 0 ? 3 : 24) {
                    case 24: {
                        int pad = 2 % 2;
                        break;
                    }
                    default: {
                        int pad = 4 * 2;
                        break;
                    }
                }
                break;
            }
        }
        Logger.logDebug(tag, logMessage);

        byte[] prefixBytes = null;
        byte[] suffixBytes = null;
        byte[] chained = null;
        byte[] mixed = null;
        try {
            prefixBytes = new byte[0];
            suffixBytes = new byte[0];
            // join receives seed, separator and salt in that order. Only the salt's presence, not
            // its content, chooses the path.
            if (salt != null) {
                chained = ByteUtils.join(seed, emptyPart, salt);
                int state = rotation;
                int next = (state & 5) + (state | 5);
                sequence = next % 128;
                if (next % 2 == 0) {
                }
                int pad = 2 % 2;
            } else {
                int next = rotation + 45;
                sequence = next % 128;
                // The parity of rotation + 45 picks the arm. Both arms hand concat the seed
                // followed by emptyPart.
                switch (next % 2 == 0 ? 23 : 79) {
                    case 79:
                        chained = ByteUtils.concat(new byte[][]{seed, emptyPart});
                        break;
                    default:
                        byte[][] parts = new byte[3][];
                        parts[0] = seed;
                        parts[1] = emptyPart;
                        chained = ByteUtils.concat(parts);
                        break;
                }
                int step = rotation + 81;
                sequence = step % 128;
                if (step % 2 == 0) {
                    int pad = 5 % 2;
                } else {
                    int pad = 2 % 2;
                }
            }
            // mixKeys sees the same empty prefix and suffix on both salt paths.
            mixed = mixKeys(prefixBytes, suffixBytes, chained);
        } finally {
            // Wipes the joined buffer even if mixKeys throws. The caller's seed and salt arrays
            // are not passed to wipe.
            ByteUtils.wipe(chained);
        }
        int state = sequence;
        int last = ((state | 0x1f) << 1) - (state ^ 0x1f);
        rotation = last % 128;
        if (last % 2 != 0) {
        }
        return mixed;
    }

    /**
     * Same shape as deriveWithSalt but with part10 as the separator, which is also empty. The
     * debug line is the salt in hex.
     */
    public static byte[] deriveWithSaltB(byte[] seed, byte[] salt) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        int slop = -(ViewConfiguration.getEdgeSlop() >> 16);
        float complexValue = TypedValue.complexToFloat(0);
        // The first decoded piece starts at 0x276 - slop, which is 630 when slop is 0, and is 63
        // chars long when complexToFloat(0) returns 0.
        StringBuilder dataWithHeader = message.append(decodeChars((0x276 ^ -slop) + ((0x276 & -slop) << 1),
                63 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
                (char) TextUtils.indexOf("", "", 0, 0)).intern());
        int touchSlop = -(ViewConfiguration.getTouchSlop() >> 8);
        int barSize = ViewConfiguration.getScrollBarSize() >> 8;

        String currentMessage;
        // Again toString is never null, so case 1 runs and the message becomes the hex of the
        // salt.
        switch (dataWithHeader.append(decodeChars((0x26f & touchSlop) + (0x26f | touchSlop), (5 ^ barSize) + ((5 & barSize) << 1),
                (char) (28296 - ~TextUtils.indexOf("", "", 0) - 1)).intern()).append(salt).toString() == null ? 0 : 1) {
            case 1:
                currentMessage = ByteUtils.toHex(salt);
                break;
            default: {
                int next = sequence - ~-(-119) - 1;
                rotation = next % 128;
                if (next % 2 != 0) {
                }
                int offset = 629 - ~-(-TextUtils.lastIndexOf("", '0', 0)) - 1;
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                int zoomSign = -(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                currentMessage = decodeChars(offset, (3 ^ zoomSign) + ((3 & zoomSign) << 1),
                        (char) (24059 + (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1))).intern();
                break;
            }
        }

        Logger.logDebug(tag, currentMessage);

        byte[] prefixBytes = null;
        byte[] suffixBytes = null;
        byte[] chained = null;
        byte[] mixed = null;
        try {
            prefixBytes = new byte[0];
            suffixBytes = new byte[0];
            if (salt != null) {
                // A non-null salt goes through join. The counter step below only updates rotation.
                chained = ByteUtils.join(seed, part10, salt);
                int next = sequence + 33;
                rotation = next % 128;
                if (next % 2 != 0) {
                }
                int pad = 2 % 2;
            } else {
                int state = sequence;
                int delta = -45;
                // ((s | 45) << 1) - (s ^ 45) equals s + 45. Its parity chooses between two arms
                // that both begin with seed then part10.
                int next = ((state | -delta) << 1) - (state ^ -delta);
                rotation = next % 128;
                switch (next % 2 != 0 ? 1 : 0) {
                    case 0:
                        chained = ByteUtils.concat(new byte[][]{seed, part10});
                        break;
                    default:
                        byte[][] parts = new byte[3][];
                        parts[0] = seed;
                        parts[1] = part10;
                        chained = ByteUtils.concat(parts);
                        break;
                }
                int pad = 2 % 2;
            }
            mixed = mixKeys(prefixBytes, suffixBytes, chained);
        } finally {
            ByteUtils.wipe(chained);
        }
        // rotation - ~101 - 1 equals rotation + 101, stored in sequence.
        int flip = rotation - ~101 - 1;
        sequence = flip % 128;
        switch (flip % 2 == 0 ? 8 : 45) {
            case 45: {
                int pad = 2 % 2;
                break;
            }
            default: {
                int pad = 5 >> 3;
                break;
            }
        }
        int state = sequence;
        int delta = -5;
        int last = (state ^ -delta) + ((state & -delta) << 1);
        rotation = last % 128;
        switch (last % 2 != 0 ? 0 : 1) {
            case 0:
                return mixed;
            default:
                return mixed;
        }
    }

    /**
     * Same inputs as deriveWithSaltB: seed, the empty part10 and, when present, the salt. Only the
     * counter steps differ.
     */
    public static byte[] deriveWithSaltC(byte[] seed, byte[] salt) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder builder = new StringBuilder();
        int fadeShift = ViewConfiguration.getScrollBarFadeDuration() >> 16;
        StringBuilder header = builder.append(decodeChars((0x2b5 & fadeShift) + (0x2b5 | fadeShift),
                61 + View.resolveSizeAndState(0, 0, 0),
                (char) (32364 - ~-ExpandableListView.getPackedPositionGroup(0L) - 1)).intern());
        int offset = 623 + Color.alpha(0);
        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
        int nanosSign = elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1;
        int charIndex = -TextUtils.lastIndexOf("", '0', 0, 0);

        String message;
        // Here the null test maps to case 0. Because toString never yields null, the default arm
        // runs and logs the salt as hex.
        switch (header.append(decodeChars(offset, (4 & nanosSign) + (4 | nanosSign),
                (char) (((0x6e89 | -charIndex) << 1) - (0x6e89 ^ -charIndex))).intern()).append(salt)
                .toString() == null ? 0 : 1) {
            case 0: {
                int local1 = sequence + 117;
                rotation = local1 % 128;
                switch (local1 % 2 != 0 ? 0 : 50) {
                    case 50: {
                        int barSize = -(ViewConfiguration.getScrollBarSize() >> 8);
                        int textIndex = -TextUtils.indexOf("", "", 0, 0);
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        message = decodeChars(((0x274 | -barSize) << 1) - (0x274 ^ -barSize),
                                (2 ^ textIndex) + ((2 & textIndex) << 1),
                                (char) (24059 - ~-(-(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)) - 1)).intern();
                        break;
                    }
                    default: {
                        int shiftedOffset = 21225 >>> (ViewConfiguration.getScrollBarSize() >>> 107);
                        int textLength = 3 - TextUtils.indexOf("", "", 0, 0);
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        message = decodeChars(shiftedOffset, textLength,
                                (char) (13350 >>> (zoomTimeout < 1L ? -1 : zoomTimeout == 1L ? 0 : 1))).intern();
                        break;
                    }
                }
                int local2 = rotation;
                int step = ((local2 | 0x55) << 1) - (local2 ^ 0x55);
                sequence = step % 128;
                switch (step % 2 == 0 ? 94 : 69) {
                    case 94: {
                        int pad = 4 / 2;
                        break;
                    }
                    default: {
                        int pad = 2 % 2;
                        break;
                    }
                }
                break;
            }
            default:
                message = ByteUtils.toHex(salt);
                break;
        }

        Logger.logDebug(tag, message);

        byte[] prefixBytes = null;
        byte[] suffixBytes = null;
        byte[] chained = null;
        byte[] mixed = null;

        try {
            prefixBytes = new byte[0];
            suffixBytes = new byte[0];
            // The salt check is inverted relative to the sibling methods, but the two paths still
            // pair a null salt with concat and a non-null salt with join.
            if (salt == null) {
                int local3 = sequence;
                int delta = -93;
                // (s & 93) + (s | 93) equals s + 93. The result is overwritten by the next step,
                // which also writes rotation.
                int next = (local3 & -delta) + (local3 | -delta);
                rotation = next % 128;
                if (next % 2 != 0) {
                }
                chained = ByteUtils.concat(new byte[][]{seed, part10});
                int step = sequence + 33;
                rotation = step % 128;
                switch (step % 2 != 0 ? 1 : 0) {
                    case 1: {
                        int pad = 5 >> 4;
                        break;
                    }
                    default: {
                        int pad = 2 % 2;
                        break;
                    }
                }
            } else {
                // join keeps the order seed, separator, salt, matching the other salted methods.
                chained = ByteUtils.join(seed, part10, salt);
                int local3 = sequence;
                int next = (local3 & 0x5d) + (local3 | 0x5d);
                rotation = next % 128;
                switch (next % 2 != 0 ? 5 : 57) {
                    case 5: {
                        int pad = 4 / 5;
                        break;
                    }
                    default: {
                        int pad = 2 % 2;
                        break;
                    }
                }
            }
            mixed = mixKeys(prefixBytes, suffixBytes, chained);
        } finally {
            ByteUtils.wipe(chained);
        }
        int state = sequence;
        // ((s | 0x4b) << 1) - (s ^ 0x4b) equals s + 75. Both return arms give back the same array.
        int last = ((state | 0x4b) << 1) - (state ^ 0x4b);
        rotation = last % 128;
        switch (last % 2 != 0 ? 71 : 12) {
            case 71:
                return mixed;
            default:
                return mixed;
        }
    }

    /**
     * Joins the seed, the empty spare4 and the salt with no null check on the salt. The full log
     * line is two decoded pieces followed by the salt's hex.
     */
    public static byte[] deriveWithSaltD(byte[] seed, byte[] salt) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder builder = new StringBuilder();
        // Negating the group id and then negating it again makes the offset 0x2f3 plus
        // getGidForName(""), that is 755 plus the returned id.
        int g = -android.os.Process.getGidForName("");
        int h = 39 + (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        StringBuilder message = builder.append(decodeChars((0x2f3 ^ -g) + ((0x2f3 & -g) << 1), h,
                (char) (((0x9f0d | measureSpec) << 1) - (0x9f0d ^ measureSpec))).intern());
        // The second piece starts at 793 plus the pressed-state duration shifted right by 16. Its
        // length is 10 minus the shifted fling velocity.
        int offset = 793 + (ViewConfiguration.getPressedStateDuration() >> 16);
        int fling = ViewConfiguration.getMaximumFlingVelocity() >> 16;
        Logger.logDebug(tag, message.append(decodeChars(offset, (0xa & -fling) + (0xa | -fling),
                (char) (ViewConfiguration.getLongPressTimeout() >> 16)).intern()).append(ByteUtils.toHex(salt)).toString());

        byte[] chained = null;
        byte[] mixed = null;
        try {
            byte[] part1 = new byte[0];
            byte[] part2 = new byte[0];
            // spare4 is empty, so the joined bytes are the seed directly followed by the salt.
            chained = ByteUtils.join(seed, spare4, salt);
            mixed = mixKeys(part1, part2, chained);
        } finally {
            ByteUtils.wipe(chained);
        }

        int mode = sequence;
        int delta = -43;
        // ((m | 43) << 1) - (m ^ 43) equals m + 43. The next step adds 41 to that rotation and
        // stores it in sequence.
        int cons = ((mode | -delta) << 1) - (mode ^ -delta);
        rotation = cons % 128;
        if (cons % 2 != 0) {
        }
        int pad = 2 % 2;
        int alt = rotation + 41;
        sequence = alt % 128;
        switch (alt % 2 == 0 ? 0 : 1) {
            case 0:
                return mixed;
            default:
                return mixed;
        }
    }

    /**
     * Mixes the "_1" marker with no caller input, the same input keyFor(A) uses. The parity of
     * sequence + 15 chooses which decoded message is logged, but both arms mix part1.
     */
    public static byte[] keyMaterialA() {
        int ignored = 2 % 2;
        int marker = sequence;
        // Traced with sequence = 1: 1 + 15 = 16, which is even, so the default arm runs.
        int next = (marker & 0xf) + (marker | 0xf);
        rotation = next % 128;
        byte[] result;
        switch (next % 2 != 0 ? 0 : 1) {
            case 0: {
                String tag = className;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int frictionSign = -(scrollFriction > 1.0F ? 1 : scrollFriction == 1.0F ? 0 : -1);
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(1);
                String msg = decodeChars(((0x29cd | frictionSign) << 1) - (0x29cd ^ frictionSign),
                        68 * (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                        (char) KeyEvent.normalizeMetaState(0)).intern();
                Logger.logDebug(tag, msg);
                result = mixKeys(new byte[]{}, new byte[]{}, part1);
                break;
            }
            default: {
                String tag = className;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                // The offset is 804 minus the sign of the scroll friction.
                int offset = 804 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                // Zero quarter-seconds convert to 0.0 degrees, so degreesSign is 0 and the length
                // is 0x15 = 21.
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int degreesSign = degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1;
                String msg = decodeChars(offset, (0x15 & degreesSign) + (0x15 | degreesSign),
                        (char) KeyEvent.normalizeMetaState(0)).intern();
                Logger.logDebug(tag, msg);
                result = mixKeys(new byte[]{}, new byte[]{}, part1);
                break;
            }
        }
        int check = rotation;
        int delta = -115;
        // (c ^ 115) + ((c & 115) << 1) equals c + 115. Both return arms give the same array.
        int last = (check ^ -delta) + ((check & -delta) << 1);
        sequence = last % 128;
        switch (last % 2 == 0 ? 92 : 13) {
            case 92:
                return result;
            default:
                return result;
        }
    }

    /**
     * Logs one decoded message and mixes part1, giving mixKeys the same input as keyMaterialA.
     */
    public static byte[] keyMaterialB() {
        int ignored = 2 % 2;
        int state = rotation;
        int delta = -17;
        // Adds 17 to rotation and stores it in sequence.
        int next = (state ^ -delta) + ((state & -delta) << 1);
        sequence = next % 128;
        if (next % 2 == 0) {
        }
        String tag = className;
        int offset = 824 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        float maxVolume = AudioTrack.getMaxVolume();
        long cpuTime = android.os.Process.getElapsedCpuTime();
        // The length is 22 minus the volume sign. 60620 - ~s - 1 equals 60620 + s, where s is the
        // sign of the elapsed CPU time.
        String msg = decodeChars(offset, 22 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                (char) (60620 - ~(cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1)).intern();
        Logger.logDebug(tag, msg);
        byte[] result = mixKeys(new byte[]{}, new byte[]{}, part1);
        int last = sequence + 125;
        rotation = last % 128;
        switch (last % 2 != 0 ? 89 : 31) {
            case 31:
                return result;
            default:
                return result;
        }
    }

    /**
     * Mixes the empty spare15, so mixKeys receives only empty arrays.
     */
    public static byte[] keyMaterialC() {
        int ignored = 2 % 2;
        int next = rotation - ~-(-103) - 1;
        sequence = next % 128;
        if (next % 2 == 0) {
        }
        // The length is 30 - ~(-y) - 1, which equals 30 - y, where y is getOffsetBefore("", 0).
        Logger.logDebug(className,
                decodeChars(846 + ImageFormat.getBitsPerPixel(0), 30 - ~-TextUtils.getOffsetBefore("", 0) - 1,
                        (char) (10703 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern());
        byte[] result = mixKeys(new byte[]{}, new byte[]{}, spare15);
        int last = sequence + 23;
        rotation = last % 128;
        switch (last % 2 != 0 ? 0 : 1) {
            case 1:
                return result;
            default:
                return result;
        }
    }

    /**
     * Mixes the empty spare4, the same array deriveWithSaltD uses as its separator.
     */
    public static byte[] keyMaterialD() {
        int ignored = 2 % 2;
        int state = rotation;
        int next = ((state | 0x25) << 1) - (state ^ 0x25);
        sequence = next % 128;
        if (next % 2 == 0) {
        }

        String tag = className;
        int charIndex = -TextUtils.lastIndexOf("", '0', 0);
        int argb = Color.argb(0, 0, 0, 0);
        // (0x36a ^ c) + ((0x36a & c) << 1) equals 874 + c. ((0xc | a) << 1) - (0xc ^ a) equals 12
        // + a, and a is 0 here, so the length is 12.
        Logger.logDebug(tag,
                decodeChars((0x36a ^ charIndex) + ((0x36a & charIndex) << 1), ((0xc | argb) << 1) - (0xc ^ argb),
                        (char) (1 + TextUtils.lastIndexOf("", '0'))).intern());

        byte[] result = mixKeys(new byte[]{}, new byte[]{}, spare4);
        int last = rotation - ~-(-97) - 1;
        sequence = last % 128;
        if (last % 2 == 0) {
        }

        return result;
    }

    /**
     * Mixes the "_9" marker with no caller input.
     */
    public static byte[] keyMaterialE() {
        int ignored = 2 % 2;
        int state = rotation;
        int next = (state ^ 0x71) + ((state & 0x71) << 1);
        sequence = next % 128;
        if (next % 2 == 0) {
        }

        // Gravity.getAbsoluteGravity(0, 0) is added through 20 - ~g - 1, which equals 20 + g. The
        // offset is 887 plus the shifted fling velocity.
        Logger.logDebug(className,
                decodeChars(887 - ~(ViewConfiguration.getMaximumFlingVelocity() >> 16) - 1,
                        20 - ~Gravity.getAbsoluteGravity(0, 0) - 1,
                        (char) (1 + (byte) KeyEvent.getModifierMetaStateMask())).intern());

        byte[] result = mixKeys(new byte[]{}, new byte[]{}, part9);
        int check = rotation;
        int last = (check ^ 3) + ((check & 3) << 1);
        sequence = last % 128;
        switch (last % 2 == 0 ? 1 : 0) {
            case 0:
                return result;
            default:
                return result;
        }
    }

    /**
     * Mixes the empty spare5. keyMaterialH uses the same array, so both give mixKeys identical
     * inputs.
     */
    public static byte[] keyMaterialF() {
        int ignored = 2 % 2;
        int next = rotation + 113;
        sequence = next % 128;
        if (next % 2 == 0) {
        }

        String tag = className;
        long elapsed = SystemClock.elapsedRealtime();
        int elapsedSign = -(elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int degreesSign = degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1;
        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
        // ((0x38c | e) << 1) - (0x38c ^ e) equals 908 + e, which is 907 while elapsed realtime is
        // positive. The length is 19 - degreesSign, and degreesSign is 0 for 0 quarter-seconds.
        Logger.logDebug(tag,
                decodeChars(((0x38c | elapsedSign) << 1) - (0x38c ^ elapsedSign),
                        (0x13 ^ -degreesSign) + ((0x13 & -degreesSign) << 1),
                        (char) (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1)).intern());

        byte[] buffer = mixKeys(new byte[]{}, new byte[]{}, spare5);
        int last = rotation + 99;
        sequence = last % 128;
        switch (last % 2 == 0 ? 65 : 60) {
            case 65:
                return buffer;
            default:
                return buffer;
        }
    }

    /**
     * Mixes the empty spare14 after logging one decoded message.
     */
    public static byte[] keyMaterialG() {
        int ignored = 2 % 2;
        int state = sequence;
        int next = (state & 7) + (state | 7);
        rotation = next % 128;
        if (next % 2 != 0) {
        }

        String tag = className;
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int zoomSign = zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1;
        int pid = android.os.Process.myPid() >> 22;
        Logger.logDebug(tag,
                decodeChars((0x39d & zoomSign) + (0x39d | zoomSign), (0x1d ^ -pid) + ((0x1d & -pid) << 1),
                        (char) Drawable.resolveOpacity(0, 0)).intern());

        byte[] buffer = mixKeys(new byte[]{}, new byte[]{}, spare14);
        int check = rotation;
        int last = (check ^ 0x23) + ((check & 0x23) << 1);
        sequence = last % 128;
        switch (last % 2 == 0 ? 0 : 1) {
            case 0:
                return buffer;
            default:
                return buffer;
        }
    }

    /**
     * Mixes spare5, matching keyMaterialF's input.
     */
    public static byte[] keyMaterialH() {
        int ignored = 2 % 2;
        int next = rotation + 23;
        sequence = next % 128;
        if (next % 2 == 0) {
        }

        String tag = className;
        int offset = 955 + TextUtils.indexOf("", "", 0, 0);
        // Color.blue(0) is 0, so the message is 13 chars long.
        int length = 13 + Color.blue(0);
        int green = -Color.green(0);
        // Color.green(0) is 0, so the char argument is 0x24f4.
        Logger.logDebug(tag, decodeChars(offset, length, (char) ((0x24f4 & green) + (0x24f4 | green))).intern());

        byte[] buffer = mixKeys(new byte[]{}, new byte[]{}, spare5);
        int state = sequence;
        int delta = -71;
        int last = (state ^ -delta) + ((state & -delta) << 1);
        rotation = last % 128;
        switch (last % 2 != 0 ? 76 : 2) {
            case 76:
                return buffer;
            default:
                return buffer;
        }
    }

    /**
     * Mixes the empty spare12. keyMaterialJ uses the same array.
     */
    public static byte[] keyMaterialI() {
        int ignored = 2 % 2;
        int next = rotation + 87;
        sequence = next % 128;
        if (next % 2 == 0) {
        }

        Logger.logDebug(className,
                decodeChars(969 + TextUtils.indexOf("", '0', 0, 0), 15 - Color.blue(0),
                        (char) TextUtils.getTrimmedLength("")).intern());

        byte[] buffer = mixKeys(new byte[]{}, new byte[]{}, spare12);
        int last = sequence + 115;
        rotation = last % 128;
        if (last % 2 != 0) {
        }

        return buffer;
    }

    /**
     * Logs a decoded message and mixes spare12, the same input as keyMaterialI.
     */
    public static byte[] keyMaterialJ() {
        int ignored = 2 % 2;
        int state = sequence;
        int next = (state & 0x73) + (state | 0x73);
        rotation = next % 128;
        if (next % 2 != 0) {
        }

        String tag = className;
        int red = Color.red(0);
        int lastIndex = TextUtils.lastIndexOf("", '0', 0);
        Logger.logDebug(tag,
                decodeChars(((0x3c8 | -red) << 1) - (0x3c8 ^ -red), (0x10 ^ lastIndex) + ((0x10 & lastIndex) << 1),
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());

        byte[] buffer = mixKeys(new byte[]{}, new byte[]{}, spare12);
        int check = rotation;
        int last = (check & 0x1b) + (check | 0x1b);
        sequence = last % 128;
        switch (last % 2 == 0 ? 0 : 1) {
            case 1:
                return buffer;
            default:
                return buffer;
        }
    }

    // Combines the two fragments, mixes in the extra bytes and wipes every intermediate buffer.
    private static byte[] mixKeys(byte[] fragmentA, byte[] fragmentB, byte[] extra) {
        int ignored = 2 % 2;
        int init = sequence;
        // ((s | 0x55) << 1) - (s ^ 0x55) equals s + 85.
        int next = ((init | 0x55) << 1) - (init ^ 0x55);
        rotation = next % 128;
        if (next % 2 != 0) {
        }

        String tag = className;
        // The offset is 1031 minus the mirror of the character '0', computed as 1031 - ~(-m) - 1.
        int offset = 1031 - ~-AndroidCharacter.getMirror('0') - 1;
        int length = 15 - Color.red(0);
        int threadPriority = android.os.Process.getThreadPriority(0);
        // Priorities in -20..19 give (p + 20) >> 6 = 0, so the decode char is 0xd87b.
        int priorityShift = -((threadPriority ^ 0x14) + ((threadPriority & 0x14) << 1) >> 6);
        Logger.logDebug(tag, decodeChars(offset, length,
                (char) (((0xd87b | priorityShift) << 1) - (0xd87b ^ priorityShift))).intern());

        // All four intermediates start as null so the finally block can pass whichever ones were
        // created to wipeAll.
        byte[] baseKey = null;
        byte[] combined = null;
        byte[] salted = null;
        byte[] combinedCopy = null;
        byte[] result;
        try {
            // The base key comes from two fresh empty arrays. It is then placed ahead of extra.
            baseKey = ByteUtils.combine(new byte[]{}, new byte[]{});
            // The two fragments are combined first; every caller in this class passes empty
            // fragments.
            combined = ByteUtils.combine(fragmentA, fragmentB);
            salted = ByteUtils.concat(new byte[][]{baseKey, extra});
            // An exact copy of combined, so the final combine receives a separate array. Both
            // copies are wiped afterwards.
            combinedCopy = new byte[combined.length];
            System.arraycopy(combined, 0, combinedCopy, 0, combined.length);
            // The final step combines the salted base with the fragment copy. Only this result
            // leaves the method.
            result = ByteUtils.combine(salted, combinedCopy);
        } finally {
            // Runs even when a ByteUtils call throws, clearing the intermediates that exist at
            // that point. The returned result is not wiped.
            ByteUtils.wipeAll(new byte[][]{baseKey, combined});
            ByteUtils.wipeAll(new byte[][]{salted, combinedCopy});
        }

        int step = rotation + 73;
        sequence = step % 128;
        switch (step % 2 == 0 ? 9 : 72) {
            case 9: {
                int minus = -5;
                int pad = ((3 | minus) << 1) - (3 ^ minus);
                break;
            }
            default: {
                int pad = 2 % 2;
                break;
            }
        }
        int current = sequence;
        // This line and the step after it both read sequence and write rotation. The second write
        // wins, leaving rotation = (sequence + 99) % 128.
        int mixedState = (current ^ 0x21) + ((current & 0x21) << 1);
        rotation = mixedState % 128;
        if (mixedState % 2 != 0) {
        }
        int latest = sequence;
        int last = (latest & 0x63) + (latest | 0x63);
        rotation = last % 128;
        if (last % 2 != 0) {
        }
        return result;
    }

    /**
     * Appends part8 to the seed, exactly as deriveKeyA does, so mixKeys receives identical bytes
     * for the same seed.
     */
    public static byte[] deriveKeyH2(byte[] seed) {
        int ignored = 2 % 2;
        String tag = className;
        StringBuilder message = new StringBuilder();
        // 999 - ~b - 1 equals 999 + b, where b is the bits per pixel reported for format 0.
        int offset = 999 - ~-(-ImageFormat.getBitsPerPixel(0)) - 1;
        // Color.argb(0, 0, 0, 0) is 0, so the length is 51 - (-1) - 1 = 51.
        int length = 51 - ~-Color.argb(0, 0, 0, 0) - 1;
        int fadingEdge = -(ViewConfiguration.getFadingEdgeLength() >> 16);
        Logger.logDebug(tag, message.append(decodeChars(offset, length,
                (char) (((0x13ca | -fadingEdge) << 1) - (0x13ca ^ -fadingEdge))).intern())
                .toString());

        byte[] extraBytes = null;
        byte[] combinedOutput = null;

        try {
            byte[] prefix = new byte[]{};
            byte[] suffix = new byte[]{};
            // The seed followed by "_8", wiped in finally once mixKeys returns or throws.
            extraBytes = ByteUtils.concat(new byte[][]{seed, part8});
            combinedOutput = mixKeys(prefix, suffix, extraBytes);
        } finally {
            ByteUtils.wipe(extraBytes);
        }
        int next = rotation + 19;
        sequence = next % 128;
        switch (next % 2 == 0 ? 1 : 0) {
            case 0: {
                int pad = 2 % 2;
                break;
            }
            default: {
                int pad = 2 / 5;
                break;
            }
        }
        int state = sequence;
        int step = ((state | 0x6d) << 1) - (state ^ 0x6d);
        rotation = step % 128;
        if (step % 2 != 0) {
        }
        // The last counter step. Both arms return the same array.
        int last = rotation + 71;
        sequence = last % 128;
        switch (last % 2 == 0 ? 1 : 0) {
            case 1:
                return combinedOutput;
            default:
                return combinedOutput;
        }
    }

    /**
     * Throws the given Throwable without wrapping, even a checked one, because the cast to T is
     * erased. The RuntimeException return type lets callers write throw rethrow(err) so the
     * compiler treats the path as ending, yet the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
