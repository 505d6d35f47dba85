/*
 * Serves as a native callback that reads the running app's first signing signature and turns it
 * into bytes through a chain of reflective calls. It passes those bytes through CipherEngine and
 * writes the result to the caller's pointer. The class and method names for each reflective call
 * are built at runtime by decodeName, from the shared encodedTable, and by decodeChars, from a
 * short char literal. Failures map to ErrorType codes: a package lookup failure gives
 * PACKAGE_ERROR, a certificate failure gives SIGNATURE_ERROR, and full success gives NO_ERROR. The
 * static initializer fills key, encodedTable and keyIndex before any name is built, and most
 * methods keep updating the shared static counters sequence and cursor.
 */
package util.platform.callback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.sun.jna.Pointer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;

import util.bridge.ErrorType;
import util.platform.core.cipher.CipherEngine;
import util.notify.NotificationHelper;
import util.platform.core.transform.ByteTransform;

/**
 * Has no instance fields; all working state is static, so it is shared by every instance and every
 * thread that calls callback.
 */
public final class SignatureChecker implements PointerCallback2
{
    /**
     * Code returned on success; callback starts from this value and returns it unchanged when
     * every step completes.
     */
    public static final ErrorType RESULTS = ErrorType.NO_ERROR;

    /**
     * Running counter paired with cursor; most steps read one of the two, add a constant and store
     * the sum modulo 128 in the other.
     */
    private static int sequence = 0;

    /**
     * Starts at 1 and is read by initTable during class load to choose keyIndex, so its value at
     * that moment affects every name built from keyIndex.
     */
    private static int cursor = 1;

