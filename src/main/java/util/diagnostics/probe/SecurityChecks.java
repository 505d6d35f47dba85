/*
 * Runs environment checks: whether a file exists, whether a file found at run time mentions a
 * given name, whether a package is installed, what its label is, and whether an int flag set is
 * valid. Class and method names used by reflection are not written in plain text. decodeText
 * rebuilds them from encodedBytes, and decodeChars rebuilds them from the tables that initTables
 * sets up, which the static initializer runs first. Each public method maps empty input and lookup
 * failures to DataException codes and passes other throwables through rethrow. The static counter
 * and phase fields are shared by all methods and rewritten on nearly every call without
 * synchronization.
 */
package util.diagnostics.probe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.Build;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.data.DataException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class SecurityChecks {

    /**
     * Source bytes for decodeText: a seed gives the first output byte, and each later byte is the
     * previous one plus the next entry here minus 2. Single entries are also read directly as
     * seed, start and count arguments by the package methods.
     */
    public static final byte[] encodedBytes;
    public static final int offset;

    /**
     * Added to every decodeChars start index, so a start argument is measured from the negated
     * key.
     */
    private static int key;
    /**
     * Added to the length argument of decodeChars and to each length read from a table; a length
     * argument equal to -1 minus this value selects the table-stored length.
     */
    private static int mask;
    /**
     * Added to the base argument to form the first char of every decodeChars result.
     */
    private static int shift;
    /**
     * Read by decodeChars both for stored lengths and for per-char increments; it takes precedence
     * over decodeTableB whenever it is non-null.
     */
    private static byte[] decodeTableA;
    private static short[] decodeTableB;

    // Branch state: counter stays even and phase odd, so the guarded traps below are never reached.
    private static int counter = 0;
    private static int phase;

    static {
        phase = 1;
        // initTables has to run before the public methods are used, because decodeChars reads the
        // key, mask, shift and table that it fills.
        initTables();
        encodedBytes = new byte[]{54, 17, 110, 18, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 23,
                46, 1, 8, -13, 21, -2, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 68, -1, -61, 36,
                19, 4, 10, -8, 8, 0, -22, 22, 15, -11, 8, 0, 15, 0, 17, -34, 19, 4, 10, -8, 8, 0, -26, 39, -6, 11, 0,
                17, -49, 49, 2, -2, -1, -4, 0, 21, -9, 8, 1, -32, 23, 3, 5, 9, 0, 17, -34, 19, 4, 10, -8, 8, 0, -22,
                22, 15, -11, 8, 0, 15};
        offset = 165;
        int step = counter + 109;
        phase = step % 128;
    }

    /**
     * Returns whether any line of a file, whose path is built at run time, contains filename,
     * compared case-insensitively. Throws DataException 118 for a null or empty name, 111 if the
     * file cannot be opened and 112 on a read failure. Returns false early when the first
     * reflective status call yields 0.
     */
    public static boolean fileContains(String filename) throws DataException {
        try {
            if (TextUtils.isEmpty(filename)) {
                throw new DataException(118, null);
            }
            int step = counter + 17;
            phase = step % 128;
            int status;
            try {
                // The class name for the status lookup is decoded by decodeChars from constants
                // mixed with platform-reported values, then interned before Class.forName.
                int classStart = -1626857860 - ~-(ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1;
                int delayShift = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                byte pressedShift = (byte) (ViewConfiguration.getPressedStateDuration() >> 16);
                int fadingShift = -(ViewConfiguration.getFadingEdgeLength() >> 16);
                Class<?> holder = Class.forName(decodeChars(classStart,
                        ((0xffffffdb | delayShift) << 1) - (0xffffffdb ^ delayShift), pressedShift,
                        (short) ((0xb ^ -fadingShift) + ((0xb & -fadingShift) << 1)),
                        861160989 - (ViewConfiguration.getTouchSlop() >> 8)).intern());
                int priorityShift = -(android.os.Process.getThreadPriority(0) + 20 >> 6);
                int alpha = Color.alpha(0);
                int mirror = -AndroidCharacter.getMirror('0');
                int edgeShift = ViewConfiguration.getFadingEdgeLength() >> 16;
                int green = -Color.green(0);
                // Invokes the decoded static no-argument method reflectively; its Integer result
                // is unboxed into status.
                status = ((Integer) holder.getMethod(decodeChars((0x9f081e8e ^ priorityShift)
                        + ((0x9f081e8e & priorityShift) << 1),
                        (0xffffffdb ^ alpha) + ((~0x24 & alpha) << 1),
                        (byte) (((0xffffffd0 | -mirror) << 1) - (0xffffffd0 ^ -mirror)),
                        (short) ((0x37 & edgeShift) + (0x37 | edgeShift)),
                        (0x33544629 & green) + (0x33544629 | green)).intern(), null).invoke(null, null)).intValue();
            } catch (Throwable e) {
                // Reflective invoke wraps failures of the called method, so rethrowing the cause
                // lets the original exception reach the caller instead of the wrapper; throwables
                // without a cause pass through unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A status of 0 ends the check with false without opening any file.
            if (status == 0) {
                step = phase + 5;
                counter = step % 128;
                step = phase + 63;
                counter = step % 128;
                if (step % 2 != 0) {
                    int crash = 0 / 0;
                }
                return false;
            }
            int formatStart = -1626857836 - ~TextUtils.lastIndexOf("", '0') - 1;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int uptimeSign = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
            int childShift = -ExpandableListView.getPackedPositionChild(0L);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int zoomSign = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
            // Decodes a format pattern; a second reflective call then supplies the integer it is
            // formatted with to give the file path.
            String pathFormat = decodeChars(formatStart, (~0x25 & uptimeSign) + (0xffffffda | uptimeSign),
                    (byte) ((1 ^ -childShift) + ((1 & -childShift) << 1)),
                    (short) ((0x7f & -zoomSign) + (0x7f | -zoomSign)),
                    861160938 - android.os.Process.getGidForName("")).intern();
            Object[] formatArgs = new Object[1];
            step = counter + 117;
            phase = step % 128;
            int formatValue;
            try {
                float length = PointF.length(0.0F, 0.0F);
                int lengthSign = -(length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                Class<?> holder = Class.forName(decodeChars(((0x9f081e7c | -lengthSign) << 1)
                        - (0x9f081e7c ^ -lengthSign),
                        -37 - TextUtils.getOffsetBefore("", 0),
                        (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        (short) (11 - ExpandableListView.getPackedPositionGroup(0L)),
                        861160989 - ~-(ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1).intern());
                int methodStart = -1626857842 - ~-TextUtils.getTrimmedLength("") - 1;
                int pressShift = -(ViewConfiguration.getLongPressTimeout() >> 16);
                byte bitsShift = (byte) (-1 - ~-ImageFormat.getBitsPerPixel(0) - 1);
                int lastIndex = TextUtils.lastIndexOf("", '0');
                int firstIndex = -TextUtils.indexOf("", '0');
                formatValue = (Integer) holder.getMethod(decodeChars(methodStart,
                        (~0x24 & -pressShift) + (0xffffffdb | -pressShift), bitsShift,
                        (short) ((0x36 ^ -lastIndex) + ((0x36 & -lastIndex) << 1)),
                        ((0x33544628 | firstIndex) << 1) - (0x33544628 ^ firstIndex)).intern(), null)
                        .invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The Integer goes into a single-element array that String.format takes as its
            // varargs.
            formatArgs[0] = formatValue;
            String path = String.format(pathFormat, formatArgs);
            File file = new File(path);
            BufferedReader reader = null;
            boolean found = false;
            try {
                try {
                    reader = new BufferedReader(new FileReader(file));
                    // Both the needle and each line are lowercased with the default locale, so
                    // filename "ABC" matches a line "xabcx"; the loop stops at the first hit.
                    String needle = filename.toLowerCase();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.toLowerCase().contains(needle)) {
                            found = true;
                            break;
                        }
                    }
                } catch (FileNotFoundException e) {
                    // FileNotFoundException is caught before its superclass IOException, so a
                    // missing file maps to 111 and other read errors map to 112.
                    throw new DataException(111, null);
                } catch (IOException e) {
                    throw new DataException(112, null);
                }
            } catch (Throwable e) {
                // Any failure while opening or reading closes the reader if it was opened, then
                // rethrows the original throwable. If closing also fails, the original is still
                // the one thrown, not the close error.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException closeError) {
                    throw e;
                }
                step = counter + 125;
                phase = step % 128;
                throw e;
            }
            // On a hit the reader is closed and true is returned, even if closing throws.
            if (found) {
                step = phase + 29;
                counter = step % 128;
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        return true;
                    }
                    step = counter + 101;
                    phase = step % 128;
                }
                step = phase + 41;
                counter = step % 128;
                return true;
            }
            // No line matched: the reader is closed and false returned, with close errors dropped.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // close failures are ignored on this path
                }
            }
            return false;
        } catch (Throwable undeclared) {
            // rethrow passes the throwable on unchecked, so DataException and any checked cause
            // surfaced from reflection leave the method unwrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns true when the package lookup yields info for packageName, and false when the lookup
     * throws PackageManager.NameNotFoundException. Throws DataException 103 for a null context,
     * 104 for an empty name, 101 if the manager object obtained by reflection is null and 105 if
     * the lookup returns null.
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) throws DataException {
        try {
            int step = counter + 75;
            phase = step % 128;
            if (step % 2 == 0) {
                int crash = 66 / 0;
            }
            if (ctx == null) {
                throw new DataException(103, null);
            }
            if (TextUtils.isEmpty(packageName)) {
                throw new DataException(104, null);
            }
            step = counter + 37;
            phase = step % 128;
            // Reflective lookups use encoded class and method names.
            Object pm;
            try {
                // Class and method names come from decodeText, seeded with single entries of
                // encodedBytes; the decoded no-argument method is invoked on ctx to obtain the
                // manager object used below.
                byte selector = (byte) encodedBytes[50];
                pm = Class.forName(decodeText(selector, (byte) (selector | 0x55), (byte) encodedBytes[47]))
                        .getMethod(decodeText((byte) encodedBytes[13], (byte) encodedBytes[50],
                                (byte) encodedBytes[6]), null).invoke(ctx, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (pm == null) {
                throw new DataException(101, null);
            }
            step = counter + 71;
            phase = step % 128;
            try {
                Object info;
                try {
                    // Arguments for a decoded manager method taking a String and an int: the
                    // package name and 0.
                    Object[] args = new Object[2];
                    args[1] = 0;
                    args[0] = packageName;
                    byte selector = (byte) encodedBytes[50];
                    Class<?> managerClass = Class.forName(decodeText(selector,
                            (byte) (selector ^ 0x3f | selector & 0x3f), (byte) encodedBytes[50]));
                    byte nameStart = (byte) encodedBytes[13];
                    info = managerClass.getMethod(decodeText(nameStart, (byte) (nameStart ^ 0x1e | nameStart & 0x1e),
                            (byte) encodedBytes[45]), String.class, int.class).invoke(pm, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (info == null) {
                    throw new DataException(105, null);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Because the reflective wrapper rethrows the cause, a missing package arrives
                // here as the platform's NameNotFoundException and is reported as not installed.
                return false;
            } catch (RuntimeException e) {
                // Only on API level 23 is a RuntimeException whose message equals a decoded text
                // mapped to DataException 129. Every other RuntimeException is rethrown, and so is
                // the same one on other levels.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int packedSign = -(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                    int edgeShift = ViewConfiguration.getFadingEdgeLength() >> 16;
                    int messageStart = (0x9f081ea0 ^ packedSign) + ((0x9f081ea0 & packedSign) << 1);
                    int messageLength = ((0xffffffdb | -edgeShift) << 1) - (0xffffffdb ^ -edgeShift);
                    byte axisShift = (byte) (1 + MotionEvent.axisFromString(""));
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (decodeChars(messageStart, messageLength, axisShift,
                            (short) (-91 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                            861160972 - ~View.MeasureSpec.getMode(0) - 1).intern().equals(e.getMessage())) {
                        throw new DataException(129, null);
                    }
                }
                throw e;
            }
            step = phase + 93;
            counter = step % 128;
            return true;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the package's label as a String, or null when the package is unknown or its info has
     * no applicationInfo. Input and lookup failures map to the same DataException codes as
     * isPackageInstalled: 103, 104, 101, 105 and, on API level 23, 129.
     */
    public static String getAppLabel(Context ctx, String packageName) throws DataException {
        try {
            int step = phase + 77;
            counter = step % 128;
            if (step % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (ctx == null) {
                throw new DataException(103, null);
            }
            if (TextUtils.isEmpty(packageName)) {
                throw new DataException(104, null);
            }
            step = phase + 93;
            counter = step % 128;
            Object pm;
            try {
                byte selector = (byte) encodedBytes[50];
                pm = Class.forName(decodeText(selector, (byte) (selector ^ 0x55 | selector & 0x55),
                        (byte) encodedBytes[47]))
                        .getMethod(decodeText((byte) encodedBytes[13], (byte) encodedBytes[50],
                                (byte) encodedBytes[6]), null).invoke(ctx, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (pm == null) {
                throw new DataException(101, null);
            }
            step = counter + 21;
            phase = step % 128;
            try {
                PackageInfo info;
                try {
                    Object[] args = new Object[2];
                    // This lookup passes 4096 as the int argument, unlike the 0 used in
                    // isPackageInstalled, and casts its result to PackageInfo.
                    args[1] = 4096;
                    args[0] = packageName;
                    byte selector = (byte) encodedBytes[50];
                    Class<?> managerClass = Class.forName(decodeText(selector,
                            (byte) (selector ^ 0x3f | selector & 0x3f), (byte) encodedBytes[50]));
                    byte nameStart = (byte) encodedBytes[13];
                    info = (PackageInfo) managerClass.getMethod(decodeText(nameStart,
                            (byte) (nameStart ^ 0x1e | nameStart & 0x1e), (byte) encodedBytes[45]),
                            String.class, int.class).invoke(pm, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (info == null) {
                    throw new DataException(105, null);
                }
                // A null applicationInfo skips the label call and falls through to return null.
                ApplicationInfo applicationInfo = info.applicationInfo;
                if (applicationInfo != null) {
                    step = counter + 65;
                    phase = step % 128;
                    CharSequence label;
                    try {
                        // A decoded manager method taking an ApplicationInfo is invoked. Its
                        // CharSequence result is converted with toString, so a null result raises
                        // NullPointerException, which goes to the RuntimeException handler below.
                        Object[] args = {applicationInfo};
                        byte selector = (byte) encodedBytes[50];
                        label = (CharSequence) Class.forName(decodeText(selector,
                                (byte) (selector ^ 0x3f | selector & 0x3f), (byte) encodedBytes[50]))
                                .getMethod(decodeText((byte) encodedBytes[13], (byte) encodedBytes[3],
                                        (byte) encodedBytes[12]), ApplicationInfo.class).invoke(pm, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    return label.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // an unknown package has no label
            } catch (RuntimeException e) {
                // The same API level 23 message check as in isPackageInstalled, with its own
                // decoded text arguments.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    int doubleTapShift = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                    int messageLength = -37 - ~ExpandableListView.getPackedPositionGroup(0L) - 1;
                    byte indexShift = (byte) (1 + TextUtils.lastIndexOf("", '0', 0));
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    short messageDelta = (short) (-92
                            - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                    int rgb = Color.rgb(0, 0, 0);
                    if (decodeChars((0x9f081ea0 & -doubleTapShift) + (0x9f081ea0 | -doubleTapShift), messageLength,
                            indexShift, messageDelta, (0x3454460c ^ rgb) + ((0x3454460c & rgb) << 1)).intern()
                            .equals(e.getMessage())) {
                        throw new DataException(129, null);
                    }
                }
                throw e;
            }
            step = phase + 81;
            counter = step % 128;
            if (step % 2 != 0) {
                int crash = 96 / 0;
            }
            return null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns whether anything exists at path, whether file or directory; a null or empty path
     * throws DataException 113.
     */
    public static boolean fileExists(String path) throws DataException {
        int step = counter + 57;
        phase = step % 128;
        if (TextUtils.isEmpty(path)) {
            throw new DataException(113, null);
        }
        boolean exists = new File(path).exists();
        step = phase + 77;
        counter = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return exists;
    }

    /**
     * Accepts flags only when they are positive and every set bit lies within 0x1f0180; otherwise
     * it throws DataException 124. For example, 0, any negative value and 0x200 all fail here.
     */
    public static void checkFlags(int flags) throws DataException {
        int step = counter + 39;
        phase = step % 128;
        if (flags > 0) {
            step = counter + 91;
            phase = step % 128;
            if ((flags & ~0x1f0180) == 0) {
                // The two bits 0x180 form a mode. Mode 128 always passes, so flags 0x10080 return
                // normally. Mode 0 and mode 384 match neither comparison value and throw
                // DataException 117. Mode 256 passes only when the branch comparing against 256 is
                // chosen.
                int mode = flags & 0x180;
                if (mode != 128) {
                    step = phase + 53;
                    counter = step % 128;
                    boolean allowed = step % 2 != 0 ? mode == 7927 : mode == 256;
                    if (!allowed) {
                        throw new DataException(117, null);
                    }
                }
                step = phase + 31;
                counter = step % 128;
                return;
            }
        }
        throw new DataException(124, null);
    }

    /**
     * Builds a string from encodedBytes. The first byte is derived from seed, and each following
     * byte equals the previous one plus the next source entry minus 2, reading forward from an
     * index derived from start. When phase + 47 is even, the output length is 33 - count, the
     * first byte is 6 * seed + 97 and reading begins just after index 88 - start.
     */
    private static String decodeText(short seed, byte start, byte count) {
        int step = phase + 47;
        counter = step % 128;
        int last;
        int index;
        int position;
        int value;
        byte[] source;
        byte[] out;
        int previous = 0;
        int delta = 0;
        boolean emit;
        if (step % 2 == 0) {
            last = 33 - count;
            index = 0;
            position = 88 - start;
            value = 6 * seed;
            value += 97;
            source = encodedBytes;
            out = new byte[last];
            last--;
        } else {
            last = 96 * count;
            index = 1;
            position = 8 >> start;
            value = 7 % seed;
            value += 12;
            source = encodedBytes;
            out = new byte[last];
            last += 60;
        }
        if (source != null) {
            emit = true;
        } else {
            int next = phase + 91;
            counter = next % 128;
            previous = position;
            delta = last;
            if (next % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            emit = false;
        }
        // The loop alternates two states. With emit set, it stores value at index and loads the
        // next source entry as delta; otherwise it computes the next value as previous + delta -
        // 2. With first value v and entries d1, d2, the bytes are v, v + d1 - 2, v + d1 + d2 - 4.
        // It returns after writing slot last.
        while (true) {
            if (emit) {
                out[index] = (byte) value;
                if (index++ == last) {
                    // The String(byte[], int) constructor used here takes each byte as the low 8
                    // bits of a char whose high byte is 0, so no charset is involved and byte -1
                    // becomes char 0xFF.
                    return new String(out, 0);
                }
                previous = value;
                position++;
                delta = source[position];
                emit = false;
                continue;
            }
            value = previous + delta - 2;
            int next = counter + 15;
            phase = next % 128;
            emit = true;
        }
    }

    /**
     * Produces count chars. The first is (char)(base + shift), and each next one adds (table entry
     * + delta) XOR offset to the previous char, reading the table backwards. count is length +
     * mask; if that sum is -1, the count is read from the table at start + key instead.
     */
    private static String decodeChars(int start, int length, byte offset, short delta, int base) {
        StringBuilder builder = new StringBuilder();
        int count;
        boolean fromTable;
        if ((count = length + mask) == -1) {
            int step = phase + 33;
            counter = step % 128;
            fromTable = true;
        } else {
            fromTable = false;
        }
        if (fromTable) {
            int step = counter + 79;
            phase = step % 128;
            if (step % 2 == 0) {
                int crash = 29 / 0;
            }
            if (decodeTableA != null) {
                // The stored count is the table entry plus mask, narrowed to a byte or short, so a
                // result of zero or below yields an empty string.
                count = (byte) (decodeTableA[start + key] + mask);
            } else {
                count = (short) (decodeTableB[start + key] + mask);
                int next = phase + 107;
                counter = next % 128;
            }
        }
        if (count > 0) {
            // Reading starts at start + count - 2 + key, plus 1 when the count came from the
            // table, so the walk stops just above the stored-count entry. For example, with a
            // table count of 3 and start + key = 10, entries 12 and 11 are read.
            int index = start + count - 2 + key;
            int adjust;
            if (fromTable) {
                int step = phase + 29;
                counter = step % 128;
                adjust = 1;
            } else {
                adjust = 0;
            }
            int position = index + adjust;
            char c = (char) (base + shift);
            builder.append(c);
            for (int i = 1; i < count; i++) {
                if (decodeTableA != null) {
                    // The compound assignment narrows each sum back to char, so additions wrap
                    // modulo 65536.
                    c += (byte) (decodeTableA[position--] + delta) ^ offset;
                } else {
                    c += (short) (decodeTableB[position--] + delta) ^ offset;
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Sets the constants and byte table that decodeChars depends on. The static initializer calls
     * it first, and calling it again only restores the same values.
     */
    static void initTables() {
        mask = 36;
        decodeTableA = new byte[]{-18, -11, 3, -9, -23, -14, 23, 23, -80, -7, 54, -65, -16, -17, -14, 3, -21, 2,
                -31, -60, -30, -96, -43, -23, -123, -111, 118, -64, 77, -63, 120, 78, 118, 127, -124, -61, -12, 91, 88,
                97, -96, 9, 110, 85, -92, 10, 105, 90, 98, 79, 105, 80, -87, 23, 90, 98, 82, 100, 94, 109};
        shift = -861160892;
        key = 1626857860;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw rethrow(e), so the calling method
        // needs no return statement after the call.
        throw (T) thrown;
    }
}
