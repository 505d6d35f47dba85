package util.sdk.wallet.activation;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivationState;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.ThreeDSecure;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGSDKException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import util.sdk.text.cipher.CharMath;
import util.io.AppToAppResponse;
import util.io.CodedException;
import util.io.ResultRouter;
import util.decoding.Logger;
import util.codec.Metrics;
import util.codec.ContextHolder;
import util.callback.dispatch.CardStore2;
import util.callback.dispatch.CardStore;
import util.callback.dispatch.CryptoHelper;
import util.callback.dispatch.GatewayErrorInfo;
import util.digitization.ActivationRequest;

final class IdvSelectionCallback implements ResultRouter.Listener {
    final CardStore2 cardDataStore;
    final String methodId;
    final CardActivator activator;

    // Tables and offsets used by the string decoders below.
    private static int indexBias;
    private static int lengthBias;
    private static int charBias;
    private static byte[] byteTable;
    private static short[] shortTable;
    private static char[] cipherAlphabet;
    private static char cipherKey;

    // Counters that drive the opaque branch predicates.
    private static int opaqueState = 0;
    private static int opaqueSeed = 1;

    static {
        lengthBias = 85;
        byteTable = new byte[]{};
        charBias = -1607519213;
        indexBias = 394988211;
        cipherAlphabet = new char[]{};
        cipherKey = '\u0007';
    }

    IdvSelectionCallback(CardActivator activator, CardStore2 cardDataStore, String methodId) {
        this.activator = activator;
        this.cardDataStore = cardDataStore;
        this.methodId = methodId;
    }