    // Reads the first signature of the app through reflection, transforms the derived bytes
    // and writes them to the pointer; returns the code of the outcome.
    @Override
    public int callback(Pointer pointer)
    {
        // Anything not caught by the labeled blocks below, such as an error from Class.forName or
        // a missing first signature, lands in the outer catch and is rethrown unchanged through
        // rethrow.
        try
        {
            int entryPad = 2 % 2;
            // x - ~y - 1 equals x + y, so this adds 45 to cursor; ((x|y)<<1)-(x^y), (x&y)+(x|y)
            // and (x^y)+((x&y)<<1) below are the same sum written with bit operations.
            int entryMix = cursor - ~45 - 1;
            sequence = entryMix % 128;
            if (entryMix % 2 != 0)
            {
            }
            // The Context comes from the NotificationHelper singleton; it is the receiver of the
            // first reflective call and the source of the package name.
            Context appContext = NotificationHelper.getInstance().getContext();
            ErrorType result = RESULTS;
            int contextMix = sequence - ~65 - 1;
            cursor = contextMix % 128;
            if (contextMix % 2 == 0)
            {
            }
            int contextPad = 2 % 2;
            // Two nested labeled blocks route failures: break certificateFailed leaves only the
            // inner block and reaches the SIGNATURE_ERROR return, while break packageNotFound also
            // skips that return and reaches PACKAGE_ERROR; each of the six steps below repeats the
            // same pair of catches.
            packageNotFound:
            {
                certificateFailed:
                {
                    Object manager;
                    String packageName;
                    PackageManager.NameNotFoundException notFoundException;
                    CertificateException certificateException;
                    try
                    {
                        Object resolved;
                        try
                        {
                            // The first reflective call is a no-argument method invoked on the
                            // Context; its result is kept only as the receiver of the next call.
                            resolved = Class.forName(decodeName((short) 148, (byte) encodedTable[57], (byte) encodedTable[29]))
                                .getMethod(decodeName((short) encodedTable[20], (byte) -encodedTable[10], (byte) encodedTable[77]), null)
                                .invoke(appContext, null);
                        }
                        catch (Throwable invokeError)
                        {
                            // Method.invoke wraps an exception thrown by the target in
                            // InvocationTargetException, so the cause is unwrapped and rethrown;
                            // without this a NameNotFoundException or CertificateException from
                            // the target would arrive wrapped and miss the labeled catches.
                            Throwable cause = invokeError.getCause();
                            if (cause != null)
                            {
                                throw cause;
                            }
                            throw invokeError;
                        }
                        manager = resolved;
                        // The package name is read here so the next call looks up this app's own
                        // package.
                        packageName = appContext.getPackageName();
                    }
                    catch (PackageManager.NameNotFoundException caught)
                    {
                        notFoundException = caught;
                        break packageNotFound;
                    }
                    catch (CertificateException caught)
                    {
                        certificateException = caught;
                        break certificateFailed;
                    }
                    int managerSeq = sequence;
                    int managerStep = -53;
                    int managerMix = ((managerSeq | -managerStep) << 1) - (managerSeq ^ -managerStep);
                    cursor = managerMix % 128;
                    if (managerMix % 2 == 0)
                    {
                    }
                    int managerPad = 2 % 2;
                    int infoSeq = cursor;
                    int infoStep = -83;
                    int infoMix = (infoSeq & -infoStep) + (infoSeq | -infoStep);
                    sequence = infoMix % 128;
                    if (infoMix % 2 != 0)
                    {
                    }
                    Signature[] signatures;
                    String factoryType;
                    try
                    {
                        PackageInfo info;
                        try
                        {
                            // The arguments match the (String, int) parameter list requested
                            // below: index 0 holds the package name and index 1 the int 64.
                            Object[] args = new Object[2];
                            args[1] = 64;
                            args[0] = packageName;
                            // (i ^ m | i & m) equals i | m, so with keyIndex 66 the position is 66
                            // | 0x18 = 90.
                            int index = keyIndex;
                            info = (PackageInfo) Class.forName(decodeName((short) (index ^ 0x18 | index & 0x18), (byte) encodedTable[152],
                                    (byte) encodedTable[29]))
                                .getMethod(decodeName((short) 212, (byte) encodedTable[165], (byte) encodedTable[77]), String.class, int.class)
                                .invoke(manager, args);
                        }
                        catch (Throwable invokeError)
                        {
                            Throwable cause = invokeError.getCause();
                            if (cause != null)
                            {
                                throw cause;
                            }
                            throw invokeError;
                        }
                        // If signatures is null or empty, the access to signatures[0] below
                        // throws, and that exception leaves through the outer handler instead of
                        // becoming an ErrorType code.
                        signatures = info.signatures;
                        // Each of these library calls feeds one argument of decodeChars;
                        // resolveOpacity(0, 0) and getTrimmedLength("") both give 0, so the offset
                        // comes to 64 and the rotation to 1.
                        int opacityNoise = -Drawable.resolveOpacity(0, 0);
                        int trimNoise = 1 - TextUtils.getTrimmedLength("");
                        // getTapTimeout() >> 16 is 0 for any timeout under 65536, so length
                        // becomes (5 << 1) - (5 ^ 0) = 5, the literal's char count; intern()
                        // returns the pooled instance of the built string.
                        int tapNoise = -(ViewConfiguration.getTapTimeout() >> 16);
                        factoryType = decodeChars("\uffff\u001e\ufff4\ufffb\ufff6", (0x40 ^ -opacityNoise) + ((0x40 & -opacityNoise) << 1), trimNoise,
                            ((5 | tapNoise) << 1) - (5 ^ tapNoise), false).intern();
                    }
                    catch (PackageManager.NameNotFoundException caught)
                    {
                        notFoundException = caught;
                        break packageNotFound;
                    }
                    catch (CertificateException caught)
                    {
                        certificateException = caught;
                        break certificateFailed;
                    }
                    int factorySeq = cursor;
                    int factoryStep = -85;
                    int factoryMix = (factorySeq ^ -factoryStep) + ((factorySeq & -factoryStep) << 1);
                    sequence = factoryMix % 128;
                    if (factoryMix % 2 != 0)
                    {
                    }
                    int factoryPad = 2 % 2;
                    Object factory;
                    ByteArrayInputStream stream;
                    try
                    {
                        Object created;
                        try
                        {
                            // The built string is the only argument of a static method taking a
                            // String, invoked with a null receiver; its result becomes the
                            // receiver of the InputStream call.
                            Object[] args = {factoryType};
                            int index = keyIndex;
                            // With keyIndex 66 the position is 66 | 0x3c = 126; the same class
                            // name is built again for the next step.
                            created = Class.forName(decodeName((short) (index ^ 0x3c | index & 0x3c), (byte) 27, (byte) -encodedTable[31]))
                                .getMethod(decodeName((short) encodedTable[29], (byte) encodedTable[4], (byte) encodedTable[77]), String.class)
                                .invoke(null, args);
                        }
                        catch (Throwable invokeError)
                        {
                            Throwable cause = invokeError.getCause();
                            if (cause != null)
                            {
                                throw cause;
                            }
                            throw invokeError;
                        }
                        factory = created;
                        // Only the first signature is used; its bytes are wrapped in a stream for
                        // the method that takes an InputStream.
                        stream = new ByteArrayInputStream(signatures[0].toByteArray());
                    }
                    catch (PackageManager.NameNotFoundException caught)
                    {
                        notFoundException = caught;
                        break packageNotFound;
                    }
                    catch (CertificateException caught)
                    {
                        certificateException = caught;
                        break certificateFailed;
                    }
                    int certificateSeq = cursor;
                    int certificateStep = -85;
                    int certificateMix = ((certificateSeq | -certificateStep) << 1) - (certificateSeq ^ -certificateStep);
                    sequence = certificateMix % 128;
                    if (certificateMix % 2 != 0)
                    {
                    }
                    int certificatePad = 2 % 2;
                    Object certificate;
                    try
                    {
                        try
                        {
                            Object[] args = {stream};
                            int index = keyIndex;
                            Class factoryClass = Class.forName(decodeName((short) (index ^ 0x3c | index & 0x3c), (byte) 27, (byte) -encodedTable[31]));
                            int methodIndex = keyIndex;
                            // With keyIndex 66 the method position is 66 | 0x85 = 199.
                            certificate = factoryClass.getMethod(decodeName((short) (methodIndex ^ 0x85 | methodIndex & 0x85), (byte) encodedTable[11], (byte) encodedTable[77]),
                                InputStream.class).invoke(factory, args);
                        }
                        catch (Throwable invokeError)
                        {
                            Throwable cause = invokeError.getCause();
                            if (cause != null)
                            {
                                throw cause;
                            }
                            throw invokeError;
                        }
                    }
                    catch (PackageManager.NameNotFoundException caught)
                    {
                        notFoundException = caught;
                        break packageNotFound;
                    }
                    catch (CertificateException caught)
                    {
                        certificateException = caught;
                        break certificateFailed;
                    }
                    // -(-95) is 95 and ~95 is -96, so this adds 95 to cursor.
                    int componentMix = cursor - ~-(-95) - 1;
                    sequence = componentMix % 128;
                    if (componentMix % 2 != 0)
                    {
                    }
                    Object component;
                    try
                    {
                        try
                        {
                            // A no-argument method on the object produced in the previous step
                            // yields the component whose bytes are read next.
                            Class certificateClass = Class.forName(decodeName((short) 181, (byte) encodedTable[36], (byte) -encodedTable[31]));
                            // The same value serves as both the length and the seed argument of
                            // decodeName.
                            byte last = (byte) encodedTable[77];
                            component = certificateClass.getMethod(decodeName((short) 27, last, (byte) last), null).invoke(certificate, null);
                        }
                        catch (Throwable invokeError)
                        {
                            Throwable cause = invokeError.getCause();
                            if (cause != null)
                            {
                                throw cause;
                            }
                            throw invokeError;
                        }
                    }
                    catch (PackageManager.NameNotFoundException caught)
                    {
                        notFoundException = caught;
                        break packageNotFound;
                    }
                    catch (CertificateException caught)
                    {
                        certificateException = caught;
                        break certificateFailed;
                    }
                    int encodedSeq = sequence;
                    int encodedMix = (encodedSeq ^ 0x3b) + ((encodedSeq & 0x3b) << 1);
                    cursor = encodedMix % 128;
                    if (encodedMix % 2 == 0)
                    {
                    }
                    try
                    {
                        byte[] encoded;
                        try
                        {
                            // The last reflective call must return a byte array; any other type
                            // fails the cast, and that exception leaves through the outer handler.
                            encoded = (byte[]) Class.forName(decodeName((short) 49, (byte) encodedTable[57], (byte) -encodedTable[31]))
                                .getMethod(decodeName((short) 58, (byte) encodedTable[29], (byte) encodedTable[77]), null).invoke(component, null);
                        }
                        catch (Throwable invokeError)
                        {
                            Throwable cause = invokeError.getCause();
                            if (cause != null)
                            {
                                throw cause;
                            }
                            throw invokeError;
                        }
                        // The pointer must address at least transformed.length writable bytes,
                        // because no length is checked here or passed back to the caller.
                        byte[] transformed = transformBytes(encoded);
                        pointer.write(0L, transformed, 0, transformed.length);
                    }
                    catch (PackageManager.NameNotFoundException caught)
                    {
                        notFoundException = caught;
                        break packageNotFound;
                    }
                    catch (CertificateException caught)
                    {
                        certificateException = caught;
                        break certificateFailed;
                    }
                    // -(-47) is 47 and ~47 is -48, so this adds 47 to cursor.
                    int doneMix = cursor - ~-(-47) - 1;
                    sequence = doneMix % 128;
                    if (doneMix % 2 != 0)
                    {
                    }
                    int donePad = 2 % 2;
                    // Reached only when every step succeeds; at this point result still holds
                    // RESULTS.
                    return result.getValue();
                }
                // Target of break certificateFailed; it is reached only after a
                // CertificateException from one of the six steps.
                result = ErrorType.SIGNATURE_ERROR;
                return result.getValue();
            }
            // Target of break packageNotFound; it is reached only after a NameNotFoundException.
            result = ErrorType.PACKAGE_ERROR;
            return result.getValue();
        }
        catch (Throwable thrown)
        {
            // rethrow never returns normally; the throw keyword only satisfies Java's rule that
            // the method must return or throw on every path.
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the whole input into a CipherEngine in one call, then reads exactly size() bytes back
     * out, so the output length is whatever the engine reports rather than the input length.
     */
    private byte[] transformBytes(byte[] buffer)
    {
        int pad = 2 % 2;
        ByteTransform outBuffer = new CipherEngine();
        outBuffer.write(buffer, 0, buffer.length);
        byte[] result = new byte[outBuffer.size()];
        outBuffer.read(result, 0);
        int seq = sequence;
        int step = -53;
        // (x&y)+(x|y) equals x+y, so cursor becomes (sequence + 53) % 128.
        int mix = (seq & -step) + (seq | -step);
        cursor = mix % 128;
        switch (mix % 2 == 0 ? 0 : 1)
        {
            case 0:
                try
                {
                    ((SignatureChecker) null).superHashCode();
                    return result;
                }
                catch (Throwable e)
                {
                    throw e;
                }
            default:
                return result;
        }
    }

    /**
     * Signed deltas read by decodeName, from index 216 - position onward; the field is public and
     * static, so any write to it changes every name built afterwards.
     */
    public static byte[] encodedTable;
    /**
     * Subtracted from every char in decodeChars; set to 6 by initKey.
     */
    private static int key;
    /**
     * Combined with fixed masks to give several decodeName positions; 66 after class load.
     */
    public static int keyIndex;
    /**
     * Runs once at class load, before callback can build any name: the counters are reset to 0 and
     * 1, key is set, and then the table and keyIndex are chosen.
     */
    static
    {
        sequence = 0;
        cursor = 1;
        initKey();
        initTable();
        int seq = cursor;
        int step = -103;
        // With cursor still 1, this is 1 + 103 = 104, which is even, so the plain default branch
        // is taken.
        int mix = (seq & -step) + (seq | -step);
        sequence = mix % 128;
        switch (mix % 2 != 0 ? 1 : 0)
        {
            case 1:
                try
                {
                    int length = ((Object[]) null).length;
                    break;
                }
                catch (Throwable e)
                {
                    throw e;
                }
            default:
                break;
        }
    }

    static void initKey()
    {
        key = 6;
    }

    /**
     * Loads encodedTable and sets keyIndex: 9 when cursor + 25 is odd and 66 when it is even.
     */
    static void initTable()
    {
        int pad = 2 % 2;
        // Called from the static initializer with cursor 1, so mix is 26, which is even, and the
        // default branch sets keyIndex to 66.
        int mix = cursor + 25;
        sequence = mix % 128;
        switch (mix % 2 != 0 ? 93 : 36)
        {
            case 93:
                encodedTable = new byte[] { 21, -20, 64, -89, 1, 18, -33, 20, 5, 11, -7, 9, 1, -25, 40, -5, 12, 1, 12, -6, 16, -14,
                        22, -12, -31, 37, 16, 5, -8, 0, 6, -3, 1, 22, -12, -6, 24, -18, -48, 72, -11, 1, 21, 0, -6, 14,
                        8, -72, 56, 5, 16, 5, -67, 45, -32, -2, 12, 13, 37, 16, 5, -8, 0, 6, -3, 1, 22, -12, 16, -7, 17,
                        0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 24, 47, 2, 9, -12, 22, -1, -6, 24, -18, -48, 72,
                        -11, 1, 21, 0, -6, 14, 8, -72, 56, 5, 16, 5, -67, 24, 37, 16, 5, -8, 0, 6, -3, 1, 22, -12, -28,
                        30, 5, 20, -2, 6, 10, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 69, 0, -60, 37,
                        20, 5, 11, -7, 9, 1, -21, 23, 16, -10, 9, 1, 16, 1, 18, -44, 44, -8, 15, -8, 4, 2, -6, 24, -18,
                        -48, 72, -11, 1, 21, 0, -6, 14, 8, -72, 37, 40, -16, 13, 0, -3, -21, 29, 23, 1, 18, -33, 40,
                        -16, 13, 0, -3, -21, 29, 23, 1, 18, -33, 20, 5, 11, -7, 9, 1, -21, 23, 16, -10, 9, 1, 16, 1, 18,
                        -40, 40, 8, 4, -16, 16, -8, 5 };
                keyIndex = 9;
                break;
            default:
                encodedTable = new byte[] { 21, -20, 64, -89, 1, 18, -33, 20, 5, 11, -7, 9, 1, -25, 40, -5, 12, 1, 12, -6, 16, -14,
                        22, -12, -31, 37, 16, 5, -8, 0, 6, -3, 1, 22, -12, -6, 24, -18, -48, 72, -11, 1, 21, 0, -6, 14,
                        8, -72, 56, 5, 16, 5, -67, 45, -32, -2, 12, 13, 37, 16, 5, -8, 0, 6, -3, 1, 22, -12, 16, -7, 17,
                        0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 24, 47, 2, 9, -12, 22, -1, -6, 24, -18, -48, 72,
                        -11, 1, 21, 0, -6, 14, 8, -72, 56, 5, 16, 5, -67, 24, 37, 16, 5, -8, 0, 6, -3, 1, 22, -12, -28,
                        30, 5, 20, -2, 6, 10, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 69, 0, -60, 37,
                        20, 5, 11, -7, 9, 1, -21, 23, 16, -10, 9, 1, 16, 1, 18, -44, 44, -8, 15, -8, 4, 2, -6, 24, -18,
                        -48, 72, -11, 1, 21, 0, -6, 14, 8, -72, 37, 40, -16, 13, 0, -3, -21, 29, 23, 1, 18, -33, 40,
                        -16, 13, 0, -3, -21, 29, 23, 1, 18, -33, 20, 5, 11, -7, 9, 1, -21, 23, 16, -10, 9, 1, 16, 1, 18,
                        -40, 40, 8, 4, -16, 16, -8, 5 };
                keyIndex = 66;
                break;
        }
    }

    /**
     * T is erased to Throwable, so the unchecked cast never fails and the original throwable,
     * checked or not, propagates unchanged; the RuntimeException return type lets callers write
     * throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T { throw (T) thrown; }

    // Builds a string from a run of deltas in the shared table.
    private static String decodeName(short position, short length, short seed)
    {
        int last = length;
        int pad = 2 % 2;
        // The first char is 3 * seed + 97.
        int value = 3 * seed;
        value += 97;
        // Deltas are read from index 216 - position onward, one per output char after the first;
        // position and length must keep every read inside encodedTable, or the read throws
        // ArrayIndexOutOfBoundsException.
        int tableIndex = 216 - position;
        last += 10;
        byte[] table = encodedTable;
        int written = 0;
        // The output holds length + 10 bytes, so after the decrement last is the index length + 9.
        byte[] out = new byte[last];
        last--;
        int base = 0;
        int delta = 0;
        int emit;
        switch (table == null ? 0 : 1)
        {
            case 0:
            {
                int mix = sequence + 41;
                cursor = mix % 128;
                switch (mix % 2 == 0 ? 0 : 1)
                {
                    case 1:
                        base = tableIndex;
                        delta = last;
                        emit = 0;
                        break;
                    default:
                        try
                        {
                            base = tableIndex;
                            delta = last;
                            int trap = 7 / 0;
                        }
                        catch (Throwable e)
                        {
                            throw e;
                        }
                        emit = 0;
                        break;
                }
                break;
            }
            case 1:
                emit = 1;
                break;
            default:
                emit = 1;
                break;
        }
        while (true)
        {
            // Each round stores value and stops once index last is filled, otherwise it loads the
            // next delta; the following round sets value to the previous value + delta - 3.
            // Example: seed 0 and deltas 5 and 2 give 97, 99, 98.
            if (emit != 0)
            {
                out[written] = (byte) value;
                if (written == last)
                {
                    // String(byte[], int hibyte) makes each byte a char with the given high byte;
                    // with 0, negative bytes become chars 0x80 to 0xFF.
                    return new String(out, 0);
                }
                base = value;
                written++;
                delta = table[tableIndex];
                emit = 0;
                continue;
            }
            tableIndex++;
            // The sum is an int, and the cast to byte at the store keeps only its low eight bits,
            // so values past 127 wrap.
            value = base + delta - 3;
            int loopMix = sequence + 103;
            cursor = loopMix % 128;
            switch (loopMix % 2 == 0 ? 1 : 0)
            {
                case 1:
                {
                    int loopPad = 3 % 2;
                    emit = 1;
                    continue;
                }
                default:
                {
                    int loopPad = 2 % 2;
                    emit = 1;
                    continue;
                }
            }
        }
    }

    // Shifts each char, optionally rotates and reverses the result.
    private static String decodeChars(String encoded, int offset, int rotation, int length, boolean reverse)
    {
        Object source = encoded;
        int pad = 2 % 2;
        int mix = sequence + 73;
        cursor = mix % 128;
        if (mix % 2 == 0)
        {
            int marker;
            try
            {
                ((SignatureChecker) null).superHashCode();
                marker = source != null ? 67 : 18;
            }
            catch (Throwable e)
            {
                throw e;
            }
            switch (marker)
            {
                case 67:
                    source = ((String) source).toCharArray();
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (source != null ? 1 : 11)
            {
                case 11:
                    break;
                default:
                    source = ((String) source).toCharArray();
                    break;
            }
        }
        // The length argument, not the string's own length, sets the output size, so the encoded
        // string must have at least length chars.
        char[] chars = (char[]) source;
        int shift = offset;
        int rotate = rotation;
        int size = length;
        boolean reversed = reverse;
        int count = size;
        char[] decoded = new char[size];
        for (int n = 0; n < count; n++)
        {
            // Each char becomes encoded + offset - key in 16-bit char arithmetic, so the results
            // wrap modulo 65536.
            decoded[n] = (char) (shift + chars[n]);
            decoded[n] -= key;
        }
        // Rotation moves the first amount chars to the end, so abcde with rotation 1 becomes
        // bcdea; an amount larger than the length makes arraycopy throw.
        if (rotate > 0)
        {
            int rotateMix = cursor + 7;
            sequence = rotateMix % 128;
            if (rotateMix % 2 != 0)
            {
            }
            int amount = rotate;
            char[] copy = new char[count];
            // The copy is needed because both arraycopy calls write into decoded but must read the
            // order from before the rotation.
            System.arraycopy(decoded, 0, copy, 0, count);
            System.arraycopy(copy, 0, decoded, count - amount, amount);
            System.arraycopy(copy, amount, decoded, 0, count - amount);
        }
        // Reversal runs after rotation, so bcdea would become aedcb.
        if (reversed)
        {
            char[] flipped = new char[count];
            int n = 0;
            int reverseMix = cursor + 55;
            sequence = reverseMix % 128;
            switch (reverseMix % 2 != 0 ? 66 : 21)
            {
                case 21:
                {
                    int reversePad = 2 % 2;
                    break;
                }
                default:
                {
                    int reversePad = 3 << 4;
                    break;
                }
            }
            for (; n < count; n++)
            {
                int stepMix = cursor + 65;
                sequence = stepMix % 128;
                if (stepMix % 2 != 0)
                {
                }
                // Index n takes the char at count - n - 1, so the first and last chars swap, and
                // so on inward.
                flipped[n] = decoded[count - n - 1];
            }
            decoded = flipped;
        }
        return new String(decoded);
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
