/*
 * Provides the shared payment-session behaviour that concrete services extend; subclasses supply
 * verifier creation through createVerifier and the reaction to a timeout through onSessionTimeout.
 * Card-specific timeouts are read through CardServiceWrapper, turned into milliseconds in static
 * fields, and then drive two timers: a CountDownTimer from startResetTimer and a one-shot
 * java.util.Timer from scheduleTimer that ends in onSessionTimeout. closeSession stops both timers
 * unless told to keep them, then asks the superclass for the TransactionContext. QR-code and
 * remote-payment results pass through static fields, so every instance shares them, and QR data is
 * wiped after one read. Log and error texts are built at run time by two private routines that
 * read static tables set in the static initializer.
 */
package util.channel;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.CVMResetTimeoutListener;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.payment.engine.qrcode.QRCodeData;
import com.welrotec.mfs.mwsdk.payment.engine.remote.RemotePaymentOutputData;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import util.collections.MethodMarker;
import util.bridge.ApduCodec;
import util.aid.CardServiceWrapper;
import util.card.CardDataUtil;
import util.h.xy.exception.PaymentException;
import util.card.sync.CardManager;
import util.decoding.Logger;
import util.sdk.core.qrcode.QrCodeSource;
import util.cvm.result.VerificationHandler;
import util.sdk.text.cipher.CharCipher;

public abstract class BasePaymentService extends PaymentServiceBase {

    static final String TAG = BasePaymentService.class.getName();
    /**
     * Static, so shared by all instances; loadResetTimeout replaces this 60000 default with the
     * card's value times 1000.
     */
    protected static long timeoutMillis = 60000L;
    /**
     * Stays 0 until loadDualTapTimeout sets it, which happens before scheduleTimer reads it.
     */
    protected static long resetDelayMillis = 0L;//milliseconds

    private VerificationHandler verificationHandler;

    public BasePaymentService(PaymentServiceListener paymentServiceListener,
                              VerificationHandler verificationHandler,
                              boolean isMp) {
        super(paymentServiceListener, isMp);
        this.verificationHandler = verificationHandler;
    }


    /**
     * Set through setCVMResetTimeoutListener and set back to null by cancelResetTimer whenever a
     * count-down timer exists.
     */
    CVMResetTimeoutListener cvmResetListener;

