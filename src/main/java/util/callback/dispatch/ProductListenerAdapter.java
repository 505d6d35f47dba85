/*
 * Receives the result of a product request through ResultRouter.Listener and turns it into a task
 * posted to the main thread through ContextHolder. onError2 converts a CodedException into
 * GatewayErrorInfo. onData decrypts the response code; on success it stores each card's info in
 * the manager's cardInfoMap, keyed by product id, before posting the card list. It handles three
 * failure cases, an empty card list, an invalid code and an MGException, and each fills one
 * GatewayErrorInfo and posts its own error task type. Log texts come from decodeStrings, which
 * transforms pairs of characters with the four static keys.
 */
package util.callback.dispatch;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.ProductListener;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import util.core.crypto.chars.PairCipher;
import util.codec.ContextHolder;
import util.codec.Metrics;
import util.core.gateway.digitization.DigitizedCard;
import util.io.AppToAppResponse;
import util.io.CodedException;
import util.io.ResultRouter;

/*
 * Handles the product request result and forwards success or failure to the
 * ProductListener on the main thread.
 */
final class ProductListenerAdapter
    implements ResultRouter.Listener {
    /**
     * Manager that owns cardInfoMap; onData creates the map when first needed and writes into it.
     */
    final CardEnrollmentManager enrollmentManager;
    final ProductListener listener;
    private static int stateIndex = 0;
    private static int nextStateIndex = 1;
    private static char keyD;
    private static char keyA;
    private static char keyB;
    private static char keyC;

    ProductListenerAdapter(CardEnrollmentManager enrollmentManager, ProductListener listener) {
        this.enrollmentManager = enrollmentManager;
        this.listener = listener;
    }

    @Override
    public void onError2(CodedException ex) {
        int ignored = 2 % 2;
        // Metrics builds the error info from the exception; it is then posted so the listener
        // receives it on the main thread.
        GatewayErrorInfo error = Metrics.toErrorInfo(ex);
        int indexOf = TextUtils.indexOf("", '0', 0);
        Log.d(CardEnrollmentManager.TAG, decodeStrings("", (0x31 ^ -indexOf) + ((0x31 & -indexOf) << 1)).intern());
        ContextHolder.getInstance().runOnMainThread(new ServiceErrorTask(this, error));
        int counter = nextStateIndex;
        // (c & 0x4d) + (c | 0x4d) equals c + 77, so counter 1 gives 78, stored as 78 % 128.
        int next = (counter & 0x4d) + (counter | 0x4d);
        stateIndex = next % 128;
        if (next % 2 != 0) {}
    }

    @Override
    public void onData(AppToAppResponse result) {
        // One error object serves every failure branch below and is only handed to a task when a
        // failure occurs.
        GatewayErrorInfo error = new GatewayErrorInfo();
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int sign = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            // Length is 61 plus the negated signum of elapsed time, which is 60 for a positive
            // clock. The raw payload is appended, decoded as UTF-8.
            Log.d(CardEnrollmentManager.TAG, decodeStrings("", (0x3d ^ sign) + ((0x3d & sign) << 1)).intern() + new String(result.getPayload(), StandardCharsets.UTF_8));
            // The decrypted code picks the path: valid codes lead to card extraction, anything
            // else to the error branch.
            String code = CryptoHelper.getHelper().decryptResponse(result);
            if (AppToAppResponse.isValid(code)) { /* this is a successful call */
                List<DigitizedCard> cards = CryptoHelper.getHelper().extractCards(result);
                if (!cards.isEmpty()) {
                    // The map is created lazily on the first non-empty result and kept for later
                    // calls.
                    if (enrollmentManager.cardInfoMap == null) {
                        enrollmentManager.cardInfoMap = Collections.synchronizedMap(new HashMap<>());
                    }
                    for (int i = 0; i < cards.size(); ++i) {
                        DigitizedCard info = cards.get(i);
                        // Cards without card info are skipped, and a repeated product id replaces
                        // the earlier entry.
                        if (info.getCardInfo() != null) {
                            // Locks on the map itself, the same monitor
                            // Collections.synchronizedMap uses for its own methods.
                            synchronized (enrollmentManager.cardInfoMap) {
                                enrollmentManager.cardInfoMap.put(info.getProductId(), info.getCardInfo());
                            }
                        }
                    }
                    Log.d(CardEnrollmentManager.TAG, decodeStrings("", 52 - ~-(ViewConfiguration.getKeyRepeatTimeout() >> 16) - 1).intern());
                    // SuccessTask receives the full list, including cards whose info was not
                    // stored.
                    ContextHolder.getInstance().runOnMainThread(new SuccessTask(this, cards));
                } else {
                    int blue = Color.blue(0);
                    Log.e(CardEnrollmentManager.TAG, decodeStrings("", (0x25 ^ -blue) + ((0x25 & -blue) << 1)).intern());
                    String message = decodeStrings("", 37 + (ViewConfiguration.getFadingEdgeLength() >> 16)).intern();
                    // An empty card list under a valid code is reported as INTERNAL_ERROR.
                    error.setSdkErrorCode(MGErrorCode.INTERNAL_ERROR);
                    error.setMessage(message);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Log.d(CardEnrollmentManager.TAG, decodeStrings("", 51 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern());
                    ContextHolder.getInstance().runOnMainThread(new NullErrorTask(this, error));
                }
            } else {
                // The code is classified first, then the readable message is taken from the
                // response.
                error.classifyMessage(code);
                error.setMessage(CryptoHelper.getHelper().getErrorMessage(result));
                int deadChar = -KeyEvent.getDeadChar(0, 0);
                Log.d(CardEnrollmentManager.TAG, decodeStrings("", ((0x32 | -deadChar) << 1) - (0x32 ^ -deadChar)).intern());
                ContextHolder.getInstance().runOnMainThread(new DelayedErrorTask(this, error));
            }
        } catch (MGException e) {
            // An MGException from any call in the try block ends here and is posted as a
            // MobileErrorTask carrying the exception's message.
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int sign = -(elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
            error.classifyMessage(decodeStrings("", (0xb & sign) + (0xb | sign)).intern());
            error.setMessage(e.getMessage());
            int index = -TextUtils.indexOf("", "", 0);
            Log.d(CardEnrollmentManager.TAG, decodeStrings("", ((0x43 | index) << 1) - (0x43 ^ index)).intern());
            ContextHolder.getInstance().runOnMainThread(new MobileErrorTask(this, error));
        }
    }

    /*
     * Decodes an obfuscated string two characters at a time and keeps the first
     * {@code length} characters.
     */
    private static String decodeStrings(String encoded, int length) {
        int ignored = 2 % 2;
        char[] decodedChars = encoded != null ? encoded.toCharArray() : null;
        // The output buffer matches the input length. length picks how many decoded chars are
        // returned, so it must not exceed the input length.
        char[] returnedChars = new char[decodedChars.length];
        int position = 0;
        char[] replacementArray = new char[2];
        while (position < decodedChars.length) {
            int counter = stateIndex + 45;
            nextStateIndex = counter % 128;
            if (counter % 2 == 0) {}
            // Input is read in pairs, so an odd length would index past the end; a 6-char input is
            // processed as (0,1), (2,3), (4,5).
            replacementArray[0] = decodedChars[position];
            replacementArray[1] = decodedChars[position + 1];
            // PairCipher transforms the pair in place with the four static keys, passed in the
            // order keyD, keyA, keyB, keyC.
            PairCipher.transform(replacementArray, keyD, keyA, keyB, keyC);
            returnedChars[position] = replacementArray[0];
            returnedChars[position + 1] = replacementArray[1];
            position += 2;
            counter = stateIndex + 125;
            nextStateIndex = counter % 128;
            if (counter % 2 == 0) {
                int padding = 2 - 5;
            } else {
                int padding = 2 % 2;
            }
        }
        return new String(returnedChars, 0, length);
    }

    static {
        keyA = '\uc71a';
        keyB = '\u84ab';
        keyC = '\u4ba5';
        keyD = '\u4055';
    }
}
