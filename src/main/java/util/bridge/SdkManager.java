/*
 * Manages the lifecycle of a payment SDK as a single shared object that moves through
 * not-initialized, in-progress and initialized states. init starts a background thread and hands
 * its arguments and a main-looper Handler to InitRunnable, while doInit runs the setup sequence
 * under the object lock: it guards on state, runs SdkSetupHelper, then either reports an error or
 * attaches the listener and marks the SDK initialized. getService maps a module name to one of six
 * service singletons, and reset clears all six and returns the state to not-initialized so setup
 * can run again. Every state change goes through the synchronized setState, which logs the old and
 * new state around the write.
 */
package util.bridge;

import android.content.Context;
import android.os.Handler;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import java.util.HashMap;

import util.arrays.ByteUtils;
import util.cvm.service.ProfileService;
import util.cvm.service.ReaderConfig;
import util.decoding.ErrorKeys;
import util.decoding.FlagHolder;
import util.decoding.Logger;
import util.sdk.internal.deviceinfo.DeviceInfoService;
import util.sdk.internal.errors.BaseException;
import util.notify.ModuleConfigurator;
import util.notify.NotificationHelper;
import util.provisioning.AccessTokenManager;
import util.provisioning.CardCache;
import util.provisioning.EnrollingServiceFactory;
import util.provisioning.ProvisioningCallbacks;
import util.device.status.StatusCodes;

public final class SdkManager {

    /**
     * Holds the class name and is used as the logging tag; it is assigned in the static block
     * after initStatics.
     */
    static final String tag;

    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only place
     * an instance is made.
     */
    static SdkManager instance;

    /**
     * Volatile so that getState, which takes no lock, sees the latest value written by the
     * synchronized setState.
     */
    volatile SDKServiceState state = SDKServiceState.STATE_NOT_INITIALIZED;

    private final SdkSetupHelper setup = new SdkSetupHelper();

    // lookup table used by decodeString
    private static char[] charTable;

    // value subtracted from every char looked up by decodeString
    private static int charShift;

    /**
     * Picks the char-array input over the int-array input in decodeString when the byte input is
     * not used.
     */
    private static boolean useCharInput;

    /**
     * When true, decodeString reads its byte input and ignores the char and int inputs.
     */
    private static boolean useByteInput;

    // lookup table used by decodeChars
    private static char[] keyTable;

    static {
        // Runs first so the lookup tables and flags are set before any later step can call the
        // decode helpers.
        initStatics();
        tag = SdkManager.class.getName();
        instance = null;
    }

    private SdkManager() {
        Logger.info(decodeString(null, null, 127, "").intern(), decodeString(null, null, 127, "").intern());
        setState(SDKServiceState.STATE_NOT_INITIALIZED, decodeChars(new int[]{}, true, "").intern());
        Logger.info(decodeString(null, null, 127, "").intern(), decodeString(null, null, 127, "").intern());
    }