    @Override
    public void setCVMResetTimeoutListener(CVMResetTimeoutListener cvmResetTimeoutListener) {
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        Logger.debug(decryptString("",
                        -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern(),
                decryptString("", 1 + Color.green(0)).intern());
        this.cvmResetListener = cvmResetTimeoutListener;
    }


    /**
     * Only logs, then passes the method through resolveVerifier to the subclass's createVerifier,
     * so the returned object and its type come from the subclass.
     */
    @Override
    public Object getCHVerifier(CHVerificationMethod chvm) {
        double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int quartSecSign = quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1;
        String logTag = decryptString("", (1 ^ -quartSecSign) + ((1 & -quartSecSign) << 1)).intern();
        int keyCode = -KeyEvent.keyCodeFromString("");
        Logger.debug(logTag, decryptString("", (1 ^ -keyCode) + ((1 & -keyCode) << 1)).intern());
        return resolveVerifier(chvm);
    }


    abstract Object createVerifier(CHVerificationMethod chvm);


    private final Object resolveVerifier(CHVerificationMethod chvm) {
        return createVerifier(chvm);
    }

    protected VerificationHandler getVerificationHandler() {
        return verificationHandler;
    }

    @Override
    public void setData(String cardAid, byte[] bytes) {
        String logTag = decryptString("", -TextUtils.indexOf("", '0')).intern();
        float minVolume = AudioTrack.getMinVolume();
        int volumeSign = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Logger.debug(logTag, decryptWithKey(null, null,
                ((0x7f | -volumeSign) << 1) - (0x7f ^ -volumeSign), "").intern());
        // The AID and raw bytes go unchanged to the CardDataUtil singleton, so they are kept for
        // the whole process and not for this instance alone.
        CardDataUtil.INSTANCE.store(cardAid, bytes);

    }

    /**
     * Logs, then builds the map through buildAdditionalData, which can throw PaymentException.
     */
    @Override
    public Map<String, String> getAdditionalData() {
        int slopShift = ViewConfiguration.getTouchSlop() >> 8;
        String logTag = decryptString("", (1 & -slopShift) + (1 | -slopShift)).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int frictionSign = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Logger.debug(logTag, decryptWithKey(null, null,
                (0x80 ^ frictionSign) + ((0x80 & frictionSign) << 1), "").intern());
        return buildAdditionalData();
    }

    /**
     * Assigned the started timer by startResetTimer; cancelResetTimer cancels it but leaves the
     * field set.
     */
    CountDownTimer countDownTimer;
    /**
     * Non-null only between scheduleTimer and the next cancelTimer call, including the one the
     * task makes when it fires.
     */
    private Timer resetTimer;
    /**
     * True from startResetTimer until closeSession is called with keepTimers false.
     */
    protected boolean active = false;

    public abstract void onSessionTimeout();

    /**
     * Static hand-over slot filled by setQrCodeData and emptied by takeQrCodeData, so each value
     * can be read once.
     */
    protected static QRCodeData qrCodeData;

    protected static RemotePaymentOutputData remotePaymentData;

    /**
     * Must follow a setQrCodeData call; when the slot is null the cast and extract call throw
     * NullPointerException.
     */
    @MethodMarker
    private QRCodeData takeQrCodeData() {
        QRCodeData output = ((QrCodeSource) qrCodeData).extract();
        // The extracted copy is taken first, so wiping and clearing the stored value does not
        // affect what is returned.
        qrCodeData.wipe();
        qrCodeData = null;
        return output;
    }

    @Override
    @MethodMarker
    public QRCodeData getQRCodeData() {
        String logTag = decryptString("", 1 + (ViewConfiguration.getTouchSlop() >> 8)).intern();
        double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Logger.debug(logTag, decryptWithKey(null, null,
                127 + (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1), "").intern());
        return takeQrCodeData();
    }

    /**
     * Unlike the QR path, the stored value is not cleared, so repeated calls return the same
     * object.
     */
    @Override
    public RemotePaymentOutputData getRemotePaymentData() {
        char mirror = AndroidCharacter.getMirror('0');
        String logTag = decryptString("", (0x31 & -mirror) + (0x31 | -mirror)).intern();
        long threadTime = SystemClock.currentThreadTimeMillis();
        int threadTimeSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        Logger.debug(logTag, decryptWithKey(null, null,
                (0x7e & -threadTimeSign) + (0x7e | -threadTimeSign), "").intern());
        return logRemotePayment();
    }

    /**
     * Needs setRemotePaymentData to have run first, otherwise getDpan throws NullPointerException.
     */
    @MethodMarker
    private RemotePaymentOutputData logRemotePayment() {
        RemotePaymentOutputData output = remotePaymentData;
        // For a DPAN of 5412345678901234 the log shows ****1234; null or values of four characters
        // or fewer are logged as they are.
        String dpan = output.getDpan();
        // Only the last four digits of the DPAN are written to the log
        Logger.info(decryptWithKey(null, null, 126 - ~-TextUtils.lastIndexOf("", '0', 0) - 1, "").intern(),
                dpan == null || dpan.length() <= 4 ? dpan : "****" + dpan.substring(dpan.length() - 4));
        return output;
    }


    /**
     * Writes the static slot, so data set by one instance is what any instance's getQRCodeData
     * returns next.
     */
    @MethodMarker
    protected void setQrCodeData(QRCodeData qrCodeData) {
        BasePaymentService.qrCodeData = qrCodeData;
    }

    @MethodMarker
    protected void setRemotePaymentData(RemotePaymentOutputData remotePaymentOutputData) {
        BasePaymentService.remotePaymentData = remotePaymentOutputData;
    }

    /**
     * The starting empty map is replaced by whatever CardManager returns for the current session
     * context.
     */
    private final Map<String, String> buildAdditionalData() {
        Map<String, String> additionalData = new HashMap<>();
        try {
            additionalData = CardManager.INSTANCE.fetchAdditionalData(getSessionContext());
        } catch (JSONException e) {
            int blue = -Color.blue(0);
            String message = decryptWithKey(null, null, ((0x7f | blue) << 1) - (0x7f ^ blue), "").intern();
            throw new PaymentException(message, e);
        }
        return additionalData;
    }

    /**
     * Synchronized with both cancel methods, so a timer task that fires now waits for the session
     * to close.
     */
    public synchronized TransactionContext closeSession(boolean success, boolean keepTimers) {
        Logger.verbose(TAG, decryptWithKey(null, null,
                127 - ~(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 1, "").intern());
        // The timers are only stopped when they are not to be kept
        if (!keepTimers) {
            active = false;
            cancelResetTimer();
            cancelTimer();
        }
        // Runs in both cases, so a context is always built, even when the timers keep running.
        return super.createTransactionContext(success);
    }

    static {
        // Java runs static initializers in the order they appear; the cipher fields below have no
        // initializers of their own, so the values set by initStatics are kept.
        initStatics();
    }

    /**
     * Also drops the CVM listener, so a later reset needs setCVMResetTimeoutListener to be called
     * again.
     */
    public final synchronized void cancelResetTimer() {
        if (countDownTimer != null) {
            long cpuTime = android.os.Process.getElapsedCpuTime();
            int cpuTimeSign = cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1;
            Logger.info(TAG, decryptWithKey(null, null,
                    ((0x7e | cpuTimeSign) << 1) - (0x7e ^ cpuTimeSign), "").intern());
            countDownTimer.cancel();
            cvmResetListener = null;
        }
    }

    /**
     * Nulling the field makes a second call do nothing; a cancelled Timer cannot be reused, so
     * scheduleTimer always makes a new one.
     */
    public final synchronized void cancelTimer() {
        if (resetTimer != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger.info(TAG, decryptString("",
                    elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1).intern());
            resetTimer.cancel();
            resetTimer = null;
        }
    }

    /**
     * Blocks on fetchCardDetails; a failed or empty result keeps the default of 45, which becomes
     * 45000 ms.
     */
    protected void loadResetTimeout() {
        Logger.info(TAG, decryptWithKey(null, null,
                127 - ~(android.os.Process.myPid() >> 22) - 1, "").intern());
        AsyncResult asyncResult1 = new CardServiceWrapper(getSessionContext()).fetchCardDetails();
        int timeoutMillis1 = 45;
        if (asyncResult1.isSuccessful() && asyncResult1.getResult() != null) {
            DigitalizedCardDetails digitalizedCardDetails = (DigitalizedCardDetails) asyncResult1.getResult();
            timeoutMillis1 = digitalizedCardDetails.getCVMResetTimeout();
        }
        // The static field changes for every instance, not just this session.
        BasePaymentService.timeoutMillis = timeoutMillis1 * 1000L;
        Logger.info(TAG, decryptString("", -TextUtils.lastIndexOf("", '0', 0)).intern() + timeoutMillis);
    }

    /**
     * Same lookup as loadResetTimeout but for the dual-tap value, falling back to 30, that is
     * 30000 ms, and it schedules the one-shot timer straight away.
     */
    protected void loadDualTapTimeout() {
        int pidShift = android.os.Process.myPid() >> 22;
        Logger.info(TAG, decryptWithKey(null, null, (0x7f & pidShift) + (0x7f | pidShift), "").intern());
        AsyncResult asyncResult = new CardServiceWrapper(getSessionContext()).fetchCardDetails();
        int timeoutMilli = 30;
        if (asyncResult.isSuccessful() && asyncResult.getResult() != null) {
            DigitalizedCardDetails digitalizedCardDetails = (DigitalizedCardDetails) asyncResult.getResult();
            timeoutMilli = digitalizedCardDetails.getDualTapResetTimeout();
        }
        resetDelayMillis = timeoutMilli * 1000;
        scheduleTimer();
        double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int quartSecSign = quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1;
        Logger.info(TAG, decryptWithKey(null, null,
                ((0x7f | -quartSecSign) << 1) - (0x7f ^ -quartSecSign), "").intern() + resetDelayMillis);
    }

    protected CHVerificationMethod cvmMethod;

    /**
     * The parameter hides the static field of the same name; here it is both the total run time
     * and the value passed on to ResetCountDownTimer, with a tick every 1000 ms.
     */
    protected void startResetTimer(PaymentService paymentService, long resetDelayMillis) {
        int measuredSize = View.resolveSizeAndState(0, 0, 0);
        Logger.info(TAG, decryptWithKey(null, null,
                ((0x7f | -measuredSize) << 1) - (0x7f ^ -measuredSize), "").intern() + resetDelayMillis);
        active = true;
        this.countDownTimer = new ResetCountDownTimer(this, resetDelayMillis, 1000L, paymentService, resetDelayMillis).start();
    }

    /**
     * Cancels any earlier timer first, so at most one forced-deactivation task is pending at a
     * time.
     */
    private void scheduleTimer() {
        int lastIndex = TextUtils.lastIndexOf("", '0');
        Logger.info(TAG, decryptWithKey(null, null,
                ((0x7e | -lastIndex) << 1) - (0x7e ^ -lastIndex), "").intern() + resetDelayMillis);
        cancelTimer();
        resetTimer = new Timer();
        // Runs once on the Timer's own background thread, not the main thread.
        TimerTask forcedDeactivationTask = new TimerTask() {
            @Override
            public void run() {
                // Clears the timer before calling onSessionTimeout, so a subclass's timeout
                // handling sees no pending timer.
                cancelTimer();
                onSessionTimeout();
            }
        };
        resetTimer.schedule(forcedDeactivationTask, resetDelayMillis);
    }

    /**
     * Returns true only when the first decoded element equals 1; a decode failure is logged and
     * gives false.
     */
    @Override
    public boolean setPPSEFci(byte[] bArr) {
        String logTag = decryptString("", -TextUtils.indexOf("", '0', 0)).intern();
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int zoomTimeoutSign = zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1;
        Logger.debug(logTag, decryptWithKey(null, null,
                (0x7e & zoomTimeoutSign) + (0x7e | zoomTimeoutSign), "").intern());
        boolean waitOnTokenActivation = false;
        try {
            // An empty decoded array throws ArrayIndexOutOfBoundsException, which this catch does
            // not handle.
            waitOnTokenActivation = ApduCodec.ENCODER.decode(bArr)[0] == 1;
        } catch (InternalComponentException e) {
            Logger.warn(TAG, decryptWithKey(null, null, 127 + Color.alpha(0), "").intern() + e.getMessage());
        }
        return waitOnTokenActivation;
    }

    /**
     * CharCipher first transforms the characters with cipherKey and the given key; the loop then
     * XORs each character from index 4 on with one of the first four and with (index - 4) times
     * cipherKey cut to 16 bits. At index 5 that is decoded[1] and the low 16 bits of one times
     * cipherKey.
     */
    private static String decryptString(String encoded, int key) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = CharCipher.transform(cipherKey, encodedChars, key);
        // The first four characters only seed the decoding
        for (int index = 4; index < decoded.length; index++) {
            decoded[index] = (char) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * cipherKey);
        }
        // The four seed characters are left out, so the result is four characters shorter than the
        // transformed array.
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Decides which branch decryptWithKey takes; with flagPrimary true the byte-array branch is
     * always used.
     */
    static void initStatics() {
        cipherKey = 8654165797870667653L;
        flagPrimary = true;
        cipherOffset = 133;
        flagReversed = true;
        cipherTable = new char[]{};
    }

    private static boolean flagPrimary;
    private static boolean flagReversed;
    private static char[] cipherTable;
    private static int cipherOffset;
    private static long cipherKey;

    /**
     * The cast to T is erased, so a checked Throwable is rethrown as it is without being wrapped;
     * the RuntimeException return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Each branch fills the result from its input in reverse order: position 0 takes the last
     * element, which is offset by padding to index cipherTable, and cipherOffset is subtracted
     * from the looked-up character.
     */
    private static String decryptWithKey(String cryptKey, int[] cryptArr, int padding, String dataStr) {
        try {
            byte[] bytes = dataStr != null ? dataStr.getBytes("") : null;
            char[] chars = cryptKey != null ? cryptKey.toCharArray() : null;

            char[] keyTable = cipherTable;
            int keyOffset = cipherOffset;

            char[] result;

            // The first branch adds padding to the byte index, while the other two subtract it.
            if (flagPrimary) {
                result = new char[bytes.length];
                for (int i = 0; i < result.length; i++) {
                    result[i] = (char) (keyTable[bytes[result.length - 1 - i] + padding] - keyOffset);
                }
                return new String(result);
            }

            if (flagReversed) {
                result = new char[chars.length];
                for (int i = 0; i < result.length; i++) {
                    result[i] = (char) (keyTable[chars[result.length - 1 - i] - padding] - keyOffset);
                }
                return new String(result);
            }

            result = new char[cryptArr.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = (char) (keyTable[cryptArr[result.length - 1 - i] - padding] - keyOffset);
            }
            return new String(result);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
}
