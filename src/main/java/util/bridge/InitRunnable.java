/*
 * Runs SDK initialization and routes the outcome to the right thread. On success it calls
 * SdkManager.doInit and sends a local broadcast. It then posts SetupCompleteRunnable to the UI
 * thread if the singleton reached STATE_INITIALIZED, releases the shared InitLatch and logs an
 * info line. Any exception instead logs the stack trace, shuts down the SDKController and posts
 * ErrorReportRunnable to the handler. Both child runnables read listener through this object.
 */
package util.bridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import util.decoding.Logger;
import util.notify.ModuleConfigurator;
import util.notify.NotificationHelper;
import util.payment.InitLatch;

final class InitRunnable implements Runnable {

    final SdkManager sdkManager;
    final Context context;
    final ModuleConfigurator moduleConfigurator;
    /**
     * Read later by both child runnables, each of which skips its callback when this is null.
     */
    final SDKControllerListener listener;
    final CustomConfiguration configuration;
    /**
     * Thread on which failures are reported; the success callback goes to the UI thread instead.
     */
    final Handler handler;

    InitRunnable(SdkManager sdkManager, Context context, ModuleConfigurator moduleConfigurator, SDKControllerListener listener, CustomConfiguration configuration, Handler handler) {
        this.sdkManager = sdkManager;
        this.context = context;
        this.moduleConfigurator = moduleConfigurator;
        this.listener = listener;
        this.configuration = configuration;
        this.handler = handler;
    }

    @Override
    public void run() {
        try{
            sdkManager.doInit(context, moduleConfigurator, listener, configuration);
            // PointF.length(0, 0) is 0, so the sign expression passes start 0; a fling velocity
            // below 65536 shifts to 0, so the length is 0x16 = 22.
            float pointLength = PointF.length(0.0F, 0.0F);
            int flingShift = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Intent intent = new Intent(decode(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1, ((0x16 | flingShift) << 1) - (0x16 ^ flingShift), (char)TextUtils.indexOf("","")).intern());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            // The success callback is posted only for STATE_INITIALIZED, and the broadcast has
            // already been sent either way.
            if (SdkManager.instance.state == SDKServiceState.STATE_INITIALIZED) {
                NotificationHelper.getInstance().runOnUiThread(new SetupCompleteRunnable(this));
            }
            // Waiters on InitLatch are released only on this path, since the catch block does not
            // count it down.
            InitLatch.INSTANCE.getLatch().countDown();
            String tag = SdkManager.tag;
            // A small max key code and a tid below 2^22 both shift to 0, so start is 22 and the
            // length is 0x31 = 49; converting 0 quarter-seconds gives 0.0, so the mask's sign term
            // is 0.
            int start = 22 - (KeyEvent.getMaxKeyCode() >> 16);
            int tidShift = android.os.Process.myTid() >> 22;
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Logger.info(tag, decode(start, (0x31 ^ -tidShift) + ((0x31 & -tidShift) << 1), (char) (19254 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1))).intern());
        }catch (Exception ex){
            Logger.error(SdkManager.tag, Logger.getStackTraceString(ex));
            // The controller is shut down synchronously, before the error report is even posted,
            // so onError always arrives after shutdown.
            SDKController.getInstance().shutDown();
            handler.post(new ErrorReportRunnable(this, ex));
        }
    }


    private static long xorKey = -338571567524722933L;

    private static char[] charTable = new char[] {

    };

    // Each char is taken from the table and XORed with its position times the key and with the mask.
    private static String decode(int start, int length, char mask){
        char[] result = new char[length];
        for (int counter = 0; counter < length; counter++) {
            // The product counter * xorKey is a long, and only its low 16 bits survive the char
            // cast; start + length must stay within charTable.
            result[counter] = (char) (int) (charTable[start + counter] ^ counter * xorKey ^ mask);
        }
        return new String(result);
    }
}
