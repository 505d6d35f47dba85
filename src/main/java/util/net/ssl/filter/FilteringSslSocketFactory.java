/*
 * Wraps another SSLSocketFactory so that every socket it creates, and the cipher suite lists it
 * reports, are limited to a fixed set of 26 allowed suite names. The static initializer first
 * fills a shared character table and seed through initTables, then decodes each allowed name from
 * that table with decodeString. Each createSocket overload asks the delegate for a socket and
 * passes it through configureSocket. That step narrows the socket's enabled suites with
 * filterAllowed and replaces its enabled protocols with a single decoded name.
 */
package util.net.ssl.filter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A wrapper around an SSLSocketFactory that restricts created sockets to an allowed subset of cipher suites
 * and a fixed protocol.
 */
public final class FilteringSslSocketFactory extends SSLSocketFactory {

    /**
     * Set once in the static block and only read afterwards; filterAllowed uses it purely for
     * membership tests, so the order of the names does not matter.
     */
    private static final List<String> allowedSuites;
    /**
     * Written by initTables and read by decodeString for every decoded character, so it must be
     * set before the first decode.
     */
    private static long seed;
    /**
     * Table of 1009 characters that each decodeString call reads through a window of offset and
     * length, filled by initTables.
     */
    private static char[] dataChars;

    /**
     * Every socket and suite list comes from this factory; the wrapper only post-processes what it
     * returns.
     */
    private final SSLSocketFactory delegate;