    @Override
    public void onData(AppToAppResponse response) {
        int filler = 2 % 2;
        boolean failed = false;
        String errorMessage = null;
        byte[] cardData = null;
        byte[] activeData = null;
        try {
            try {
                int start = -394988210 - ~-(-TextUtils.lastIndexOf("", '0', 0)) - 1;
                int normalizeMetaState = KeyEvent.normalizeMetaState(0);
                byte mask = (byte) (-43 - AndroidCharacter.getMirror('0'));
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                int nanosSign = elapsedRealtimeNanos < 0L ? -1
                        : elapsedRealtimeNanos == 0L ? 0 : 1;
                int opacity = -Drawable.resolveOpacity(0, 0);
                Log.d(CardActivator.TAG,
                        new StringBuilder().append(decodeIndexed(start,
                        (~0x55 & -normalizeMetaState) + (0xffffffaa | -normalizeMetaState), mask,
                        (short) ((0x50 ^ nanosSign) + ((0x50 & nanosSign) << 1)),
                        ((0x5fd0cc3a | -opacity) << 1) - (0x5fd0cc3a ^ -opacity)).intern())
                        .toString());
                int flingShift = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                int measureLength = -86 - View.MeasureSpec.getMode(0);
                double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                byte quartMask = (byte) (44 + (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1));
                short tidStep = (short) (-77 - ~-(android.os.Process.myTid() >> 22) - 1);
                long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                int packedSign = packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1;
                Log.d(CardActivator.TAG,
                        new StringBuilder().append(decodeIndexed((0xe874f567 & flingShift) + (0xe874f567 | flingShift),
                        measureLength, quartMask, tidStep, (0x5fd0cc3a & packedSign) + (0x5fd0cc3a | packedSign))
                        .intern())
                        .toString());
                String responseCode = CryptoHelper.getInstance().getResponseCode(response);
                if (AppToAppResponse.isSuccessCode(responseCode)) {
                    cardData = cardDataStore.read(CardActivator.getCardId(activator));
                    JSONObject cardJson = new JSONObject(new String(cardData, StandardCharsets.UTF_8));
                    int emptyIndex = TextUtils.indexOf("", "", 0, 0);
                    int metaState = KeyEvent.normalizeMetaState(0);
                    int fadeShift = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                    int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Log.d(CardActivator.TAG,
                            new StringBuilder().append(decodeIndexed(((0xe874f59d | -emptyIndex) << 1)
                            - (0xe874f59d ^ -emptyIndex),
                            ((0xffffffaa | -metaState) << 1) - (0xffffffaa ^ -metaState),
                            (byte) ((0xffffffc2 ^ fadeShift) + ((~0x3d & fadeShift) << 1)),
                            (short) (((0x52 | bitsPerPixel) << 1) - (0x52 ^ bitsPerPixel)),
                            1607519291 - ~-(elapsedRealtime < 0L ? -1
                            : elapsedRealtime == 0L ? 0 : 1) - 1).intern())
                            .toString());
                    byte pendingShift = (byte) (27 - (ViewConfiguration.getPressedStateDuration() >> 16));
                    int resolveOpacity = Drawable.resolveOpacity(0, 0);
                    JSONObject pendingJson = cardJson.getJSONObject(decodeDigraphs("",
                            pendingShift, (0xb & resolveOpacity) + (0xb | resolveOpacity)).intern());
                    if (null != pendingJson) {
                        boolean otpRequired = false;
                        int tapStart = -394988095 + (ViewConfiguration.getTapTimeout() >> 16);
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int zoomSign = -(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                        byte statesMask = (byte) (-13 + View.combineMeasuredStates(0, 0));
                        int repeatShift = -(ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Log.d(CardActivator.TAG,
                                new StringBuilder().append(decodeIndexed(tapStart,
                                (0xffffffab ^ zoomSign) + ((~0x54 & zoomSign) << 1), statesMask,
                                (short) ((0xfffffffd ^ -repeatShift) + ((~2 & -repeatShift) << 1)),
                                1607519318 + (complexToFloat > 0.0F ? 1
                                : complexToFloat == 0.0F ? 0 : -1)).intern())
                                .append(methodId).toString());
                        int offsetBefore = -TextUtils.getOffsetBefore("", 0);
                        int tidLength = -86 + (android.os.Process.myTid() >> 22);
                        int mode = View.MeasureSpec.getMode(0);
                        int alpha = Color.alpha(0);
                        int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
                        Log.d(CardActivator.TAG,
                                decodeIndexed(((0xe874f5c6 | offsetBefore) << 1) - (0xe874f5c6 ^ offsetBefore),
                                tidLength,
                                (byte) ((0xffffffe6 ^ mode) + ((~0x19 & mode) << 1)),
                                (short) (((0xffffff87 | alpha) << 1) - (0xffffff87 ^ alpha)),
                                (0x5fd0cc3a ^ absoluteGravity) + ((0x5fd0cc3a & absoluteGravity) << 1))
                                .intern());
                        IDVMethod selected = null;
                        IDVMethod[] methods = CardActivator.getIdvMethods(activator);
                        // Stops at the first method whose id matches the requested one.
                        for (int index = 0; index < methods.length; index++) {
                            IDVMethod candidate = methods[index];
                            int groupOffset = -ExpandableListView.getPackedPositionGroup(0L);
                            StringBuilder typeBuilder = new StringBuilder().append(decodeDigraphs("",
                                    (byte) ((0x3e ^ groupOffset) + ((0x3e & groupOffset) << 1)),
                                    25 - Color.green(0)).intern())
                                    .append(candidate.getType());
                            int keyCodeOffset = -KeyEvent.keyCodeFromString("");
                            int jumpLength = -86 - ~(ViewConfiguration.getJumpTapTimeout() >> 16) - 1;
                            byte slopMask = (byte) (9 + (ViewConfiguration.getTouchSlop() >> 8));
                            int slopShift = -(ViewConfiguration.getTouchSlop() >> 8);
                            int resolvedSize = -View.resolveSize(0, 0);
                            Log.d(CardActivator.TAG,
                                    typeBuilder.append(decodeIndexed((0xe874f5f2 ^ keyCodeOffset)
                                    + ((0xe874f5f2 & keyCodeOffset) << 1), jumpLength, slopMask,
                                    (short) ((~0x3b & slopShift) + (0xffffffc4 | slopShift)),
                                    ((0x5fd0cc0d | resolvedSize) << 1) - (0x5fd0cc0d ^ resolvedSize))
                                    .intern()).append(candidate.getValue()).toString());
                            if (methodId.equalsIgnoreCase(candidate.getId())) {
                                selected = candidate;
                                otpRequired = candidate.isOtpRequired();
                                break;
                            }
                            int spacer = 2 % 2;
                        }
                        if (otpRequired) {
                            int flingOffset = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                            pendingJson.put(decodeDigraphs("",
                                    (byte) ((0x75 ^ flingOffset) + ((0x75 & flingOffset) << 1)),
                                    (5 & -packedPositionGroup) + (5 | -packedPositionGroup)).intern(),
                                    PendingCardActivationState.OTP_NEEDED.name());
                            int fadeOffset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                            int velocityOffset = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                            cardJson.put(decodeDigraphs("",
                                    (byte) (((0x1b | -fadeOffset) << 1) - (0x1b ^ -fadeOffset)),
                                    ((0xb | velocityOffset) << 1) - (0xb ^ velocityOffset)).intern(),
                                    pendingJson);
                            CardStore.updateStatus(CardActivator.getCardId(activator),
                                    CardStatus.OTP_NEEDED,
                                    cardJson.toString().getBytes());
                            ActivationRequest request = new ActivationRequest();
                            request.setCardId(CardActivator.getCardId(activator));
                            CardActivator.runOnMainThread(activator, new OtpActivationRequiredTask(this, request));
                            int edgeOffset = -(ViewConfiguration.getEdgeSlop() >> 16);
                            Log.d(CardActivator.TAG,
                                    new StringBuilder().append(decodeDigraphs("",
                                    (byte) ((0x14 ^ edgeOffset) + ((0x14 & edgeOffset) << 1)),
                                    95 - ~-View.MeasureSpec.makeMeasureSpec(0, 0) - 1).intern())
                                    .append(CardActivator.getCardId(activator)).toString());
                            int seed = opaqueSeed;
                            int step = -89;
                            int next = (seed ^ -step) + ((seed & -step) << 1);
                            opaqueState = next % 128;
                            if (next % 2 != 0) {
                            }
                            int pad = 2 % 2;
                        } else {
                            int branch = opaqueState - ~29 - 1;
                            opaqueSeed = branch % 128;
                            if (branch % 2 == 0) {
                                float minVolume = AudioTrack.getMinVolume();
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                Log.d(CardActivator.TAG,
                                        decodeDigraphs("",
                                        (byte) (9 << (minVolume > 1.0F ? 1
                                        : minVolume == 1.0F ? 0 : -1)),
                                        49 / (scrollFriction > 2.0F ? 1
                                        : scrollFriction == 2.0F ? 0 : -1))
                                        .intern());
                            } else {
                                float minVolume = AudioTrack.getMinVolume();
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                Log.d(CardActivator.TAG,
                                        decodeDigraphs("",
                                        (byte) (30 - ~-(minVolume > 0.0F ? 1
                                        : minVolume == 0.0F ? 0 : -1) - 1),
                                        24 - (scrollFriction > 0.0F ? 1
                                        : scrollFriction == 0.0F ? 0 : -1))
                                        .intern());
                            }
                            boolean threeDsFlow = false;
                            if (selected != null) {
                                long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                int childSign = -(packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1);
                                long uptimeMillis = SystemClock.uptimeMillis();
                                threeDsFlow = decodeDigraphs("",
                                        (byte) (((0x68 | childSign) << 1) - (0x68 ^ childSign)),
                                        8 + (uptimeMillis < 0L ? -1
                                        : uptimeMillis == 0L ? 0 : 1)).intern()
                                        .equalsIgnoreCase(selected.getType());
                            }
                            if (threeDsFlow) {
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int zoomOffset = -(zoomControlsTimeout < 0L ? -1
                                        : zoomControlsTimeout == 0L ? 0 : 1);
                                Log.d(CardActivator.TAG,
                                        decodeDigraphs("",
                                        (byte) (((0x27 | zoomOffset) << 1) - (0x27 ^ zoomOffset)),
                                        44 - ~-(-TextUtils.getOffsetBefore("", 0)) - 1).intern());
                                try {
                                    ThreeDSecure secure = CryptoHelper.getInstance()
                                            .parseThreeDSecure(new String(response.getPayload(),
                                            StandardCharsets.UTF_8));
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    byte fractionShift = (byte) (95 - (complexToFraction > 0.0F
                                            ? 1 : complexToFraction == 0.0F ? 0 : -1));
                                    int edgeOffset = -(ViewConfiguration.getEdgeSlop() >> 16);
                                    Log.d(CardActivator.TAG,
                                            decodeDigraphs("",
                                            fractionShift, ((0x2e | -edgeOffset) << 1) - (0x2e ^ -edgeOffset))
                                            .intern());
                                    int pidOffset = -(android.os.Process.myPid() >> 22);
                                    int lastIndexOf = TextUtils.lastIndexOf("", '0');
                                    pendingJson.put(decodeDigraphs("",
                                            (byte) ((0x75 ^ -pidOffset) + ((0x75 & -pidOffset) << 1)),
                                            (6 ^ lastIndexOf) + ((6 & lastIndexOf) << 1)).intern(),
                                            PendingCardActivationState.WEB_3DS_NEEDED.name());
                                    int packedChildOffset = -ExpandableListView.getPackedPositionChild(0L);
                                    long uptime = SystemClock.uptimeMillis();
                                    int uptimeSign = -(uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
                                    cardJson.put(decodeDigraphs("",
                                            (byte) ((0x1c ^ -packedChildOffset)
                                            + ((0x1c & -packedChildOffset) << 1)),
                                            ((0xc | uptimeSign) << 1) - (0xc ^ uptimeSign))
                                            .intern(), pendingJson);
                                    CardStore.updateStatus(CardActivator.getCardId(activator),
                                            CardStatus.WEB3DS_NEEDED,
                                            cardJson.toString().getBytes());
                                    ActivationRequest request = new ActivationRequest();
                                    request.setCardId(CardActivator.getCardId(activator));
                                    request.setThreeDSecure(secure);
                                    ContextHolder.getInstance().runOnMainThread(new Web3dsActivationRequiredTask(this, request));
                                    int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                                    Log.d(CardActivator.TAG,
                                            decodeDigraphs("",
                                            (byte) (((0x58 | packedPositionType) << 1)
                                            - (0x58 ^ packedPositionType)),
                                            94 + Color.blue(0)).intern());
                                    int edgeShift = -(ViewConfiguration.getEdgeSlop() >> 16);
                                    int cacheShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                                    int touchShift = ViewConfiguration.getTouchSlop() >> 8;
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    short volumeStep = (short) (-36 - ~-(maxVolume > 0.0F
                                            ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
                                    int maxFlingShift = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                    StringBuilder acsBuilder = new StringBuilder().append(decodeIndexed((0xe874f5fa
                                            ^ -edgeShift) + ((0xe874f5fa & -edgeShift) << 1),
                                            (~0x55 & cacheShift) + (0xffffffaa | cacheShift),
                                            (byte) ((0xffffffb2 ^ touchShift) + ((~0x4d & touchShift) << 1)),
                                            volumeStep,
                                            ((0x5fd0cc3a | -maxFlingShift) << 1) - (0x5fd0cc3a ^ -maxFlingShift))
                                            .intern())
                                            .append(secure.getAcsMethod());
                                    int packedTypeOffset = ExpandableListView.getPackedPositionType(0L);
                                    int tapOffset = -(ViewConfiguration.getTapTimeout() >> 16);
                                    StringBuilder urlBuilder = acsBuilder.append(decodeDigraphs("",
                                            (byte) (((0x3e | -packedTypeOffset) << 1) - (0x3e ^ -packedTypeOffset)),
                                            ((7 | -tapOffset) << 1) - (7 ^ -tapOffset)).intern())
                                            .append(secure.getAcsUrl());
                                    byte pressedShift = (byte) (97
                                            - ~-(-(ViewConfiguration.getPressedStateDuration() >> 16)) - 1);
                                    int pressedOffset = -(ViewConfiguration.getPressedStateDuration() >> 16);
                                    Log.d(CardActivator.TAG,
                                            urlBuilder.append(decodeDigraphs("",
                                            pressedShift, ((9 | -pressedOffset) << 1) - (9 ^ -pressedOffset))
                                            .intern()).append(secure.getAcsQuery())
                                            .toString());
                                } catch (JSONException e) {
                                    long threadTime = SystemClock.currentThreadTimeMillis();
                                    int threadSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                                    Log.e(CardActivator.TAG,
                                            new StringBuilder().append(decodeDigraphs("",
                                            (byte) ((0x65 ^ -threadSign) + ((0x65 & -threadSign) << 1)),
                                            43 + (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())
                                            .append(e.getMessage()).toString());
                                    GatewayErrorInfo error = new GatewayErrorInfo();
                                    error.setSdkErrorCode(MGErrorCode.WEB_3DS_DATA_ERROR);
                                    int capsMode = -TextUtils.getCapsMode("", 0, 0);
                                    int deadChar = KeyEvent.getDeadChar(0, 0);
                                    error.setMessage(decodeDigraphs("",
                                            (byte) ((0x3f ^ capsMode) + ((0x3f & capsMode) << 1)),
                                            ((0x13 | deadChar) << 1) - (0x13 ^ deadChar)).intern());
                                    int childOffset = -ExpandableListView.getPackedPositionChild(0L);
                                    int repeatDelayShift = -(ViewConfiguration.getKeyRepeatDelay() >> 16);
                                    int offsetAfter = TextUtils.getOffsetAfter("", 0);
                                    int velocityShift = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                                    int offsetAfterBase = TextUtils.getOffsetAfter("", 0);
                                    Log.e(CardActivator.TAG,
                                            new StringBuilder().append(decodeIndexed(((0xe874f603 | -childOffset)
                                            << 1) - (0xe874f603 ^ -childOffset),
                                            (~0x55 & repeatDelayShift) + (0xffffffaa | repeatDelayShift),
                                            (byte) ((0x32 ^ offsetAfter) + ((0x32 & offsetAfter) << 1)),
                                            (short) ((0x70 & -velocityShift) + (0x70 | -velocityShift)),
                                            ((0x5fd0cc3a | offsetAfterBase) << 1) - (0x5fd0cc3a ^ offsetAfterBase))
                                            .intern())
                                            .append(error.getMessage()).toString());
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                                    String category = decodeDigraphs("",
                                            (byte) ((0x54 ^ volumeSign) + ((0x54 & volumeSign) << 1)),
                                            21 - TextUtils.indexOf("", '0', 0)).intern();
                                    long packedChildPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    int childPositionSign = packedChildPosition < 0L ? -1
                                            : packedChildPosition == 0L ? 0 : 1;
                                    Logger.report(category,
                                            decodeDigraphs("",
                                            (byte) ((0x2c ^ -childPositionSign) + ((0x2c & -childPositionSign) << 1)),
                                            7 - Color.red(0)).intern());
                                    CardActivator.getListener(activator).onError(CardActivator.getCardId(activator), error);
                                }
                            } else {
                                boolean appToAppFlow = false;
                                if (selected != null) {
                                    int windowSlop = ViewConfiguration.getWindowTouchSlop() >> 8;
                                    int axisFromString = MotionEvent.axisFromString("");
                                    int zeroIndex = TextUtils.indexOf("", '0');
                                    int maxFling = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                                    int blue = -Color.blue(0);
                                    appToAppFlow = decodeIndexed((0xe874f621 ^ windowSlop)
                                            + ((0xe874f621 & windowSlop) << 1),
                                            (0xffffffab ^ axisFromString) + ((~0x54 & axisFromString) << 1),
                                            (byte) ((0x5e & zeroIndex) + (0x5e | zeroIndex)),
                                            (short) ((~5 & -maxFling) + (0xfffffffa | -maxFling)),
                                            ((0x5fd0cc4e | blue) << 1) - (0x5fd0cc4e ^ blue)).intern()
                                            .equalsIgnoreCase(selected.getType());
                                }
                                if (appToAppFlow) {
                                    CardActivator.awaitAppToAppReturn(activator, response, cardJson, pendingJson);
                                    int slack = 2 % 2;
                                } else {
                                    activeData = CryptoHelper.getInstance().encode(pendingJson);
                                    CardStore.updateStatus(CardActivator.getCardId(activator),
                                            CardStatus.ACTIVE, activeData);
                                    CardActivator.markActivated(activator, cardDataStore);
                                    cardDataStore.clear();
                                    int lastIndex = TextUtils.lastIndexOf("", '0', 0, 0);
                                    int red = -Color.red(0);
                                    Log.d(CardActivator.TAG,
                                            new StringBuilder().append(decodeDigraphs("",
                                            (byte) ((0x6b & lastIndex) + (0x6b | lastIndex)),
                                            ((0x54 | red) << 1) - (0x54 ^ red)).intern())
                                            .append(CardActivator.getCardId(activator))
                                            .toString());
                                    ContextHolder.getInstance().runOnMainThread(new ActivationCompleteTask(this));
                                    int next = opaqueState + 121;
                                    opaqueSeed = next % 128;
                                    if (next % 2 == 0) {
                                    }
                                    int slack = 2 % 2;
                                }
                            }
                        }
                    } else {
                        failed = true;
                        int next = opaqueState - ~-(-11) - 1;
                        opaqueSeed = next % 128;
                        if (next % 2 == 0) {
                        }
                        int slack = 2 % 2;
                    }
                    int settle = opaqueState + 49;
                    opaqueSeed = settle % 128;
                    if (settle % 2 == 0) {
                        int remainder = 5 % 3;
                    } else {
                        int remainder = 2 % 2;
                    }
                } else {
                    GatewayErrorInfo error = new GatewayErrorInfo();
                    error.classifyMessage(responseCode);
                    errorMessage = CryptoHelper.getInstance().getErrorMessage(response);
                    error.setMessage(errorMessage);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    int lengthStart = -394988030
                            - ~(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) - 1;
                    int argb = Color.argb(0, 0, 0, 0);
                    byte gidMask = (byte) (51 + android.os.Process.getGidForName(""));
                    int deadChar = KeyEvent.getDeadChar(0, 0);
                    Log.e(CardActivator.TAG,
                            new StringBuilder().append(decodeIndexed(lengthStart,
                            ((0xffffffaa | -argb) << 1) - (0xffffffaa ^ -argb), gidMask,
                            (short) ((0x70 & -deadChar) + (0x70 | -deadChar)),
                            1607519290 + TextUtils.getOffsetAfter("", 0)).intern())
                            .append(error.getMessage()).toString());
                    int offsetBefore = TextUtils.getOffsetBefore("", 0);
                    int bitsOffset = -ImageFormat.getBitsPerPixel(0);
                    String category = decodeDigraphs("",
                            (byte) ((0x55 ^ -offsetBefore) + ((0x55 & -offsetBefore) << 1)),
                            (0x15 ^ bitsOffset) + ((0x15 & bitsOffset) << 1)).intern();
                    int emptyIndex = TextUtils.indexOf("", "", 0, 0);
                    float minVolume = AudioTrack.getMinVolume();
                    Logger.report(category,
                            decodeDigraphs("",
                            (byte) ((0x2d & -emptyIndex) + (0x2d | -emptyIndex)),
                            7 - ~(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1).intern());
                    CardActivator.getListener(activator).onError(CardActivator.getCardId(activator), error);
                    int next = opaqueSeed + 47;
                    opaqueState = next % 128;
                    if (next % 2 != 0) {
                    }
                    int slack = 2 % 2;
                }
                // Wipe the card data buffers once the flow is over.
                if (cardData != null) {
                    int wipe = opaqueSeed + 61;
                    opaqueState = wipe % 128;
                    if (wipe % 2 != 0) {
                        Arrays.fill(cardData, (byte) 1);
                    } else {
                        Arrays.fill(cardData, (byte) 0);
                    }
                }
                if (activeData != null) {
                    int seed = opaqueState;
                    int step = -91;
                    int wipe = (seed ^ -step) + ((seed & -step) << 1);
                    opaqueSeed = wipe % 128;
                    if (wipe % 2 == 0) {
                        Arrays.fill(activeData, (byte) 1);
                    } else {
                        Arrays.fill(activeData, (byte) 0);
                    }
                }
            } catch (MGException e) {
                Log.e(CardActivator.TAG, e.getMessage());
                failed = true;
                errorMessage = e.getMessage();
                if (cardData != null) {
                    Arrays.fill(cardData, (byte) 0);
                }
                if (activeData != null) {
                    int next = opaqueState + 9;
                    opaqueSeed = next % 128;
                    if (next % 2 == 0) {
                    }
                    Arrays.fill(activeData, (byte) 0);
                    int pad = 2 % 2;
                }
            } catch (JSONException e) {
                Log.e(CardActivator.TAG, e.getMessage());
                failed = true;
                int redStart = -394987989 - ~-(-Color.red(0)) - 1;
                int doubleTapShift = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                byte touchMask = (byte) (-120 - ~-(-(ViewConfiguration.getWindowTouchSlop() >> 8)) - 1);
                short sizeStep = (short) (100 + View.MeasureSpec.getSize(0));
                int doubleTapOffset = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                errorMessage = decodeIndexed(redStart, (~0x55 & doubleTapShift) + (0xffffffaa | doubleTapShift),
                        touchMask, sizeStep,
                        (0x5fd0cc36 ^ -doubleTapOffset) + ((0x5fd0cc36 & -doubleTapOffset) << 1)).intern();
                if (cardData != null) {
                    Arrays.fill(cardData, (byte) 0);
                }
                if (activeData != null) {
                    int next = opaqueSeed + 0x5f;
                    opaqueState = next % 128;
                    if (next % 2 != 0) {
                        Arrays.fill(activeData, (byte) 1);
                    } else {
                        Arrays.fill(activeData, (byte) 0);
                    }
                }
            } catch (MGSDKException e) {
                Log.e(CardActivator.TAG, e.getMessage());
                failed = true;
                int scrollDelay = ViewConfiguration.getScrollDefaultDelay() >> 16;
                int rgb = -Color.rgb(0, 0, 0);
                int flingOffset = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                int zeroIndex = TextUtils.indexOf("", '0');
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                errorMessage = decodeIndexed((0xe874f641 ^ -scrollDelay) + ((0xe874f641 & -scrollDelay) << 1),
                        (0xffffaa ^ -rgb) + ((0xffffaa & -rgb) << 1),
                        (byte) ((0x4f ^ -flingOffset) + ((0x4f & -flingOffset) << 1)),
                        (short) ((0x63 ^ zeroIndex) + ((0x63 & zeroIndex) << 1)),
                        1607519281 + (zoomTimeout < 0L ? -1
                        : zoomTimeout == 0L ? 0 : 1)).intern();
                if (cardData != null) {
                    Arrays.fill(cardData, (byte) 0);
                    int next = opaqueState + 11;
                    opaqueSeed = next % 128;
                    if (next % 2 == 0) {
                        int pad = 4 % 2;
                    } else {
                        int pad = 2 % 2;
                    }
                }
                if (activeData != null) {
                    int next = opaqueSeed + 0x49;
                    opaqueState = next % 128;
                    if (next % 2 != 0) {
                    }
                    Arrays.fill(activeData, (byte) 0);
                }
            }
        } catch (Throwable t) {
            if (cardData != null) {
                Arrays.fill(cardData, (byte) 0);
            }
            if (activeData != null) {
                int next = opaqueState - ~-(-83) - 1;
                opaqueSeed = next % 128;
                if (next % 2 == 0) {
                }
                Arrays.fill(activeData, (byte) 0);
            }
            throw sneakyThrow(t);
        }
        if (failed) {
            GatewayErrorInfo error = new GatewayErrorInfo();
            error.setSdkErrorCode(MGErrorCode.INTERNAL_ERROR);
            error.setMessage(errorMessage);
            int flingStart = -394988030 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            int sizeOffset = -View.MeasureSpec.getSize(0);
            byte jumpMask = (byte) (50 - ~-(-(ViewConfiguration.getJumpTapTimeout() >> 16)) - 1);
            int trimmedLength = -TextUtils.getTrimmedLength("");
            Log.e(CardActivator.TAG,
                    new StringBuilder().append(decodeIndexed(flingStart,
                    ((0xffffffaa | sizeOffset) << 1) - (0xffffffaa ^ sizeOffset), jumpMask,
                    (short) ((0x70 & trimmedLength) + (0x70 | trimmedLength)),
                    1607519290 - ~-Color.argb(0, 0, 0, 0) - 1).intern())
                    .append(error.getMessage()).toString());
            int maxFlingOffset = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
            int gidForName = android.os.Process.getGidForName("");
            String category = decodeDigraphs("",
                    (byte) ((0x55 ^ -maxFlingOffset) + ((0x55 & -maxFlingOffset) << 1)),
                    ((0x17 | gidForName) << 1) - (0x17 ^ gidForName))
                    .intern();
            long threadTime = SystemClock.currentThreadTimeMillis();
            int threadSign = threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1;
            int opacityOffset = -Drawable.resolveOpacity(0, 0);
            Logger.report(category,
                    decodeDigraphs("", (byte) ((0x2c & threadSign) + (0x2c | threadSign)),
                    (7 ^ opacityOffset) + ((7 & opacityOffset) << 1)).intern());
            CardActivator.getListener(activator).onError(CardActivator.getCardId(activator), error);
        }
    }

    @Override
    public void onError2(CodedException exception) {
        int filler = 2 % 2;
        MobileGatewayError error = Metrics.toGatewayError(exception);
        int edgeSlop = ViewConfiguration.getEdgeSlop() >> 16;
        long uptimeMillis = SystemClock.uptimeMillis();
        int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        byte mask = (byte) (51 - ~-(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
        int keyCode = -KeyEvent.keyCodeFromString("");
        Log.e(CardActivator.TAG, new StringBuilder().append(decodeIndexed(((0xe874f602 | -edgeSlop) << 1)
                - (0xe874f602 ^ -edgeSlop), (~0x54 & -uptimeSign) + (0xffffffab | -uptimeSign),
                mask, (short) ((0x6f ^ -lastIndexOf) + ((0x6f & -lastIndexOf) << 1)),
                (0x5fd0cc3a ^ -keyCode) + ((0x5fd0cc3a & -keyCode) << 1)).intern()).append(error.getMessage()).toString());
        int axis = -MotionEvent.axisFromString("");
        String category = decodeDigraphs("",
                (byte) ((0x56 & -axis) + (0x56 | -axis)), 22 - ~-(ViewConfiguration.getPressedStateDuration() >> 16) - 1)
                .intern();
        byte shift = (byte) (45 - ~-View.resolveSize(0, 0) - 1);
        int resolveOpacity = Drawable.resolveOpacity(0, 0);
        Logger.report(category,
                decodeDigraphs("", shift, (7 & -resolveOpacity) + (7 | -resolveOpacity)).intern());
        CardActivator.getListener(activator).onError(CardActivator.getCardId(activator), error);
        int seed = opaqueSeed;
        int next = ((seed | 0x5b) << 1) - (seed ^ 0x5b);
        opaqueState = next % 128;
        if (next % 2 != 0) {
            try {
                int trap = 38 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Builds a string from the byte (or short) table, walking it backwards from the given offset.
    private static String decodeIndexed(int offset, int lengthSeed, byte xorKey, short step, int firstChar) {
        int filler = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int count = lengthSeed + lengthBias;
        boolean countFromTable = count == -1;
        if (countFromTable) {
            if (byteTable != null) {
                int check = opaqueState + 61;
                opaqueSeed = check % 128;
                if (check % 2 == 0) {
                }
                count = (byte) (byteTable[offset + indexBias] + lengthBias);
            } else {
                count = (short) (shortTable[offset + indexBias] + lengthBias);
            }
        }
        if (count > 0) {
            int position = offset + count - 2 + indexBias + (countFromTable ? 1 : 0);
            char current = (char) (firstChar + charBias);
            builder.append(current);
            int spacer = 2 % 2;
            for (int i = 1; i < count; i++) {
                int check = opaqueSeed + 117;
                opaqueState = check % 128;
                if (check % 2 != 0) {
                }
                if (byteTable != null) {
                    current += (byte) (byteTable[position--] + step) ^ xorKey;
                } else {
                    current += (short) (shortTable[position--] + step) ^ xorKey;
                    int pad = 2 % 2;
                }
                builder.append(current);
            }
        }
        return builder.toString();
    }

    // Decodes the input two characters at a time using the key grid over the cipher alphabet.
    private static String decodeDigraphs(String source, byte shift, int length) {
        Object chars = source;
        int filler = 2 % 2;
        if (chars != null) {
            int check = opaqueState + 103;
            opaqueSeed = check % 128;
            if (check % 2 == 0) {
            }
            chars = ((String) chars).toCharArray();
        }
        char[] input = (char[]) chars;
        char[] alphabet = cipherAlphabet;
        int remaining = length;
        char key = cipherKey;
        char[] output = new char[remaining];
        if (remaining % 2 != 0) {
            int check = opaqueState + 89;
            opaqueSeed = check % 128;
            if (check % 2 == 0) {
                remaining += 22;
                output[remaining] = (char) (input[remaining] % shift);
            } else {
                remaining--;
                output[remaining] = (char) (input[remaining] - shift);
            }
            int spacer = 2 % 2;
        }
        if (remaining > 1) {
            int index = 0;
            while (index < remaining) {
                char first = input[index];
                char second = input[index + 1];
                if (first != second) {
                    int firstColumn = CharMath.columnOf(first, key);
                    int firstRow = CharMath.rowOf(first, key);
                    int secondColumn = CharMath.columnOf(second, key);
                    int secondRow = CharMath.rowOf(second, key);
                    if (firstRow == secondRow) {
                        int shiftedFirst = CharMath.shift(firstColumn, key);
                        int shiftedSecond = CharMath.shift(secondColumn, key);
                        int firstCell = CharMath.cellIndex(shiftedFirst, firstRow, key);
                        int secondCell = CharMath.cellIndex(shiftedSecond, secondRow, key);
                        output[index] = alphabet[firstCell];
                        output[index + 1] = alphabet[secondCell];
                    } else if (firstColumn == secondColumn) {
                        int check = opaqueState + 9;
                        opaqueSeed = check % 128;
                        if (check % 2 == 0) {
                        }
                        int shiftedFirst = CharMath.shift(firstRow, key);
                        int shiftedSecond = CharMath.shift(secondRow, key);
                        int firstCell = CharMath.cellIndex(firstColumn, shiftedFirst, key);
                        int secondCell = CharMath.cellIndex(secondColumn, shiftedSecond, key);
                        output[index] = alphabet[firstCell];
                        output[index + 1] = alphabet[secondCell];
                    } else {
                        int firstCell = CharMath.cellIndex(firstColumn, secondRow, key);
                        int secondCell = CharMath.cellIndex(secondColumn, firstRow, key);
                        output[index] = alphabet[firstCell];
                        output[index + 1] = alphabet[secondCell];
                    }
                } else {
                    output[index] = (char) (first - shift);
                    output[index + 1] = (char) (second - shift);
                }
                index += 2;
                int check = opaqueState + 39;
                opaqueSeed = check % 128;
                if (check % 2 == 0) {
                }
                int pad = 2 % 2;
            }
        }
        return new String(output);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
