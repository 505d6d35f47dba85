/*
 * Creates, restores and uses elliptic-curve key material for signed requests. generateKeyPair
 * returns a new pair's encoded private and public keys in a SecureBytes. sign rebuilds a KeyPair
 * from those two encodings with restoreKeyPair and returns a DER-encoded PKCS#10 request whose
 * subject is built from a map. unwrap and verify take separate byte inputs. Every library call is
 * made by reflection on class and method names built by decodeBytes from table, and every message
 * comes from decodeShifted or decodeRotated. Those decoders depend on seed, salt, table and
 * tableKey, which the static initializer sets before any method can run.
 */
package util.crypto2;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Iterator;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.jce.PKCS10CertificationRequest;

import util.codec2.ByteArrayUtils;
import util.codec2.HexCodec;
import util.h.xy.crypto.SecretFlags;
import util.sdk.text.cipher.CharCipher;

public final class RsaCrypto
{
    /**
     * Static initializers run in source order, so this block runs before the field declarations
     * below. Those declarations have no initializer and keep the values set here; giving seed,
     * salt, table or tableKey an initializer would overwrite them after this block.
     */
    static
    {
        initSeed();
        initTables();
    }

    /**
     * Log tag used by every Log call in this class; each such call sits behind SecretFlags.DEBUG.
     */
    private static final String TAG = RsaCrypto.class
            .getName();

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private RsaCrypto()
    {
        // Nop
    }

