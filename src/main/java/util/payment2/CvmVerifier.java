/*
 * Checks whether the device supports the cardholder verification method stored in Defaults, then
 * finishes payment setup on a separate high-priority thread. verify starts that thread and returns
 * null at once, so callers read the outcome from Defaults (latchResult, paymentState) and wait on
 * InitLatch's done latch. When the method is supported, the thread stores a SignatureState, waits
 * up to 200 ms each for the run and verify latches, and starts a PaymentController only if
 * PaymentServiceManager reports READY. Each step is timed through Metrics, and the done latch is
 * counted down both on normal completion and from the uncaught-exception handler.
 */
package util.payment2;

import androidx.annotation.NonNull;

import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceKeyguardSupport;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.AndroidContextResolver;

import util.core.codec.chars.ArrayMixer;
import util.core.codec.chars.CharCipher;
import util.bridge.SdkFlags;
import util.auth.ui.BiometricSupportHelper;
import util.apdu.ErrorFactory;
import util.decoding.Logger;
import util.codec.Metrics;
import util.model.Defaults;
import util.model.Holder;
import util.model.ResultKey;
import util.payment.result.PaymentTypeFactory;
import util.payment.result.SignatureState;
import util.payment.InitLatch;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CvmVerifier implements Transformer {

    static {
        // The key fields below have no initializers, so the values set here are not reset when the
        // later field declarations run in textual order.
        initKeys();
    }

    private static final String logTag = CvmVerifier.class.getSimpleName();

    /**
     * Returns before any check runs; the real result arrives later through Defaults and the done
     * latch.
     */
    public Object verify(PaymentType paymentType) {

        Logger.debug(logTag, decryptString("", 0).intern());
        runVerificationAsync(paymentType);
        return null;
    }

    /**
     * Reads the method from Defaults. Only BIOMETRICS and DEVICE_KEYGUARD are probed on the
     * device; any other value, null included, counts as supported.
     */
    private boolean checkCvmSupport() {
        final CHVerificationMethod resultCvm = (CHVerificationMethod) Defaults.getDefault().get(ResultKey.cvmMethod).getValue();

        android.content.Context context = AndroidContextResolver.getApplicationContext();
        if (resultCvm == CHVerificationMethod.BIOMETRICS) {
            long StartTime = System.currentTimeMillis();

            BiometricsSupport biometricsSupport = BiometricSupportHelper.getBiometricsSupportFallback(context);

            // Records the time spent since the probe began.
            Metrics.record(decryptWithKeys("", "", 0x561e4420, (char) 0x2586, "").intern(), StartTime);

            if (biometricsSupport == BiometricsSupport.SUPPORTED) {
                Logger.debug(logTag, decryptWithKeys("", "", 0, (char) 0, "").intern());
                return true;
            } else {
                Logger.debug(logTag, decryptWithKeys("", "", 0, (char) 60486, "").intern());
                return false;
            }
        } else if (resultCvm == CHVerificationMethod.DEVICE_KEYGUARD) {
            long startTime = System.currentTimeMillis();

            DeviceKeyguardSupport deviceKeyguardSupport = BiometricSupportHelper.getDeviceKeyguardSupport(context);

            Metrics.record(decryptString("", 0).intern(), startTime);

            if (deviceKeyguardSupport == DeviceKeyguardSupport.SUPPORTED) {
                Logger.debug(logTag, decryptWithKeys("", "", 0, (char) 0, "").intern());
                return true;
            } else {
                // Unlike the other branches, this log is written only when SdkFlags.debug is set.
                if (SdkFlags.debug) Logger.debug(logTag, decryptString("", 0).intern());
                return false;
            }
        } else {
            return true;
        }

    }

    private void runVerificationAsync(final PaymentType paymentType) {
        // A fresh latch is installed before the thread starts, so waiters block on this run rather
        // than on an earlier one. Each call replaces the previous latch.
        InitLatch.latch.set(new CountDownLatch(1));
        Thread reactor = new Thread(new Runnable() {
            // Only the low 16 bits matter, because decryptRunString casts each XOR result to char.
            private static final long runKey = 1510313071947913507L;

            @Override
            public void run() {
                boolean isSupported = checkCvmSupport();

                if (isSupported) {
                    Holder<Boolean> result = new Holder<Boolean>(Boolean.TRUE);
                    Defaults.getDefault().set(ResultKey.latchResult, result);

                    long startTime = System.currentTimeMillis();
                    awaitAndFinish(paymentType);

                    Metrics.record(decryptRunString("", 17093).intern(), startTime);
                } else {
                    Holder<Boolean> result = new Holder<Boolean>(Boolean.FALSE);
                    Defaults.getDefault().set(ResultKey.latchResult, result);
                }

                // Reached on both branches, so the done latch falls to zero once per run unless an
                // exception escapes first.
                InitLatch.latch.getDoneLatch().countDown();

            }

            // Decodes an obfuscated string literal with this runnable's own key.
            private String decryptRunString(String value, int key) {
                char[] chars = value != null ? value.toCharArray() : null;
                char[] decoded = new char[chars.length];
                for (int i = 0; i < chars.length; i++) {
                    // Each char is XORed with i*key and runKey. For example, at i=2 with key
                    // 17093, 34186 is mixed in before truncation to 16 bits.
                    decoded[i] = (char) (chars[i] ^ i * key ^ runKey);
                }
                return new String(decoded);
            }
        });

        // If run throws, this reports PAYMENT_WRONG_STATE and still counts down the done latch, so
        // waiters are released.
        reactor.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                ErrorFactory.report(PaymentServiceErrorCode.PAYMENT_WRONG_STATE, e.getMessage());

                InitLatch.latch.getDoneLatch().countDown();

            }
        });

        reactor.setPriority(Thread.MAX_PRIORITY);
        reactor.start();
    }

    private void awaitAndFinish(PaymentType paymentType) {

        Logger.debug(logTag, decryptWithKeys("", "", 0, (char) 0, "").intern() + paymentType.name());
        long startTime = System.currentTimeMillis();

        // The factory is always given TRUE here, because this path is reached only after the
        // method was found supported.
        SignatureState state = PaymentTypeFactory.factory.create(Boolean.TRUE, paymentType);

        Holder<SignatureState> result = new Holder<SignatureState>(state);
        Defaults.getDefault().set(ResultKey.paymentState, result);

        Logger.debug(logTag, decryptWithKeys("", "", 0, (char) 0, "").intern() + result);

        Metrics.record(decryptWithKeys("", "", 0, (char) 25037, "").intern(), startTime);

        long startTimeRunLatch = System.currentTimeMillis();
        try {
            // Waits up to 200 ms. On timeout it logs and returns without handling the flow or
            // starting the controller.
            boolean isRunDone = InitLatch.latch.getRunLatch().await(200, TimeUnit.MILLISECONDS);
            if (!isRunDone) {
                Logger.error(logTag, decryptString("", 0).intern());

                return;
            }

            PaymentFlowHandler errorCode = new PaymentFlowHandler();

            // Always passes CONTACTLESS, not the paymentType argument.
            errorCode.handlePaymentType(PaymentType.CONTACTLESS);

            Logger.debug(logTag, decryptWithKeys("", "", 0xfbb0b741, (char) 0xb463, "").intern());

            Metrics.record(decryptString("", 0).intern(), startTimeRunLatch);

            long startTimeVerifyLatch = System.currentTimeMillis();
            // A second 200 ms wait, so the two latches can delay the thread by up to about 400 ms
            // in total.
            boolean isVerifyDone = InitLatch.latch.getVerifyLatch().await(200, TimeUnit.MILLISECONDS);
            if (!isVerifyDone) {
                Logger.error(logTag, decryptWithKeys("", "", -931431518, (char) 0x7d9d, "").intern());
                return;
            }
            Metrics.record(decryptWithKeys("", "", 0, (char) 0xffa8, "").intern(), startTimeVerifyLatch);

            // The controller starts only in READY state. Any other status is reported as
            // NO_DEFAULT_CARD.
            if (PaymentServiceManager.Mode.INSTANCE.getStatus() == PaymentServiceManager.Status.READY) {
                long startControllerTime = System.currentTimeMillis();
                Logger.debug(logTag, decryptWithKeys("", "", -788375295, (char) 61207, "").intern());
                PaymentController controller = new PaymentController();

                controller.start();
                Metrics.record(decryptWithKeys("", "", -1789698530, (char) 0, "").intern(), startControllerTime);

                Logger.debug(logTag, decryptWithKeys("", "", 1844542053, (char) 0x2bfd, "").intern());

            } else {
                PaymentServiceErrorCode err = PaymentServiceErrorCode.NO_DEFAULT_CARD;
                ErrorFactory.report(err, decryptWithKeys("", "", 0xe1586c35, (char) 0, "").intern());
            }
        } catch (InterruptedException e) {
            Logger.error(logTag, decryptString("", 0).intern());
        }
    }

    @Override
    public Object apply(Object o) {
        // A non-PaymentType argument throws ClassCastException.
        return verify((PaymentType) o);
    }

    /**
     * Set only by initKeys and read by the two decoders.
     */
    private static long keyA, keyB;
    private static int keyC;
    private static char keyD;

    // Decodes an obfuscated string literal; the first four decoded chars serve as the running key.
    private static String decryptString(String stringA, int charBKey) {
        // The input is first transformed with keyA and charBKey. From index 4 on, each char is
        // XORed with one of the first four chars and with (i-4)*keyA. The first four chars are
        // never changed by the loop, so they act as a fixed key, and the returned text leaves them
        // out, making it length minus four chars long.
        char[] array = stringA != null ? stringA.toCharArray() : null;
        array = CharCipher.transform(keyA, array, charBKey);
        for (int i = 4; i < array.length; i++) {
            array[i] ^= array[i%4] ^ (i-4)*keyA;
        }
        return new String(array, 4, array.length - 4);
    }

    // Decodes stringC using two key arrays derived from stringB and stringA.
    private static String decryptWithKeys(String stringA, String stringB, int baseVal, char charCastKey, String stringC) {
        // charsB needs at least four chars and charsA at least three, since indexes 3 and 2 are
        // used below.
        char[] charsA = stringA != null ? stringA.toCharArray() : null;
        char[] charsB = stringB != null ? stringB.toCharArray() : null;
        char[] charsC = stringC != null ? stringC.toCharArray() : null;

        // Both seeds are modified, so the work is done on copies.
        char[] charsBCloned = charsB.clone();
        char[] charsACloned = charsA.clone();
        charsBCloned[0] ^= charCastKey;
        // Only the low 16 bits of baseVal are added. For example, 0x561e4420 adds 0x4420.
        charsACloned[2] += (char)baseVal;
        char[] decoded = new char[charsC.length];
        for(int i = 0; i < decoded.length; i++) {
            // ArrayMixer updates the B copy on every step. The output char then takes its key from
            // B at (i+3)%4, so index 3 is used at i=0 and index 0 at i=1 and i=5.
            ArrayMixer.mix(charsBCloned, charsACloned, i);
            decoded[i] = (char)(charsC[i] ^ charsBCloned[(i+3)%4] ^ keyB^ keyC^ keyD);
        }

        return new String(decoded);
    }

    /**
     * Package-private, so it can be called again; doing so only restores the same constants.
     */
    static void initKeys() {
        keyA = -5868048504224178780L;
        keyB = -5067759210836834184L;
        keyC = 0;
        keyD = '\0';
    }
}