    public static final SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        SdkManager sdkManager = instance;
        return sdkManager;
    }

    public void init(Context context, ModuleConfigurator configurator, SDKControllerListener listener, CustomConfiguration customConfig) {
        startInitThread(context, configurator, listener, customConfig);
    }

    /**
     * Synchronized so two init threads cannot both pass the state guard. Only the not-initialized
     * state proceeds; in-progress and initialized calls only log and return.
     */
    final synchronized void doInit(Context context, ModuleConfigurator configurator, SDKControllerListener listener, CustomConfiguration customConfig) throws InternalComponentException {
        if (state != SDKServiceState.STATE_NOT_INITIALIZED) {
            if (state == SDKServiceState.STATE_INITIALIZING_IN_PROGRESS) {
                Logger.debug(tag, decodeString(null, null, 127, "").intern());
            } else if (state == SDKServiceState.STATE_INITIALIZED) {
                Logger.debug(tag, decodeString(null, null, 127, "").intern());
            }
            return;
        }
        Logger.info(decodeString(null, null, 127, "").intern(), decodeString(null, null, 127, "").intern());
        Logger.debug(tag, decodeChars(new int[]{}, true, "").intern());
        setState(SDKServiceState.STATE_INITIALIZING_IN_PROGRESS, decodeChars(new int[]{}, true, "").intern());
        CustomConfiguration readerConfig = customConfig;
        if (readerConfig == null) {
            Logger.debug(tag, decodeChars(new int[]{}, true, "").intern());
            readerConfig = new CustomConfiguration.Builder().build();
        }
        // Clears the shared status before setup so a stale code from an earlier attempt is not
        // left in place if setup fails.
        StatusCodes.getInstance().resetStatus();
        int statusCode = setup.runSetup(context, listener, (ReaderConfig) readerConfig);
        Logger.info(decodeString(null, null, 127, "").intern(), decodeString(null, null, 127, "").intern());
        StatusCodes.getInstance().setStatus(statusCode);
        // -91 is the status the setup reports on success
        if (statusCode != -91) {
            HashMap sdkVariables = new HashMap<>();
            Logger.debug(tag, decodeChars(new int[]{}, true, "").intern());
            // The error code packs the error kind into the upper bits and the low byte of the
            // status into the lower bits. For a status of -5, statusCode & 0xFF is 251 (0xFB), so
            // the code is the ordinal times 256 plus 251, which is then passed to ByteUtils.toHex.
            int errorBits = SDKInitializeErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8;
            sdkVariables.put(ErrorKeys.ERROR_CODE, ByteUtils.toHex(errorBits | (statusCode & 0xFF)));
            ErrorWrapper errWrap = new ErrorWrapper<>(SDKInitializeErrorCode.DEVICE_SUSPICIOUS, null, null, sdkVariables);
            Logger.error(decodeChars(new int[]{}, true, null).intern(), decodeChars(new int[]{}, false, "").intern());
            // The state goes back to not-initialized before onError runs, so a call to init made
            // from the error callback is not turned away by the guard.
            setState(SDKServiceState.STATE_NOT_INITIALIZED, decodeString(null, null, 127, "").intern());
            listener.onError(errWrap);
        } else {
            Logger.info(decodeString(null, null, 127, "").intern(), decodeChars(new int[]{}, true, "").intern());
            configurator.attachListener(listener);
            // When FlagHolder.enabled is set, this method leaves the state as in progress and
            // sends no completion notice.
            if (!FlagHolder.enabled) {
                Logger.info(decodeString(null, null, 127, "").intern(), decodeString(null, null, 127, "").intern());
                setState(SDKServiceState.STATE_INITIALIZED, decodeChars(new int[]{}, true, "").intern());
                SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.SDK_INIT_COMPLETED, decodeChars(new int[]{}, true, "").intern());
            }
        }
        // Cleared on both the failure and success paths, so the flag affects only one init
        // attempt.
        FlagHolder.enabled = false;
    }

    private void startInitThread(Context context, ModuleConfigurator configurator, SDKControllerListener listener, CustomConfiguration customConfig) {
        // The Handler is bound to the context's main looper and passed to InitRunnable, so init
        // itself returns at once.
        Handler handler = new Handler(context.getMainLooper());
        new Thread(new InitRunnable(this, context, configurator, listener, customConfig, handler)).start();
    }

    public BusinessService getService(String moduleName) {
        BusinessService service = resolveService(moduleName);
        return service;
    }

    private BusinessService resolveService(String moduleName) {
        // A null or empty name throws BaseException; any other name that matches none of the six
        // comparisons returns null.
        if (moduleName == null || moduleName.length() == 0) {
            throw new BaseException(decodeString(null, null, 127, "").intern());
        }
        Logger.debug(tag, decodeString(null, null, 127, "").intern() + moduleName);
        BusinessService service = null;
        // Names are compared without regard to case. Every module except ProfileService is fetched
        // with the context held by NotificationHelper.
        if (moduleName.equalsIgnoreCase(decodeChars(new int[]{}, false, "").intern())) {
            service = DeviceInfoService.getInstance(NotificationHelper.getInstance().getContext());
        } else if (moduleName.equalsIgnoreCase(decodeString(null, null, 127, "").intern())) {
            service = ProfileService.getInstance();
        } else if (moduleName.equalsIgnoreCase(decodeString(null, null, 127, "").intern())) {
            service = AccessTokenManager.getInstance(NotificationHelper.getInstance().getContext());
        } else if (moduleName.equalsIgnoreCase(decodeString(null, null, 127, "").intern())) {
            service = EnrollingServiceFactory.getInstance(NotificationHelper.getInstance().getContext());
        } else if (moduleName.equalsIgnoreCase(decodeChars(new int[]{}, true, "").intern())) {
            service = ProvisioningCallbacks.getInstance(NotificationHelper.getInstance().getContext());
        } else if (moduleName.equalsIgnoreCase(decodeString(null, null, 127, "").intern())) {
            service = CardCache.getInstance(NotificationHelper.getInstance().getContext());
        }
        return service;
    }

    public void reset() {
        resetServices();
    }

    private void resetServices() {
        Logger.warning(tag, decodeString(null, null, 127, "").intern());
        // Each of the six service singletons is reset in turn before the state is set back, so
        // getService callers never see an initialized state paired with cleared services.
        DeviceInfoService deviceInfo = DeviceInfoService.getInstance(NotificationHelper.getInstance().getContext());
        deviceInfo.reset();
        ProfileService.getInstance().reset();
        AccessTokenManager accessToken = AccessTokenManager.getInstance(NotificationHelper.getInstance().getContext());
        accessToken.reset();
        EnrollingServiceFactory enroll = EnrollingServiceFactory.getInstance(NotificationHelper.getInstance().getContext());
        enroll.reset();
        ProvisioningCallbacks provisioningCallbacks = ProvisioningCallbacks.getInstance(NotificationHelper.getInstance().getContext());
        provisioningCallbacks.reset();
        CardCache cardCacheService = CardCache.getInstance(NotificationHelper.getInstance().getContext());
        cardCacheService.reset();
        setState(SDKServiceState.STATE_NOT_INITIALIZED, decodeString(null, null, 127, "").intern());
    }

    public SDKServiceState getState() {
        return readState();
    }

    private SDKServiceState readState() {
        // Reads through the static instance, which is the same object as this because getInstance
        // is the only creator.
        Logger.debug(tag, decodeChars(new int[]{}, false, "").intern() + instance.state);
        return instance.state;
    }

    public synchronized void setState(SDKServiceState serviceState, String msg) {
        updateState(serviceState, msg);
    }

    private void updateState(SDKServiceState serviceState, String msg) {
        // The previous state is captured before the write so both log lines can show the
        // transition from the old state to the new one.
        SDKServiceState previous = state;
        Logger.info(decodeString(null, null, 127, "").intern(), msg + decodeChars(new int[]{}, true, "").intern() + previous
                + decodeChars(new int[]{}, false, "").intern() + serviceState
                + decodeChars(new int[]{}, false, "").intern()
                + decodeChars(new int[]{}, true, "").intern());
        state = serviceState;
        Logger.info(decodeString(null, null, 127, "").intern(), msg + decodeChars(new int[]{}, true, "").intern() + previous
                + decodeChars(new int[]{}, false, "").intern() + serviceState
                + decodeChars(new int[]{}, false, "").intern()
                + decodeChars(new int[]{}, false, "").intern());
    }

    public boolean isInitialized() {
        // True only for STATE_INITIALIZED; an in-progress state counts as not initialized.
        boolean isInitReturn = getState() != SDKServiceState.STATE_INITIALIZED ? false : true;
        return isInitReturn;
    }

    // Looks each input element up in charTable, walking the input from its end.
    private static String decodeString(String charInput, int[] intInput, int offset, String byteInput) {
        try {
            byte[] bytes = null;
            if (byteInput != null) {
                bytes = byteInput.getBytes("");
            }
            char[] chars = null;
            if (charInput != null) {
                chars = charInput.toCharArray();
            }
            // The table and shift are copied to locals so the loops below read fixed values. The
            // flags pick one input, and each path walks that input from its last element to its
            // first.
            char[] table = charTable;
            int shift = charShift;
            if (useByteInput) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int n = 0; n < length; n++) {
                    // A byte is negative for values above 127, so the offset is added to it to
                    // form the index. For bytes {3, 5} and an offset of 127, result[0] is
                    // table[132] minus the shift and result[1] is table[130] minus the shift.
                    result[n] = (char) (table[bytes[length - 1 - n] + offset] - shift);
                }
                return new String(result);
            }
            if (!useCharInput) {
                int length = intInput.length;
                char[] result = new char[length];
                for (int n = 0; n < length; n++) {
                    // In the int and char paths the offset is subtracted from each element instead
                    // of added.
                    result[n] = (char) (table[intInput[length - 1 - n] - offset] - shift);
                }
                return new String(result);
            }
            int length = chars.length;
            char[] result = new char[length];
            for (int n = 0; n < length; n++) {
                result[n] = (char) (table[chars[length - 1 - n] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // params: start in keyTable, length, value to subtract, rotation
    private static String decodeChars(int[] params, boolean reverse, String byteInput) {
        try {
            byte[] bytes = null;
            if (byteInput != null) {
                bytes = byteInput.getBytes("");
            }
            // params must hold at least four values: the start index in keyTable, the length, the
            // amount to subtract and the rotation.
            int start = params[0];
            int length = params[1];
            int subtract = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(keyTable, start, chars, 0, length);
            if (bytes != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int n = 0; n < length; n++) {
                    if (bytes[n] == 1) {
                        // Each output is twice the table char, plus one when the matching byte is
                        // 1, minus the previous output. For chars {10, 12} and bytes {1, 0},
                        // decoded[0] is 20 + 1 - 0 = 21 and decoded[1] is 24 - 21 = 3.
                        decoded[n] = (char) ((chars[n] << 1) + 1 - previous);
                    } else {
                        decoded[n] = (char) ((chars[n] << 1) - previous);
                    }
                    previous = decoded[n];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Rotates left by rotation places: the first rotation chars move to the end. For
                // "abcde" with a rotation of 2 the result is "cdeab". A rotation larger than
                // length makes arraycopy throw, and the exception is rethrown.
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int n = 0; n < length; n++) {
                    reversed[n] = chars[length - n - 1];
                }
                chars = reversed;
            }
            // The subtraction runs after rotation and reversal, and only when the amount is
            // positive. Subtracting 3 turns 'd' into 'a'.
            if (subtract > 0) {
                for (int n = 0; n < length; n++) {
                    chars[n] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static void initStatics() {
        useByteInput = true;
        charShift = 139;
        useCharInput = true;
        charTable = new char[]{};
        keyTable = new char[]{};
    }

    // rethrows any throwable, checked ones included, unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable pass without a throws clause. The
        // RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
        // that the method ends there.
        throw (T) thrown;
    }
}