    /**
     * Returns a new key pair as SecureBytes(private encoding, public encoding), in that order.
     * Each step calls a reflected method and feeds its result to the next step: generator, random
     * source, initialization, pair, keys, encodings.
     */
    public static SecureBytes generateKeyPair() throws SecureException
    {
        // The curve parameter spec is named by a decodeShifted string. It goes to the
        // initialization call below together with the random source.
        try
        {   ECGenParameterSpec secp = new ECGenParameterSpec(decodeShifted("", ViewConfiguration.getDoubleTapTimeout() >> 16).intern());
            // The same PaymentHelper.ALGORITHM name selects the key factory in unwrap and
            // restoreKeyPair, so keys made here can be read back there.
            String algorithm = PaymentHelper.ALGORITHM.name();
            Object generator;
            // A reflected call wraps any exception thrown by the target in an
            // InvocationTargetException. This block throws the cause instead, so the typed catch
            // clauses at the end of the method can match the real NoSuchAlgorithmException or
            // InvalidAlgorithmParameterException.
            try
            {   generator = Class.forName(decodeBytes((byte) (table[190] + 1), (byte) -table[120], (short) (tableKey | 0x33)))
                        .getMethod(decodeBytes((byte) -table[120], table[268], table[119]), String.class)
                        .invoke(null, new Object[] { algorithm });
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                // A throwable with a cause is replaced by that cause. Errors from the reflection
                // itself, such as a class or method not being found, are rethrown as they are.
                if( cause != null )
                {   throw cause;
                }
                // With no cause the throwable itself propagates, and the outer catch(Throwable)
                // passes it on unchanged.
                throw t;
            }

            // Names the random source created by the next static call.
            String source = decodeShifted("", ViewConfiguration.getWindowTouchSlop() >> 8).intern();
            Object random;
            try
            {   random = Class.forName(decodeBytes(table[9], (byte) -table[120], 326))
                        .getMethod(decodeBytes((byte) -table[120], table[268], table[119]), String.class)
                        .invoke(null, new Object[] { source });
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            // Initializes the generator with the curve spec and random source. The parameter types
            // are AlgorithmParameterSpec and the random source's own class. The call returns
            // nothing, so only its exceptions matter; it must come before the generation call.
            try
            {   Object[] args = new Object[] { secp, random };
                Class.forName(decodeBytes((byte) (table[190] + 1), (byte) -table[120], (short) (tableKey | 0x33)))
                        .getMethod(decodeBytes(table[17], table[17], table[16]), AlgorithmParameterSpec.class,
                                Class.forName(decodeBytes(table[9], (byte) -table[120], 326)))
                        .invoke(generator, args);
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            Object generated;
            // A no-argument call on the initialized generator produces the pair. Its class is the
            // one restoreKeyPair instantiates and casts to KeyPair.
            try
            {   generated = Class.forName(decodeBytes((byte) (table[190] + 1), (byte) -table[120], (short) (tableKey | 0x33)))
                        .getMethod(decodeBytes(table[73], table[268], 82))
                        .invoke(generator);
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            Object privateKey;
            // The pair's private-key accessor. Its result is then encoded by a no-argument call
            // declared on the private-key class that unwrap's initialization call takes as its
            // parameter.
            try
            {   privateKey = Class.forName(decodeBytes((byte) (table[76] - 1), (byte) -table[120], (short) ((byte) -table[120] | 0x190)))
                        .getMethod(decodeBytes(table[17], table[268], 387))
                        .invoke(generated);
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            byte[] priv;
            // The encoded private key, the first array given to SecureBytes.
            try
            {   priv = (byte[]) Class.forName(decodeBytes(table[72], (byte) -table[120], table[232]))
                        .getMethod(decodeBytes(table[17], table[268], 185))
                        .invoke(privateKey);
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            Object publicKey;
            // The public-key accessor. Its class's encoding method yields the second array.
            try
            {   publicKey = Class.forName(decodeBytes((byte) (table[76] - 1), (byte) -table[120], (short) ((byte) -table[120] | 0x190)))
                        .getMethod(decodeBytes(table[14], table[268], (short) (table[268] | 0x14a)))
                        .invoke(generated);
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            byte[] pub;
            try
            {   pub = (byte[]) Class.forName(decodeBytes(table[261], (byte) -table[120], 140))
                        .getMethod(decodeBytes(table[17], table[268], 185))
                        .invoke(publicKey);
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            // The pair object itself is not kept; only the two encodings leave this method.
            SecureBytes keyPair = new SecureBytes(priv, pub);
            return keyPair;
        }
        catch(NoSuchAlgorithmException e)
        {
            // Only these two exception types become SecureException, each with its own message.
            // newError logs the original only in debug builds.
            throw newError(e, decodeShifted("", -1 - MotionEvent.axisFromString("")).intern());
        }
        catch(InvalidAlgorithmParameterException e)
        {
            // Any other throwable, including reflection errors and runtime exceptions, goes
            // through rethrow unchanged and is not wrapped.
            throw newError(e, decodeShifted("", 1 + TextUtils.indexOf("", '0')).intern());
        }
        catch(Throwable t)
        {   throw RsaCrypto.<SecureException>rethrow(t);
        }
    }

    /**
     * Builds and signs a certification request from the encodings made by generateKeyPair and from
     * requestMap, and returns the request's DER encoding. Empty keys, or a null or empty map, give
     * an IllegalArgumentException.
     */
    public static byte[] sign(byte[] pubInfo, byte[] privInfo, Map<String, String> requestMap) throws SecureException
    {
        try
        {   float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // One message serves all five checked failures caught below.
            String message = decodeShifted("", fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1).intern();
            // Both key arrays must be non-empty and the map must hold at least one entry.
            // Otherwise control falls through to the debug log and the IllegalArgumentException.
            if( !ByteArrayUtils.isEmpty(privInfo) && !ByteArrayUtils.isEmpty(pubInfo) && requestMap != null && !requestMap.isEmpty() )
            {
                try
                {   KeyPair clientKeyPair = restoreKeyPair(privInfo, pubInfo);
                    // X500Principal parses the built string as a distinguished name and throws
                    // IllegalArgumentException if it is malformed. That exception is not among the
                    // catches below, so it reaches the caller unchanged.
                    X500Principal subject = new X500Principal(toQueryString(requestMap));
                    // This string is the first constructor argument of PKCS10CertificationRequest
                    // below, the signature algorithm name.
                    String name = decodeRotated("",
                            0xee - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            0xe - TextUtils.getOffsetAfter("", 0),
                            0xf - View.resolveSize(0, 0), false).intern();

                    PublicKey publicKey1;
                    // Public and private keys are read from the restored KeyPair through the same
                    // reflected accessors that generateKeyPair uses on its generated pair.
                    try
                    {   publicKey1 = (PublicKey) Class.forName(decodeBytes((byte) (table[76] - 1), (byte) -table[120], (short) ((byte) -table[120] | 0x190)))
                                .getMethod(decodeBytes(table[14], table[268], (short) (table[268] | 0x14a)))
                                .invoke(clientKeyPair);
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // An empty attribute set: the request carries no extra attributes.
                    DERSet keyMaterial = new DERSet();
                    PrivateKey privateKey;
                    try
                    {   privateKey = (PrivateKey) Class.forName(decodeBytes((byte) (table[76] - 1), (byte) -table[120], (short) ((byte) -table[120] | 0x190)))
                                .getMethod(decodeBytes(table[17], table[268], 387))
                                .invoke(clientKeyPair);
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // This constructor signs the request with the private key. That is where the
                    // NoSuchProviderException, InvalidKeyException and SignatureException caught
                    // below can arise.
                    PKCS10CertificationRequest signedRequest = new PKCS10CertificationRequest(name, subject, publicKey1, keyMaterial, privateKey);
                    // In debug builds the encoded request is logged as hex before it is returned.
                    if( SecretFlags.DEBUG )
                    {
                        logRequest(signedRequest);
                    }
                    // The DER encoding of the signed request is the return value.
                    byte[] out = signedRequest.getEncoded();
                    return out;
                }
                catch(InvalidKeyException e)
                {   throw newError(e, message);
                }
                catch(NoSuchAlgorithmException e)
                {   throw newError(e, message);
                }
                catch(NoSuchProviderException e)
                {   throw newError(e, message);
                }
                catch(SignatureException e)
                {   throw newError(e, message);
                }
                catch(InvalidKeySpecException e)
                {   throw newError(e, message);
                }
            }
            // Reached only when the input check at the top fails.
            if( SecretFlags.DEBUG )
            {
                Log.e(TAG, decodeShifted("", -1 - MotionEvent.axisFromString("")).intern());
            }
            // This unchecked exception is caught by the outer catch(Throwable) and rethrown as it
            // is.
            throw new IllegalArgumentException(decodeShifted("", TextUtils.indexOf("", "")).intern());
        }
        catch(Throwable t)
        {   throw RsaCrypto.<SecureException>rethrow(t);
        }
    }

    /**
     * Uses the private-key encoding to process sessionKey through a named engine and returns that
     * engine's final output. Empty input gives IllegalArgumentException. Any
     * GeneralSecurityException becomes a SecureException.
     */
    public static byte[] unwrap(byte[] privInfo, byte[] sessionKey) throws SecureException
    {
        // Both arrays must be non-empty. The length of sessionKey is not checked here.
        try
        {   if( !ByteArrayUtils.isEmpty(privInfo) && !ByteArrayUtils.isEmpty(sessionKey) )
            {
                try
                {   String algorithm = PaymentHelper.ALGORITHM.name();
                    // The factory and spec steps that follow repeat restoreKeyPair's private-key
                    // path with the same reflected names. A private encoding that restoreKeyPair
                    // accepts is accepted here too.
                    Object keyFactory;
                    try
                    {   keyFactory = Class.forName(decodeBytes(table[72], (byte) -table[120], 68))
                                .getMethod(decodeBytes((byte) -table[120], table[268], table[119]), String.class)
                                .invoke(null, new Object[] { algorithm });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // The spec is built with a one-argument constructor taking the raw encoding.
                    Object keySpec;
                    try
                    {   keySpec = Class.forName(decodeBytes((byte) (table[232] + 1), (byte) -table[120], (short) (tableKey | 0x16)))
                                .getDeclaredConstructor(byte[].class)
                                .newInstance(new Object[] { privInfo });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    Object privateKey;
                    try
                    {   privateKey = Class.forName(decodeBytes(table[72], (byte) -table[120], 68))
                                .getMethod(decodeBytes(table[73], table[268], 176),
                                        Class.forName(decodeBytes(table[9], (byte) -table[120], 301)))
                                .invoke(keyFactory, new Object[] { keySpec });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    float value = TypedValue.complexToFloat(0);
                    // Names the engine requested by the next static call.
                    String name = decodeRotated("",
                            0xee - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            14 + TextUtils.getOffsetBefore("", 0),
                            0xf + (value > 0.0F ? 1 : value == 0.0F ? 0 : -1), false).intern();

                    Object engine;
                    try
                    {   engine = Class.forName(decodeBytes(table[261], (byte) -table[120], 162))
                                .getMethod(decodeBytes((byte) -table[120], table[268], table[119]), String.class)
                                .invoke(null, new Object[] { name });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // Initializes the engine with the private key. This must happen before the
                    // data call below.
                    try
                    {   Class.forName(decodeBytes(table[261], (byte) -table[120], 162))
                                .getMethod(decodeBytes(table[268], table[17], 276),
                                        Class.forName(decodeBytes(table[72], (byte) -table[120], table[232])))
                                .invoke(engine, new Object[] { privateKey });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // Passes sessionKey to the engine. Any byte[] this call returns is ignored;
                    // only the final call's output is returned.
                    try
                    {   Class.forName(decodeBytes(table[261], (byte) -table[120], 162))
                                .getMethod(decodeBytes(table[269], table[76], (short) (table[76] | 0x141)), byte[].class)
                                .invoke(engine, new Object[] { sessionKey });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // The no-argument final call whose byte array is the method's result.
                    try
                    {   byte[] out = (byte[]) Class.forName(decodeBytes(table[261], (byte) -table[120], 162))
                                .getMethod(decodeBytes(table[16], table[7], (short) (table[7] | 0x146)))
                                .invoke(engine);
                        return out;
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }
                }
                catch(GeneralSecurityException e)
                {   throw newError(e, decodeShifted("", Color.red(0)).intern());
                }
            }
            // Reached only when privInfo or sessionKey is null or empty.
            if( SecretFlags.DEBUG )
            {
                Log.e(TAG, decodeShifted("", 1 + TextUtils.lastIndexOf("", '0', 0)).intern());
            }
            // Propagates unchanged through rethrow, as in sign.
            throw new IllegalArgumentException(decodeShifted("", -1 - ImageFormat.getBitsPerPixel(0)).intern());
        }
        catch(Throwable t)
        {   throw RsaCrypto.<SecureException>rethrow(t);
        }
    }

    /**
     * Returns true when every reflected step completes and false on any GeneralSecurityException.
     * Empty input throws IllegalArgumentException. A null alg makes alg.name() throw
     * NullPointerException, which propagates.
     */
    public static boolean verify(byte[] response, byte[] pubInfo, PaymentHelper alg) throws SecureException
    {
        // Both response and pubInfo must be non-empty.
        try
        {   if( !ByteArrayUtils.isEmpty(response) && !ByteArrayUtils.isEmpty(pubInfo) )
            {
                try
                {   Object keySpec;
                    // response goes through the same spec constructor and factory method that
                    // restoreKeyPair uses for pubInfo.
                    try
                    {   keySpec = Class.forName(decodeBytes(table[232], (byte) -table[120], 118))
                                .getDeclaredConstructor(byte[].class)
                                .newInstance(new Object[] { response });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // Unlike the other methods, which use PaymentHelper.ALGORITHM, the factory
                    // algorithm here comes from the caller.
                    String algorithm = alg.name();
                    Object keyFactory;
                    try
                    {   keyFactory = Class.forName(decodeBytes(table[72], (byte) -table[120], 68))
                                .getMethod(decodeBytes((byte) -table[120], table[268], table[119]), String.class)
                                .invoke(null, new Object[] { algorithm });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    Object publicKey1;
                    try
                    {   publicKey1 = Class.forName(decodeBytes(table[72], (byte) -table[120], 68))
                                .getMethod(decodeBytes(table[119], table[268], 264),
                                        Class.forName(decodeBytes(table[9], (byte) -table[120], 301)))
                                .invoke(keyFactory, new Object[] { keySpec });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // Selects the second factory, which reads pubInfo from a stream.
                    String type = decodeShifted("", -16777216 - Color.rgb(0, 0, 0)).intern();
                    Object factory;
                    try
                    {   factory = Class.forName(decodeBytes(table[232], (byte) -table[120], 378))
                                .getMethod(decodeBytes((byte) -table[120], table[268], table[119]), String.class)
                                .invoke(null, new Object[] { type });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // The stream is read only by the parse call below and is never closed; closing
                    // a ByteArrayInputStream has no effect.
                    ByteArrayInputStream stream = new ByteArrayInputStream(pubInfo);
                    Object parsed;
                    try
                    {   parsed = Class.forName(decodeBytes(table[232], (byte) -table[120], 378))
                                .getMethod(decodeBytes(table[266], table[268], (short) (tableKey | 0x102)), InputStream.class)
                                .invoke(factory, new Object[] { stream });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // Gives the parsed object the key built from response. The parameter class is
                    // the public-key class used in generateKeyPair and restoreKeyPair.
                    try
                    {   Class.forName(decodeBytes(table[114], (byte) -table[120], 440))
                                .getMethod(decodeBytes(table[269], table[261], 269),
                                        Class.forName(decodeBytes(table[261], (byte) -table[120], 140)))
                                .invoke(parsed, new Object[] { publicKey1 });
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }

                    // A no-argument check on the parsed object. Any exception it throws is
                    // unwrapped and handled like the earlier steps.
                    try
                    {   Class.forName(decodeBytes(table[114], (byte) -table[120], 440))
                                .getMethod(decodeBytes((byte) -table[124], table[16], table[40]))
                                .invoke(parsed);
                        // Success means only that no step threw.
                        return true;
                    }
                    catch(Throwable t)
                    {   Throwable cause = t.getCause();
                        if( cause != null )
                        {   throw cause;
                        }
                        throw t;
                    }
                }
                catch(GeneralSecurityException e)
                {   if( SecretFlags.DEBUG )
                    {   float friction = ViewConfiguration.getScrollFriction();
                        // Builds the debug message logged just before the exception's own message
                        // and stack trace.
                        String str = decodeRotated("",
                                258 - (ViewConfiguration.getScrollBarSize() >> 8),
                                30 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                51 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1), true).intern();
                        Log.e(TAG, str);
                        Log.e(TAG, e.getMessage(), e);
                    }
                    // Only GeneralSecurityException gives false. Reflection failures and runtime
                    // exceptions reach the caller through rethrow.
                    return false;
                }
            }
            // Reached only when response or pubInfo is null or empty.
            if( SecretFlags.DEBUG )
            {   Log.e(TAG, decodeShifted("", ViewConfiguration.getKeyRepeatDelay() >> 16).intern());
            }
            throw new IllegalArgumentException(decodeShifted("", Color.red(0)).intern());
        }
        catch(Throwable t)
        {   throw RsaCrypto.<SecureException>rethrow(t);
        }
    }

    /**
     * Joins the map into key=value pairs for X500Principal, in the map's own key iteration order.
     * Each value is escaped by IETFUtils.valueToString so that characters with special meaning in
     * a name string stay inside the value.
     */
    private static String toQueryString(final Map<String, String> requestMap)
    {
        int i = 0;
        // The starting capacity is only a hint; the buffer grows for longer names.
        StringBuffer buffer = new StringBuffer(1000);
        // A raw Iterator with a cast. Each value is fetched again with get(key).
        Iterator iterator = requestMap.keySet().iterator();
        while(iterator.hasNext())
        {
            String key = (String)iterator.next();
            String value = requestMap.get(key);
            buffer.append(key).append('=').append(IETFUtils.valueToString(new DERUTF8String(value)));
            // The separator goes between entries only. With 3 entries, i is 0, 1 and 2; the
            // separator is added after i=0 and i=1, since 2 < 2 is false.
            if( i < requestMap.size() - 1 )
            {   buffer.append(decodeShifted("", ViewConfiguration.getMaximumFlingVelocity() >> 16).intern());
            }
            i++;
        }
        // Callers pass a non-empty map, so the result always has at least one pair.
        return buffer.toString();
    }

    /**
     * Logs the signed request as hex at info level. The check repeats the caller's own debug test.
     */
    private static void logRequest(final PKCS10CertificationRequest signedRequest)
    {
        if( !SecretFlags.DEBUG )
        {
            return;
        }
        // getEncoded is called again here; sign makes its own call for the return value.
        byte[] bytes = signedRequest.getEncoded();
        String msg = decodeShifted("", TextUtils.getTrimmedLength("")).intern();
        msg += HexCodec.toHex(bytes);
        android.util.Log.i(TAG, msg);
    }

    /**
     * Builds the SecureException that callers see. Only the message goes into it and the original
     * exception is not attached as a cause, so outside debug builds the underlying error is not
     * kept.
     */
    private static SecureException newError(final Exception e, final String message)
    {
        if (SecretFlags.DEBUG)
        {
            android.util.Log.e(TAG, e.getMessage(), e);
        }
        return new SecureException(message);
    }

    /**
     * Rebuilds a KeyPair from the two encodings with one key factory. The private key is rebuilt
     * first, then the public key; each encoding gets its own spec class.
     */
    private static KeyPair restoreKeyPair(final byte[] privInfo, final byte[] pubInfo)
        throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        // All reflection errors and unwrapped causes go through rethrow, so they leave this method
        // unchanged even when they are not among the two declared exceptions.
        try
        {   Object privateSpec;
            try
            {   privateSpec = Class.forName(decodeBytes((byte) (table[232] + 1), (byte) -table[120], (short) (tableKey | 0x16)))
                        .getDeclaredConstructor(byte[].class)
                        .newInstance(new Object[] { privInfo });
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            // The factory algorithm must match the one generateKeyPair used to create the keys.
            String algorithm = PaymentHelper.ALGORITHM.name();
            Object keyFactory;
            try
            {   keyFactory = Class.forName(decodeBytes(table[72], (byte) -table[120], 68))
                        .getMethod(decodeBytes((byte) -table[120], table[268], table[119]), String.class)
                        .invoke(null, new Object[] { algorithm });
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            // The factory's private-key method takes the generic spec class. The same parameter
            // class is used for the public key below.
            Object privateKey;
            try
            {   privateKey = Class.forName(decodeBytes(table[72], (byte) -table[120], 68))
                        .getMethod(decodeBytes(table[73], table[268], 176),
                                Class.forName(decodeBytes(table[9], (byte) -table[120], 301)))
                        .invoke(keyFactory, new Object[] { privateSpec });
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            // The public spec class is the one verify uses for its response bytes.
            Object publicSpec;
            try
            {   publicSpec = Class.forName(decodeBytes(table[232], (byte) -table[120], 118))
                        .getDeclaredConstructor(byte[].class)
                        .newInstance(new Object[] { pubInfo });
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            Object publicKey;
            try
            {   publicKey = Class.forName(decodeBytes(table[72], (byte) -table[120], 68))
                        .getMethod(decodeBytes(table[119], table[268], 264),
                                Class.forName(decodeBytes(table[9], (byte) -table[120], 301)))
                        .invoke(keyFactory, new Object[] { publicSpec });
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }

            try
            {   Object[] args = new Object[] { publicKey, privateKey };
                // Constructs the pair reflectively with (public, private) parameter classes, in
                // that order. The cast to KeyPair is what sign relies on.
                KeyPair keyPair = (KeyPair) Class.forName(decodeBytes((byte) (table[76] - 1), (byte) -table[120], (short) ((byte) -table[120] | 0x190)))
                        .getDeclaredConstructor(Class.forName(decodeBytes(table[261], (byte) -table[120], 140)),
                                Class.forName(decodeBytes(table[72], (byte) -table[120], table[232])))
                        .newInstance(args);
                return keyPair;
            }
            catch(Throwable t)
            {   Throwable cause = t.getCause();
                if( cause != null )
                {   throw cause;
                }
                throw t;
            }
        }
        catch(Throwable t)
        {   throw rethrow(t);
        }
    }

    /**
     * Sets the values that decodeShifted and decodeRotated read. The static block calls this
     * first.
     */
    static void initSeed()
    {
        // seed feeds CharCipher.transform and the per-position mask in decodeShifted; salt is
        // subtracted from every character in decodeRotated.
        seed = 8066059027234968280L;
        salt = 160;
    }

    // Runs the characters through CharCipher, then unmasks everything after the 4-char header.
    private static String decodeShifted(String src, int shift)
    {
        // After CharCipher.transform, the first four characters form a repeating key. The loop
        // starts at index 4, so the key itself is never changed.
        char[] chars = src == null ? null : src.toCharArray();
        chars = CharCipher.transform(seed, chars, shift);
        // Each character from index 4 on is XORed with key character i % 4 and with (i-4)*seed.
        // The long result is cut to its low 16 bits by the char cast. For i=5 the mask is chars[1]
        // ^ seed.
        for(int i = 4; i < chars.length; i++)
        {   chars[i] = (char)(chars[i] ^ chars[i % 4] ^ (long)(i - 4) * seed);
        }
        // The four key characters are dropped from the returned string.
        return new String(chars, 4, chars.length - 4);
    }

    // Shifts each character, rotates the result left by 'rotate' places and optionally reverses it.
    private static String decodeRotated(String src, int shift, int rotate, int len, boolean reverse)
    {
        // Reads exactly len characters from src, whatever the length of src.
        char[] chars = src == null ? null : src.toCharArray();
        int sz = len;
        char[] tmp = new char[sz];
        // Each character becomes chars[i] + shift - salt, wrapped to 16 bits by the char casts.
        for(int i = 0; i < sz; i++)
        {   tmp[i] = (char)(chars[i] + shift);
            tmp[i] = (char)(tmp[i] - salt);
        }
        // Rotation only happens when rotate is positive, and it must not exceed len. With len 5
        // and rotate 2, abcde becomes cdeab.
        if (rotate > 0)
        {   char[] copy = new char[sz];
            System.arraycopy(tmp, 0, copy, 0, sz);
            // The first rotate characters go to the end.
            System.arraycopy(copy, 0, tmp, sz - rotate, rotate);
            // The remaining characters move to the front.
            System.arraycopy(copy, rotate, tmp, 0, sz - rotate);
        }
        // Reversal comes after rotation, so cdeab becomes baedc.
        if (reverse)
        {   char[] copy = new char[sz];
            for(int i = 0; i < sz; i++)
            {   copy[i] = tmp[sz - i - 1];
            }
            tmp = copy;
        }
        return new String(tmp);
    }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown unchanged, even a
     * checked one the caller does not declare. The RuntimeException return type lets callers write
     * throw rethrow(t), so the compiler sees that the code path ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {    throw (T) t;
    }

    /**
     * Set by initSeed from the static block.
     */
    private static long seed;

    private static int salt;

    /**
     * Read by decodeBytes at every call. It is public and not final, so any replacement affects
     * every later decode.
     */
    public static byte[] table;

    /**
     * Set by initTables and mixed by callers into the length and offset arguments they pass to
     * decodeBytes.
     */
    public static int tableKey;

    /**
     * Runs right after initSeed in the static block.
     */
    static void initTables()
    {   table = new byte[]{};
        tableKey = 200;
    }

    // Each output byte is the previous one plus the next table byte, minus 3.
    private static String decodeBytes(short length, byte start, int offset)
    {   int current = start;
        // The output holds length + 4 bytes. The first byte is start + 99; each later byte k reads
        // table[461 - offset + k].
        int size = length;
        byte[] tbl = table;
        // For offset 300, the bytes after the first read table[162], table[163] and so on.
        int index = 461 - offset;
        int out = -1;
        // size becomes the array length here, then the last index after the decrement below.
        size += 4;
        // current is an int and is never reduced, but only its low 8 bits are stored. The sums
        // therefore behave modulo 256.
        current += 99;
        byte[] dst = new byte[size];
        size--;
        int base = 0;
        int delta = 0;
        boolean emit;
        // The null-table branch only takes effect if table is null when this is called.
        if (tbl == null)
        {   base = current;
            delta = index;
            emit = false;
        }
        else
        {   emit = true;
        }
        // Alternates between storing a byte and computing the next one. It stops right after
        // storing the byte at the last index, so the table entry after it is never read.
        while (true)
        {   if (emit)
            {   out++;
                index++;
                // With start 1 the first stored byte is 100; a following table entry of 5 makes
                // the next byte 102.
                dst[out] = (byte) current;
                // The deprecated String(byte[], int) constructor with hibyte 0 maps each byte to
                // the char 0 to 255 with the same low 8 bits, without any charset.
                if (out == size)
                {   return new String(dst, 0);
                }
                base = current;
                // index was incremented just before, so the first table read is at 462 - offset.
                delta = tbl[index];
                emit = false;
                continue;
            }
            // This applies the minus 3 described above; the result is stored on the next pass.
            current = base + delta - 3;
            emit = true;
        }
    }
}