    // Decodes the allowed cipher suite names from the character table.
    static {
        // Must run before any decodeString call, because decoding reads dataChars and seed; if it
        // ran later, dataChars would still be null.
        initTables();
        String[] suites = new String[26];
        double quarterSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // The nested conditional is a three-way sign of the double, giving -1, 0 or 1, and it
        // offsets the base value 7. Across the calls the literal bases chain, for example 7 plus
        // 35 gives 42 and 42 plus 35 gives 77, so each name's window starts where the previous one
        // ends.
        suites[0] = decodeString(7 - (quarterSecDegrees > 0.0 ? 1 : quarterSecDegrees == 0.0 ? 0 : -1),
                35 + KeyEvent.keyCodeFromString(""),
                (char) (10502 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern();
        suites[1] = decodeString(42 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                35 - Gravity.getAbsoluteGravity(0, 0),
                (char) (23128 - (ViewConfiguration.getPressedStateDuration() >> 16))).intern();
        int offsetAfter = TextUtils.getOffsetAfter("", 0);
        int fractionLength = 32 + TextUtils.indexOf("", '0');
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        suites[2] = decodeString(77 - offsetAfter, fractionLength,
                (char) (20767 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1))).intern();
        suites[3] = decodeString(108 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                31 - Color.argb(0, 0, 0, 0),
                (char) (5737 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()))).intern();
        suites[4] = decodeString(138 - MotionEvent.axisFromString(""),
                36 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
                (char) (0xb10 + Long.signum(SystemClock.uptimeMillis()))).intern();
        suites[5] = decodeString(174 + TextUtils.getCapsMode("", 0, 0),
                36 - Long.signum(SystemClock.elapsedRealtimeNanos()),
                (char) (1 + TextUtils.lastIndexOf("", '0', 0, 0))).intern();
        suites[6] = decodeString(209 + ExpandableListView.getPackedPositionType(0L),
                39 + (android.os.Process.myPid() >> 22),
                (char) (0xdce7 + View.MeasureSpec.getMode(0))).intern();
        suites[7] = decodeString(248 - View.resolveSizeAndState(0, 0, 0),
                39 + (ViewConfiguration.getDoubleTapTimeout() >> 16),
                (char) (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
        suites[8] = decodeString(287 + View.resolveSize(0, 0),
                37 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                (char) (0x79f5 + (ViewConfiguration.getMinimumFlingVelocity() >> 16))).intern();
        suites[9] = decodeString(0x144 + View.resolveSize(0, 0),
                37 - (KeyEvent.getMaxKeyCode() >> 16),
                (char) (0xbbbf + (byte) KeyEvent.getModifierMetaStateMask())).intern();
        suites[10] = decodeString(361 + ExpandableListView.getPackedPositionType(0L),
                36 + Color.blue(0),
                (char) (-1 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)))).intern();
        float complexFloat = TypedValue.complexToFloat(0);
        suites[11] = decodeString(397 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1),
                40 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                (char) (0xe8a6 + TextUtils.indexOf("", "", 0, 0))).intern();
        suites[12] = decodeString(436 + Long.signum(SystemClock.elapsedRealtime()),
                36 - TextUtils.indexOf("", "", 0, 0),
                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
        suites[13] = decodeString(473 + View.resolveSizeAndState(0, 0, 0),
                40 + KeyEvent.keyCodeFromString(""),
                (char) (16415 + TextUtils.indexOf("", '0', 0, 0))).intern();
        suites[14] = decodeString(513 - Drawable.resolveOpacity(0, 0),
                44 + KeyEvent.keyCodeFromString(""),
                (char) (KeyEvent.getMaxKeyCode() >> 16)).intern();
        suites[15] = decodeString(557 + (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                43 - TextUtils.lastIndexOf("", '0'),
                (char) (0x16ce - TextUtils.getTrimmedLength(""))).intern();
        suites[16] = decodeString(601 + Color.green(0),
                42 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                (char) (0x8048 + (KeyEvent.getMaxKeyCode() >> 16))).intern();
        suites[17] = decodeString(643 + (android.os.Process.myTid() >> 22),
                41 - TextUtils.lastIndexOf("", '0', 0),
                (char) (4134 + Long.signum(SystemClock.elapsedRealtime()))).intern();
        suites[18] = decodeString(685 - (ViewConfiguration.getLongPressTimeout() >> 16),
                36 - KeyEvent.keyCodeFromString(""),
                (char) (ViewConfiguration.getTouchSlop() >> 8)).intern();
        suites[19] = decodeString(722 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
                36 - View.getDefaultSize(0, 0),
                (char) (0x4c1b - KeyEvent.normalizeMetaState(0))).intern();
        int opacity = Drawable.resolveOpacity(0, 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        suites[20] = decodeString(757 - opacity,
                39 + (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                (char) (-1 + Long.compare(SystemClock.currentThreadTimeMillis(), -1L))).intern();
        float secondFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        suites[21] = decodeString(797 + (secondFraction > 0.0F ? 1 : secondFraction == 0.0F ? 0 : -1),
                40 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                (char) (15329 - TextUtils.indexOf("", '0', 0))).intern();
        suites[22] = decodeString(837 + (ViewConfiguration.getEdgeSlop() >> 16),
                44 - (ViewConfiguration.getScrollBarSize() >> 8),
                (char) (0xff000000 - Color.rgb(0, 0, 0))).intern();
        suites[23] = decodeString(882 + TextUtils.indexOf("", '0'),
                44 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                (char) (ViewConfiguration.getEdgeSlop() >> 16)).intern();
        int uptimeOffset = 926 - Long.signum(SystemClock.uptimeMillis());
        int threadPriority = android.os.Process.getThreadPriority(0);
        suites[24] = decodeString(uptimeOffset, 42 + ((threadPriority + 20) >> 6),
                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern();
        suites[25] = decodeString(966 + Long.signum(android.os.Process.getElapsedCpuTime()),
                41 + Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                (char) (-16777216 - Color.rgb(0, 0, 0))).intern();
        // Arrays.asList gives a fixed-size list backed by the suites array, which nothing else
        // references after this point.
        allowedSuites = Arrays.asList(suites);
    }

    /**
     * @param delegate  Delegate to wrap
     */
    public FilteringSslSocketFactory(SSLSocketFactory delegate) {
        // No null check is done here, so a null delegate surfaces only on the first method that
        // uses it.
        this.delegate = (delegate);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This overload layers a socket over an existing connection, but it is configured the same
        // way as a fresh one before it is returned.
        Socket created = delegate.createSocket(socket, host, port, autoClose);
        configureSocket(created);
        return created;
    }

    /**
     * Casts to SSLSocket, so a delegate returning any other Socket type raises ClassCastException.
     * Cipher suites are narrowed from the socket's own currently enabled list, and the enabled
     * protocols are then replaced outright with one decoded name rather than filtered.
     */
    private static void configureSocket(Socket socket) {
        ((SSLSocket) socket).setEnabledCipherSuites(filterAllowed(((SSLSocket) socket).getEnabledCipherSuites()));
        ((SSLSocket) socket).setEnabledProtocols(new String[]{
                decodeString(ViewConfiguration.getEdgeSlop() >> 16,
                        6 - TextUtils.indexOf("", '0', 0),
                        (char) (-1 - TextUtils.indexOf("", '0', 0, 0))).intern()
        });
    }


    /**
     * Computes the intersection of the given suites with the allowed ones.
     */
    private static String[] filterAllowed(String[] rawCipherSuites) {
        // Copies into a mutable list because retainAll cannot remove from the fixed-size list that
        // Arrays.asList returns.
        LinkedList<String> suites = new LinkedList<String>(Arrays.asList(rawCipherSuites));
        // Keeps the caller's order and any duplicates, dropping only names absent from
        // allowedSuites. Each check is a linear contains over the 26 names, and an empty input
        // gives an empty array.
        suites.retainAll(allowedSuites);
        // Sizing the array exactly makes toArray fill and return that same array.
        String[] filteredArray = suites.toArray(new String[(suites.size())]);
        return filteredArray;
    }


    @Override
    public String[] getDefaultCipherSuites() {
        // Reports only the delegate's defaults that are also allowed, so callers never see a suite
        // that configureSocket would strip.
        String[] filteredSuites = filterAllowed(delegate.getDefaultCipherSuites());
        return filteredSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        // Filtered the same way as the defaults, so the supported list also never advertises a
        // suite outside the allowed set.
        String[] filteredSuites = filterAllowed(delegate.getSupportedCipherSuites());
        return filteredSuites;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        // Every overload repeats this pattern of creating through the delegate and then
        // configuring before returning.
        Socket created = delegate.createSocket(host, port, localAddress, localPort);
        configureSocket(created);
        return created;
    }

    /**
     * Decodes a string of the given length from the character table, starting at the given offset.
     */
    private static String decodeString(int offset, int length, char key) {
        // The result has exactly length characters, and offset plus length must not exceed 1009 or
        // the table read throws ArrayIndexOutOfBoundsException.
        char[] internalArray = new char[length];
        for (int index = 0; index < length; index++) {
            // index times seed is a long, so the XOR is done in long arithmetic and then truncated
            // to 16 bits by the char cast. At index 0 the product is 0, so the first character is
            // just dataChars[offset] XOR key.
            internalArray[index] = (char) (dataChars[offset + index] ^ index * seed ^ key);
        }
        return new String(internalArray);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        // The local address and port are passed unchanged to the delegate, which does the binding.
        Socket created = delegate.createSocket(address, port, localAddress, localPort);
        configureSocket(created);
        return created;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        // Same delegate-then-configure path as the other overloads.
        Socket created = delegate.createSocket(address, port);
        configureSocket(created);
        return created;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // Host resolution and connecting happen inside the delegate before configuration is
        // applied.
        Socket created = delegate.createSocket(host, port);
        configureSocket(created);
        return created;
    }

    /**
     * Called only from the static block, once, before allowedSuites is built.
     */
    static void initTables() {
        try {
            seed = -1782078139814859305L;
            char[] table = new char[1009];
            // ISO-8859-1 maps each character to one byte, and asCharBuffer then combines
            // consecutive byte pairs into one char in big-endian order, which is ByteBuffer's
            // default.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1009);
            dataChars = table;
        } catch (Throwable e) {
            // Rethrowing inside class initialization turns the failure into an
            // ExceptionInInitializerError, and later uses of the class then fail with
            // NoClassDefFoundError.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no check and the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(e)" so that
        // the compiler sees the path end.
        throw (T) thrown;
    }
}
