/*
 * Holds the details of one mobile gateway failure behind the MobileGatewayError getters: an
 * MGErrorCode, a backend error code, an HTTP status, a message and an optional causing exception,
 * each with a plain setter. A new instance starts as INTERNAL_ERROR, with both numeric codes at -1
 * and an empty message. classifyMessage turns a backend message string into an MGErrorCode. It
 * switches on the string's hash code, confirms the candidate with equals against a literal built
 * at call time by decryptString or decryptSdkString, and maps the resulting index to a code. Text
 * that matches no literal is read as a numeric server code when it parses as an int, and as an
 * internal error otherwise.
 */
package util.callback.dispatch;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;

/**
 * Implementation of {@link MobileGatewayError}
 */
public final class GatewayErrorInfo implements MobileGatewayError {

	// Counters stepped on every call; their parity picks the branch taken
	private static int recentState = 0;
	
	private static int nextState = 1;

	
	/**
	 * Default Constructor
	 */
	public GatewayErrorInfo() {
		// Every instance starts as a generic internal error until the setters or classifyMessage
		// overwrite the fields. The numeric codes read back as -1 until set. The message is the
		// empty string rather than null, so getMessage returns "" on a fresh object.
		sdkErrorCode = MGErrorCode.INTERNAL_ERROR;
		serverErrorCode = -1;
		httpStatusCode = -1;
		message = "";
		causingException = null;
	}

	/**
	 * Attributes
	 */
	private MGErrorCode sdkErrorCode;
	/**
	 * The constructor assigns these fields again after the initializers run, so the constructor's
	 * values are the ones callers observe. Changing only an initializer here has no visible
	 * effect.
	 */
	private int serverErrorCode = -1;
	private int httpStatusCode = -1;
	/**
	 * Only setMessage writes this field. classifyMessage works on its own argument, which shadows
	 * this field, so classifying a text neither stores it nor reads what was stored.
	 */
	private String message;
	/**
	 * Stays null until setCausingException stores an exception. Nothing else in the class assigns
	 * it.
	 */
	private Exception causingException;
	
	/**
	 * Gets the secure backend error code
	 */
	@Override
	public int getServerErrorCode() {
		int unused = 2 % 2;
		int counter = recentState + 47;
		nextState = counter % 128;
		if (counter % 2 == 0) {}
		// The value returned is -1 until setServerErrorCode runs, either called directly or
		// through classifyMessage's fallback for text that parses as an int.
		int code = serverErrorCode;
		int state = recentState;
		int mixed = (state & 0x17) + (state | 0x17);
		nextState = mixed % 128;
		switch (mixed % 2 == 0 ? 6 : 75) {
			case 75:
				return code;
			default:
				try {
					int length = ((Object[]) null).length;
					return code;
				} catch (Throwable e) {
					throw e;
				}
		}
	}
	
	/**
	 * Sets the secure backend error code
	 */
	public void setServerErrorCode(int serverErrorCode) {
		int unused = 2 % 2;
		int state = recentState;
		int delta = -77;
		int mixed = (state ^ -delta) + ((state & -delta) << 1);
		nextState = mixed % 128;
		if (mixed % 2 == 0) {}
		// Any int is stored as given, with no range check. classifyMessage passes the parsed
		// message text here when the text matched no known literal.
		this.serverErrorCode = serverErrorCode;
		int next = nextState;
		int stepped = (next ^ 0x2d) + ((next & 0x2d) << 1);
		recentState = stepped % 128;
		switch (stepped % 2 != 0 ? 93 : 96) {
			case 96:
				return;
			default:
				try {
					int trap = 77 / 0;
					return;
				} catch (Throwable e) {
					throw e;
				}
		}
	}
	
	/**
	 * Gets the SDK error code
	 */
	@Override
	public MGErrorCode getSDKErrorCode() {
		int unused = 2 % 2;
		int state = nextState;
		int delta = -67;
		int mixed = (state ^ -delta) + ((state & -delta) << 1);
		recentState = mixed % 128;
		// The code returned is whatever the constructor, setSdkErrorCode or the most recent
		// classifyMessage call left in the field. On an untouched instance that is INTERNAL_ERROR.
		MGErrorCode code;
		switch (mixed % 2 != 0 ? 56 : 72) {
			case 72:
				code = sdkErrorCode;
				break;
			default:
				code = sdkErrorCode;
				try {
					((GatewayErrorInfo) null).superHashCode();
					break;
				} catch (Throwable e) {
					throw e;
				}
		}
		return code;
	}
	
	/**
	 * Sets the SDK error code
	 */
	public void setSdkErrorCode(MGErrorCode sdkErrorCode) {
		int unused = 2 % 2;
		int counter = recentState + 91;
		nextState = counter % 128;
		// The argument is stored unchecked, null included, and both arms assign the same field. A
		// later classifyMessage call replaces it without regard to what was set here.
		switch (counter % 2 == 0 ? 48 : 97) {
			case 48:
				this.sdkErrorCode = sdkErrorCode;
				try {
					((GatewayErrorInfo) null).superHashCode();
					break;
				} catch (Throwable e) {
					throw e;
				}
			default:
				this.sdkErrorCode = sdkErrorCode;
				break;
		}
	}

	/**
	 * Gets the HTTP status code
	 */
	@Override
	public int getHTTPStatusCode() {
		int unused = 2 % 2;
		int counter = nextState - ~109 - 1;
		recentState = counter % 128;
		// Only setHttpStatusCode changes this value; classifyMessage never touches it. The result
		// therefore stays -1 unless the caller records the response status explicitly.
		int code;
		switch (counter % 2 != 0 ? 26 : 14) {
			case 14:
				code = httpStatusCode;
				break;
			default:
				code = httpStatusCode;
				try {
					((GatewayErrorInfo) null).superHashCode();
					break;
				} catch (Throwable e) {
					throw e;
				}
		}
		int next = nextState;
		int stepped = (next ^ 0x2f) + ((next & 0x2f) << 1);
		recentState = stepped % 128;
		switch (stepped % 2 != 0 ? 9 : 35) {
			case 9:
				try {
					int length = ((Object[]) null).length;
					return code;
				} catch (Throwable e) {
					throw e;
				}
			default:
				return code;
		}
	}
	
	/**
	 * Sets the HTTP status code
	 */
	public void setHttpStatusCode(int httpStatusCode) {
		int unused = 2 % 2;
		int state = nextState;
		int delta = -13;
		int mixed = (state ^ -delta) + ((state & -delta) << 1);
		recentState = mixed % 128;
		// The status is stored without validation and independently of sdkErrorCode and
		// serverErrorCode. Recording a status does not reclassify the error.
		switch (mixed % 2 != 0 ? 36 : 12) {
			case 12:
				this.httpStatusCode = httpStatusCode;
				break;
			default:
				this.httpStatusCode = httpStatusCode;
				try {
					((GatewayErrorInfo) null).superHashCode();
					break;
				} catch (Throwable e) {
					throw e;
				}
		}
		int recent = recentState;
		int step = -55;
		int stepped = (recent ^ -step) + ((recent & -step) << 1);
		nextState = stepped % 128;
		switch (stepped % 2 == 0 ? 12 : 9) {
			case 12:
				try {
					int trap = 94 / 0;
					return;
				} catch (Throwable e) {
					throw e;
				}
			default:
				return;
		}
	}

	/**
	 * Gets the message associated with the response
	 */
	@Override
	public String getMessage() {
		int unused = 2 % 2;
		int counter = nextState + 35;
		recentState = counter % 128;
		if (counter % 2 != 0) {}
		// Returns the stored text: "" on a new instance, or whatever setMessage last received,
		// which may be null.
		String text = message;
		int recent = recentState;
		int delta = -103;
		int mixed = (recent ^ -delta) + ((recent & -delta) << 1);
		nextState = mixed % 128;
		if (mixed % 2 == 0) {}
		return text;
	}
	
	/**
	 * Sets the message associated with the response
	 */
	public void setMessage(String message) {
		int unused = 2 % 2;
		int state = nextState;
		int delta = -17;
		int mixed = ((state | -delta) << 1) - (state ^ -delta);
		recentState = mixed % 128;
		if (mixed % 2 != 0) {}
		// Storing a message does not update sdkErrorCode. Pass the same text to classifyMessage
		// when the code should follow the message.
		this.message = message;
		int next = nextState;
		int step = -65;
		int stepped = ((next | -step) << 1) - (next ^ -step);
		recentState = stepped % 128;
		if (stepped % 2 != 0) {}
	}

	/**
	 * Gets the Exception which caused the error if any
	 */
	@Override
	public Exception getCausingException() {
		int unused = 2 % 2;
		int state = recentState;
		int mixed = (state & 0x55) + (state | 0x55);
		nextState = mixed % 128;
		if (mixed % 2 == 0) {}
		// Returns the stored reference, null unless setCausingException was called.
		Exception cause = causingException;
		int stepped = recentState - ~-(-113) - 1;
		nextState = stepped % 128;
		switch (stepped % 2 == 0 ? 1 : 0) {
			case 0:
				return cause;
			default:
				try {
					((GatewayErrorInfo) null).superHashCode();
					return cause;
				} catch (Throwable e) {
					throw e;
				}
		}
	}
	
	/**
	 * Sets the exception that caused the error
	 */
	public void setCausingException(Exception causedException) {
		int unused = 2 % 2;
		int counter = recentState + 67;
		nextState = counter % 128;
		// The exception is kept by reference, not wrapped or copied. getCausingException therefore
		// returns the very object passed in, and passing null clears it.
		switch (counter % 2 == 0 ? 0 : 1) {
			case 0:
				this.causingException = causedException;
				try {
					((GatewayErrorInfo) null).superHashCode();
					break;
				} catch (Throwable e) {
					throw e;
				}
			default:
				this.causingException = causedException;
				break;
		}
		int stepped = nextState - ~107 - 1;
		recentState = stepped % 128;
		switch (stepped % 2 != 0 ? 8 : 38) {
			case 8:
				try {
					int trap = 2 / 0;
					return;
				} catch (Throwable e) {
					throw e;
				}
			default:
				return;
		}
	}

	/**
	 * Classify in SDK error code
	 */
	public void classifyMessage(String message)
	{
		// Works in two stages. The first switch finds which known literal the text equals and
		// records that literal's position in index, leaving -1 when nothing matches. The second
		// switch turns the position into an MGErrorCode. Only sdkErrorCode changes, plus
		// serverErrorCode on the numeric fallback; the message field and HTTP status are left as
		// they were. A null argument throws NullPointerException at hashCode before any field is
		// written.
		int unused = 2 % 2;
		int state = recentState;
		int delta = -89;
		int mixed = (state & -delta) + (state | -delta);
		nextState = mixed % 128;
		if (mixed % 2 == 0) {}
		String key = message;
		int index = -1;
		// The hash code narrows the text to one candidate label. Distinct strings can share a
		// hash, so each case still confirms with equals against its decoded literal before setting
		// index. The intern() calls do not affect the outcome, because equals compares content.
		switch (key.hashCode()) {
			// The literal comes from decryptString. A match gives selector 0 and sets index 0,
			// which the second switch maps to FPAN_NOT_ELIGIBLE; a miss leaves index at -1.
			case 1507423:
				switch (key.equals(decryptString("\u63b9\ubad5\ud162\uefff", 55662 + MotionEvent.axisFromString("")).intern()) ? 0
						: 1) {
					case 0:
						index = 0;
						break;
					default:
						break;
				}
				break;
			// Here the literal comes from decryptSdkString. The integers computed just before
			// become its position, count, mask, shift and base arguments. A match sets index 1,
			// mapped to UNKNOWN_BIN.
			case 1507424:
				{
					int fling = ViewConfiguration.getMaximumFlingVelocity() >> 16;
					int mode = -View.MeasureSpec.getMode(0);
					int metaState = KeyEvent.normalizeMetaState(0);
					int group = ExpandableListView.getPackedPositionGroup(0L);
					if (key.equals(decryptSdkString(((0x10855649 | fling) << 1) - (0x10855649 ^ fling),
							(0xffffff9c ^ -mode) + ((~0x63 & -mode) << 1),
							(byte) ((0x4b ^ -metaState) + ((0x4b & -metaState) << 1)),
							(short) ((0x60 & group) + (0x60 | group)),
							1447251811 - ~-(ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1).intern())) {
						index = 1;
					}
					break;
				}
			// The inner switch is an equals test written as a switch. A match yields selector 0,
			// which falls to the default arm and sets index 2 (UNKNOWN_CARD_PRODUCT). A miss
			// yields 1 and breaks with index unchanged.
			case 1507425:
				{
					int red = -Color.red(0);
					int axis = -MotionEvent.axisFromString("");
					long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
					switch (key.equals(decryptSdkString((0x1085564d ^ -red) + ((0x1085564d & -red) << 1),
							((0xffffff9d | -axis) << 1) - (0xffffff9d ^ -axis),
							(byte) (80 - ~-(groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) - 1),
							(short) (-127 - ~(ViewConfiguration.getEdgeSlop() >> 16) - 1),
							1447251811 + ExpandableListView.getPackedPositionGroup(0L)).intern()) ? 0 : 1) {
						case 1:
							break;
						default:
							index = 2;
							break;
					}
					break;
				}
			// A match sets index 3, which becomes CARD_PRODUCT_NOT_SUPPORTED.
			case 1507426:
				{
					int alpha = Color.alpha(0);
					if (key.equals(decryptString("\u63b9\u7709\u4ada\u5da8", (0x14b1 & alpha) + (0x14b1 | alpha)).intern())) {
						index = 3;
					}
					break;
				}
			// A match yields selector 46, which reaches the default arm and sets index 4
			// (INCORRECT_CVV). A miss yields 18 and leaves index at -1.
			case 1507427:
				{
					int alpha = -Color.alpha(0);
					int bits = -99 + ImageFormat.getBitsPerPixel(0);
					int tid = android.os.Process.myTid() >> 22;
					switch (key.equals(decryptSdkString(((0x10855651 | -alpha) << 1) - (0x10855651 ^ -alpha), bits,
							(byte) ((0xfffffff2 ^ tid) + ((~0xd & tid) << 1)), (short) (42 + TextUtils.indexOf("", '0')),
							1447251811 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern()) ? 46 : 18) {
						case 18:
							break;
						default:
							index = 4;
							break;
					}
					break;
				}
			// A match sets index 5, mapped to CARD_ALREADY_PROVISIONED_IN_WALLET.
			case 1507428:
				{
					int lastIndex = TextUtils.lastIndexOf("", '0', 0, 0);
					switch (key.equals(decryptString("\u63b9\uab6d\uf212\u39c2",
							((0xc8d4 | -lastIndex) << 1) - (0xc8d4 ^ -lastIndex)).intern()) ? 0 : 1) {
						case 0:
							{
								int recent = recentState;
								int stepped = (recent ^ 0x55) + ((recent & 0x55) << 1);
								nextState = stepped % 128;
								if (stepped % 2 == 0) {}
								index = 5;
								break;
							}
						default:
							break;
					}
					break;
				}
			// A match yields selector 67, whose default arm sets index 6 (DEVICE_NOT_ELIGIBLE).
			// Selector 53 means no match.
			case 1507429:
				{
					int green = Color.green(0);
					switch (key.equals(decryptString("\u63b9\u3661\uc80a\u6235", ((0x55d9 | green) << 1) - (0x55d9 ^ green))
							.intern()) ? 67 : 53) {
						case 53:
							break;
						default:
							{
								index = 6;
								int next = nextState;
								int step = -29;
								int stepped = (next ^ -step) + ((next & -step) << 1);
								recentState = stepped % 128;
								if (stepped % 2 != 0) {
									int filler = 5 - 4;
									break;
								}
								int filler = 2 % 2;
								break;
							}
					}
					break;
				}
			// The five values computed first are the decryptSdkString arguments, in order. A match
			// sets index 7, which becomes INVALID_CARD_DATA.
			case 1507430:
				{
					int size = -View.resolveSizeAndState(0, 0, 0);
					float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					int fractionSign = -(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
					int axis = -MotionEvent.axisFromString("");
					int position = (0x10855655 ^ size) + ((0x10855655 & size) << 1);
					int length = ((0xffffff9c | fractionSign) << 1) - (0xffffff9c ^ fractionSign);
					byte mask = (byte) ((0x39 ^ axis) + ((0x39 & axis) << 1));
					short shift = (short) (-122 - TextUtils.lastIndexOf("", '0'));
					float minVolume = AudioTrack.getMinVolume();
					if (key.equals(decryptSdkString(position, length, mask, shift, 1447251811 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))
							.intern())) {
						index = 7;
					}
					break;
				}
			// A match sets index 8, mapped to RESOURCE_NOT_FOUND.
			case 1537214:
				if (key.equals(decryptString("\u63ba\ucb37\u32a6\u9a15", 43151 - ~-Color.blue(0) - 1).intern())) {
					int stepped = recentState - ~-(-1) - 1;
					nextState = stepped % 128;
					if (stepped % 2 == 0) {}
					index = 8;
				}
				break;
			case 1567006:
				{
					long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
					int position = 277173850 + (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1);
					int metaState = -KeyEvent.normalizeMetaState(0);
					long cpuTime = android.os.Process.getElapsedCpuTime();
					int cpuSign = -(cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
					short shift = (short) (-12 - (ViewConfiguration.getFadingEdgeLength() >> 16));
					int baseMeta = KeyEvent.normalizeMetaState(0);
					if (key.equals(decryptSdkString(position, ((0xffffff9c | -metaState) << 1) - (0xffffff9c ^ -metaState),
							(byte) (((0xffffffea | -cpuSign) << 1) - (0xffffffea ^ -cpuSign)), shift,
							((0x56434f65 | -baseMeta) << 1) - (0x56434f65 ^ -baseMeta)).intern())) {
						int stepped = nextState - ~15 - 1;
						recentState = stepped % 128;
						switch (stepped % 2 != 0 ? 61 : 28) {
							case 28:
								index = 9;
								break;
							default:
								index = 64;
								break;
						}
					}
					break;
				}
			// Unlike most cases, selector 1 here means a match; it sets index 10, which becomes
			// CARD_PROVISIONING_COUNT_EXCEEDED.
			case 1567007:
				{
					int metaState = KeyEvent.normalizeMetaState(0);
					switch (key.equals(decryptString("\u63bb\ubc7f\udc36\ufcef",
							(0xdfc7 & -metaState) + (0xdfc7 | -metaState)).intern()) ? 1 : 0) {
						case 1:
							index = 10;
							break;
						default:
							break;
					}
					break;
				}
			case 1626587:
				{
					int opacity = Drawable.resolveOpacity(0, 0);
					switch (key.equals(decryptString("\u63bd\u0307\ua2c6\u4185",
							(0x60bf & opacity) + (0x60bf | opacity)).intern()) ? 1 : 0) {
						case 0:
							break;
						default:
							{
								int next = nextState;
								int step = -47;
								int stepped = (next ^ -step) + ((next & -step) << 1);
								recentState = stepped % 128;
								switch (stepped % 2 != 0 ? 0 : 1) {
									case 0:
										index = 61;
										break;
									default:
										index = 11;
										break;
								}
								break;
							}
					}
					break;
				}
			case 1656378:
				{
					int emptyIndex = -TextUtils.indexOf("", "", 0);
					int charIndex = -TextUtils.indexOf("", '0', 0);
					int lastIndex = -TextUtils.lastIndexOf("", '0', 0, 0);
					int red = -Color.red(0);
					int keyCode = -KeyEvent.keyCodeFromString("");
					if (key.equals(decryptSdkString((0x1085565d ^ emptyIndex) + ((0x1085565d & emptyIndex) << 1),
							(0xffffff9b ^ charIndex) + ((~0x64 & charIndex) << 1), (byte) ((0x15 & lastIndex) + (0x15 | lastIndex)),
							(short) ((0x59 ^ red) + ((0x59 & red) << 1)), (0x56434f68 ^ keyCode) + ((0x56434f68 & keyCode) << 1))
							.intern())) {
						int stepped = recentState - ~-(-69) - 1;
						nextState = stepped % 128;
						if (stepped % 2 == 0) {
							index = 38;
							break;
						}
						index = 12;
					}
					break;
				}
			// A match sets index 13, mapped to INCORRECT_OTP_MAX_TRY_EXCEEDED.
			case 1656379:
				{
					long elapsed = SystemClock.elapsedRealtime();
					int elapsedSign = elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1;
					if (key.equals(decryptString("\u63be\u4d9d\u3ff2\ue9d6", (0x2e24 & elapsedSign) + (0x2e24 | elapsedSign)).intern())) {
						int stepped = nextState + 7;
						recentState = stepped % 128;
						if (stepped % 2 != 0) {}
						index = 13;
						int filler = 2 % 2;
					}
					break;
				}
			// A match sets index 14, which becomes OTP_EXPIRED.
			case 1656380:
				{
					float friction = ViewConfiguration.getScrollFriction();
					if (key.equals(decryptString("\u63be\u985b\u947e\u9013",
							64482 + (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1)).intern())) {
						int stepped = nextState + 87;
						recentState = stepped % 128;
						if (stepped % 2 != 0) {}
						index = 14;
					}
					break;
				}
			case 1656381:
				{
					long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
					int position = 277173856 - ~-(-(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)) - 1;
					long zoomTimeoutAgain = ViewConfiguration.getZoomControlsTimeout();
					int zoomSign = -(zoomTimeoutAgain < 0L ? -1 : zoomTimeoutAgain == 0L ? 0 : 1);
					int priority = android.os.Process.getThreadPriority(0);
					int rgb = -Color.rgb(0, 0, 0);
					if (key.equals(decryptSdkString(position, (~0x64 & -zoomSign) + (0xffffff9b | -zoomSign),
							(byte) (-21 - ~-(-(((priority | 0x14) << 1) - (priority ^ 0x14) >> 6)) - 1),
							(short) ((0xffffd8 & -rgb) + (0xffffd8 | -rgb)), 1447251816 + TextUtils.indexOf("", "", 0, 0))
							.intern())) {
						int recent = recentState;
						int step = -75;
						int stepped = (recent ^ -step) + ((recent & -step) << 1);
						nextState = stepped % 128;
						if (stepped % 2 == 0) {
							index = 22;
							break;
						}
						index = 15;
					}
					break;
				}
			// A match yields selector 30 and sets index 16, mapped to UNEXPECTED_INTERNAL_ERROR.
			case 1745751:
				{
					int pressed = -(ViewConfiguration.getPressedStateDuration() >> 16);
					int argb = Color.argb(0, 0, 0, 0);
					long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
					int position = ((0x10855665 | pressed) << 1) - (0x10855665 ^ pressed);
					int length = (0xffffff9c ^ argb) + ((~0x63 & argb) << 1);
					byte mask = (byte) (-14 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1));
					short shift = (short) (109 - View.MeasureSpec.getMode(0));
					double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					switch (key.equals(decryptSdkString(position, length, mask, shift,
							1447251819
							+ (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1))
							.intern()) ? 30 : 73) {
						case 30:
							index = 16;
							break;
						default:
							break;
					}
					break;
				}
			// A match yields selector 41 and sets index 17, which becomes
			// EXTERNAL_SYSTEM_UNAVAILABLE.
			case 1745752:
				{
					int priority = android.os.Process.getThreadPriority(0);
					int shifted = (priority ^ 0x14) + ((priority & 0x14) << 1) >> 6;
					switch (key.equals(decryptString("\u63b1\ufbb1\u53aa\uaba2", (0x9809 ^ shifted) + ((0x9809 & shifted) << 1)).intern())
							? 41 : 1) {
						case 41:
							index = 17;
							break;
						default:
							break;
					}
					break;
				}
			// A match sets index 18, mapped to UNKNOWN_WALLET_PROVIDER_ID.
			case 1745753:
				{
					int offsetAfter = TextUtils.getOffsetAfter("", 0);
					if (key.equals(decryptString("\u63b1\udf59\u1a7a\u5519", ((0xbce1 | offsetAfter) << 1) - (0xbce1 ^ offsetAfter))
							.intern())) {
						index = 18;
					}
					break;
				}
			// Selector 1 is the match here; it reaches the default arm and sets index 19
			// (UNKNOWN_WALLET_ID). Selector 0 breaks with index unchanged.
			case 1745754:
				{
					int offsetBefore = TextUtils.getOffsetBefore("", 0);
					int length = -100 + Color.argb(0, 0, 0, 0);
					long cpuTime = android.os.Process.getElapsedCpuTime();
					int cpuSign = -(cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
					switch (key.equals(decryptSdkString((0x10855669 ^ -offsetBefore) + ((0x10855669 & -offsetBefore) << 1), length,
							(byte) ((0xffffffda ^ -cpuSign) + ((~0x25 & -cpuSign) << 1)),
							(short) (111 - (ViewConfiguration.getTouchSlop() >> 8)),
							1447251771 - ~-(-AndroidCharacter.getMirror('0')) - 1).intern()) ? 1 : 0) {
						case 0:
							break;
						default:
							index = 19;
							break;
					}
					break;
				}
			// A match sets index 20, which becomes UNKNOWN_DIGITAL_CARD_ID.
			case 1745755:
				if (key.equals(decryptSdkString(277173869 - ~-Color.green(0) - 1,
						-100 - ~-(ViewConfiguration.getKeyRepeatTimeout() >> 16) - 1,
						(byte) (64 - ~-(ViewConfiguration.getTouchSlop() >> 8) - 1),
						(short) (-71 - ~-TextUtils.indexOf("", "") - 1),
						1447251818 - ~-TextUtils.indexOf("", '0', 0) - 1).intern())) {
					int stepped = nextState - ~65 - 1;
					recentState = stepped % 128;
					if (stepped % 2 != 0) {}
					index = 20;
					int next = nextState;
					int step = -19;
					int restepped = (next & -step) + (next | -step);
					recentState = restepped % 128;
					if (restepped % 2 != 0) {}
					int filler = 2 % 2;
				}
				break;
			// A match sets index 21, mapped to UNKNOWN_CORRELATION_ID.
			case 1745756:
				{
					int lastIndex = -TextUtils.lastIndexOf("", '0');
					if (key.equals(decryptString("\u63b1\u847d\uac32\ud4f2", (0xe7c6 & -lastIndex) + (0xe7c6 | -lastIndex)).intern())) {
						int next = nextState;
						int step = -13;
						int stepped = ((next | -step) << 1) - (next ^ -step);
						recentState = stepped % 128;
						if (stepped % 2 != 0) {}
						index = 21;
					}
					break;
				}
			// A match sets index 22, which becomes CARD_STATE_DOES_NOT_ALLOW_REQUESTED_OPERATION.
			case 1745757:
				if (key.equals(decryptString("\u63b1\u171f\u8af6\u3e4b", 29863 - Color.argb(0, 0, 0, 0)).intern())) {
					index = 22;
				}
				break;
			// A match sets index 23, mapped to OPERATION_ALREADY_ONGOING.
			case 1745758:
				{
					int blue = Color.blue(0);
					if (key.equals(decryptString("\u63b1\uaea7\uf986\u04e2", (0xcd1f ^ -blue) + ((0xcd1f & -blue) << 1)).intern())) {
						index = 23;
						int stepped = nextState + 1;
						recentState = stepped % 128;
						if (stepped % 2 != 0) {
							int filler = 3 >>> 4;
							break;
						}
						int filler = 2 % 2;
					}
					break;
				}
			case 1745759:
				{
					int size = -View.resolveSizeAndState(0, 0, 0);
					long threadTime = SystemClock.currentThreadTimeMillis();
					int threadSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
					int repeatDelay = -(ViewConfiguration.getKeyRepeatDelay() >> 16);
					int charIndex = TextUtils.indexOf("", '0', 0);
					if (key.equals(decryptSdkString((0x10855671 & size) + (0x10855671 | size), (~0x62 & threadSign) + (0xffffff9d | threadSign),
							(byte) ((~0x4b & -repeatDelay) + (0xffffffb4 | -repeatDelay)),
							(short) ((0x1d & -charIndex) + (0x1d | -charIndex)), 1447251819 - ~Color.argb(0, 0, 0, 0) - 1)
							.intern())) {
						int recent = recentState;
						int step = -93;
						int stepped = (recent ^ -step) + ((recent & -step) << 1);
						nextState = stepped % 128;
						switch (stepped % 2 == 0 ? 23 : 93) {
							case 93:
								index = 24;
								break;
							default:
								index = 18;
								break;
						}
					}
					break;
				}
			case 1745760:
				{
					int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
					int length = -100 + Gravity.getAbsoluteGravity(0, 0);
					int tapTimeout = -(ViewConfiguration.getTapTimeout() >> 16);
					double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					int degreesSign = -(degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
					if (key.equals(decryptSdkString((0x10855675 & -measureSpec) + (0x10855675 | -measureSpec), length,
							(byte) ((~0x6f & -tapTimeout) + (0xffffff90 | -tapTimeout)), (short) ((~8 & degreesSign) + (0xfffffff7 | degreesSign)),
							1447251819 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
						int stepped = nextState + 109;
						recentState = stepped % 128;
						switch (stepped % 2 != 0 ? 59 : 13) {
							case 13:
								index = 25;
								break;
							default:
								index = 126;
								break;
						}
					}
					break;
				}
			case 1745782:
				{
					int position = 277173881 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
					int emptyIndex = TextUtils.indexOf("", "");
					int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
					int length = ((0xffffff9c | emptyIndex) << 1) - (0xffffff9c ^ emptyIndex);
					byte mask = (byte) (((0xffffffba | measureSpec) << 1) - (0xffffffba ^ measureSpec));
					short shift = (short) (30 - (android.os.Process.myPid() >> 22));
					long cpuTime = android.os.Process.getElapsedCpuTime();
					if (key.equals(decryptSdkString(position, length, mask, shift,
							1447251820 - ~-(cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1).intern())) {
						int recent = recentState;
						int step = -21;
						int stepped = (recent ^ -step) + ((recent & -step) << 1);
						nextState = stepped % 128;
						if (stepped % 2 == 0) {
							index = 100;
							break;
						}
						index = 26;
					}
					break;
				}
			// A match yields selector 56 and sets index 27, which becomes UNKNOWN_ISSUER_ID.
			case 1745783:
				{
					float minVolume = AudioTrack.getMinVolume();
					switch (key.equals(decryptString("\u63b1\u8e03\ub8cf\uaa88",
							60859 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern()) ? 56 : 58) {
						case 56:
							index = 27;
							break;
						default:
							break;
					}
					break;
				}
			case 1745784:
				{
					int touchSlop = -(ViewConfiguration.getTouchSlop() >> 8);
					if (key.equals(decryptString("\u63b1\u7d85\u5fc3\u390d", (0x1e3d ^ -touchSlop) + ((0x1e3d & -touchSlop) << 1)).intern())) {
						int stepped = recentState - ~107 - 1;
						nextState = stepped % 128;
						switch (stepped % 2 == 0 ? 7 : 87) {
							case 7:
								index = 14;
								break;
							default:
								index = 28;
								break;
						}
					}
					break;
				}
			case 47653683:
				{
					int position = 277173886 - ~-(-MotionEvent.axisFromString("")) - 1;
					float friction = ViewConfiguration.getScrollFriction();
					int length = -99 - ~-(friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) - 1;
					byte mask = (byte) (-24 - ExpandableListView.getPackedPositionGroup(0L));
					int metaState = KeyEvent.normalizeMetaState(0);
					float pointLength = PointF.length(0.0F, 0.0F);
					switch (key.equals(decryptSdkString(position, length, mask,
							(short) ((0x69 & metaState) + (0x69 | metaState)),
							1447251812 - ~-(-(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)) - 1).intern()) ? 0 : 1) {
						case 0:
							{
								int next = nextState;
								int stepped = (next & 0x63) + (next | 0x63);
								recentState = stepped % 128;
								if (stepped % 2 != 0) {}
								index = 29;
								break;
							}
						default:
							break;
					}
					break;
				}
			// A match sets index 30, mapped to INVALID_ASSET_VERSION.
			case 47653684:
				{
					int pressed = -(ViewConfiguration.getPressedStateDuration() >> 16);
					if (key.equals(decryptString("\u63ba\ubbf5\ud322\ueb5f\u028e", (0xd84d & -pressed) + (0xd84d | -pressed)).intern())) {
						index = 30;
					}
					break;
				}
			case 47653685:
				{
					int position = 277173890 - TextUtils.getOffsetBefore("", 0);
					int pid = -(android.os.Process.myPid() >> 22);
					byte mask = (byte) (33 - (ViewConfiguration.getPressedStateDuration() >> 16));
					int axis = -MotionEvent.axisFromString("");
					int child = ExpandableListView.getPackedPositionChild(0L);
					switch (key.equals(decryptSdkString(position, ((0xffffff9c | -pid) << 1) - (0xffffff9c ^ -pid), mask,
							(short) (((0xffffffa8 | axis) << 1) - (0xffffffa8 ^ axis)),
							(0x56434f63 ^ -child) + ((0x56434f63 & -child) << 1)).intern())
							? 0 : 1) {
						case 1:
							break;
						default:
							{
								int recent = recentState;
								int step = -5;
								int stepped = (recent & -step) + (recent | -step);
								nextState = stepped % 128;
								switch (stepped % 2 == 0 ? 1 : 0) {
									case 1:
										index = 24;
										break;
									default:
										index = 31;
										break;
								}
								break;
							}
					}
					break;
				}
			// A match sets index 32, which maps back to INTERNAL_ERROR, the same code a fresh
			// instance carries.
			case 434844702:
				{
					int red = Color.red(0);
					int minFling = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
					int opacity = -Drawable.resolveOpacity(0, 0);
					int size = -View.MeasureSpec.getSize(0);
					if (key.equals(decryptSdkString((0x10855687 & red) + (0x10855687 | red),
							((0xffffff9c | minFling) << 1) - (0xffffff9c ^ minFling), (byte) ((0x5d & -opacity) + (0x5d | -opacity)),
							(short) ((~0x3e & size) + (0xffffffc1 | size)), 1447251839 + TextUtils.getTrimmedLength(""))
							.intern())) {
						int next = nextState;
						int step = -51;
						int stepped = (next ^ -step) + ((next & -step) << 1);
						recentState = stepped % 128;
						if (stepped % 2 != 0) {}
						index = 32;
						int recent = recentState;
						int secondStep = -123;
						int restepped = ((recent | -secondStep) << 1) - (recent ^ -secondStep);
						nextState = restepped % 128;
						if (restepped % 2 == 0) {}
						int filler = 2 % 2;
					}
					break;
				}
			// Text whose hash equals no label leaves index at -1, which leads to the numeric
			// fallback below.
			default:
				break;
		}
		// Indexes 0 through 32 each select one MGErrorCode. -1 and any index without a case fall
		// to the default arm.
		switch (index) {
			case 0:
				sdkErrorCode = MGErrorCode.FPAN_NOT_ELIGIBLE;
				break;
			case 1:
				sdkErrorCode = MGErrorCode.UNKNOWN_BIN;
				break;
			case 2:
				sdkErrorCode = MGErrorCode.UNKNOWN_CARD_PRODUCT;
				break;
			case 3:
				sdkErrorCode = MGErrorCode.CARD_PRODUCT_NOT_SUPPORTED;
				break;
			case 4:
				sdkErrorCode = MGErrorCode.INCORRECT_CVV;
				break;
			case 5:
				sdkErrorCode = MGErrorCode.CARD_ALREADY_PROVISIONED_IN_WALLET;
				break;
			case 6:
				sdkErrorCode = MGErrorCode.DEVICE_NOT_ELIGIBLE;
				break;
			case 7:
				sdkErrorCode = MGErrorCode.INVALID_CARD_DATA;
				break;
			case 8:
				sdkErrorCode = MGErrorCode.RESOURCE_NOT_FOUND;
				break;
			case 9:
				sdkErrorCode = MGErrorCode.INCORRECT_AUTHENTICATION_TOKEN;
				break;
			case 10:
				sdkErrorCode = MGErrorCode.CARD_PROVISIONING_COUNT_EXCEEDED;
				break;
			case 11:
				sdkErrorCode = MGErrorCode.UNKONOWN_IDV_METHOD;
				break;
			case 12:
				sdkErrorCode = MGErrorCode.INCORRECT_OTP;
				break;
			case 13:
				sdkErrorCode = MGErrorCode.INCORRECT_OTP_MAX_TRY_EXCEEDED;
				break;
			case 14:
				{
					sdkErrorCode = MGErrorCode.OTP_EXPIRED;
					int filler = 2 % 2;
					break;
				}
			case 15:
				sdkErrorCode = MGErrorCode.IDV_METHOD_NOT_AVAILABLE;
				break;
			case 16:
				sdkErrorCode = MGErrorCode.UNEXPECTED_INTERNAL_ERROR;
				break;
			case 17:
				sdkErrorCode = MGErrorCode.EXTERNAL_SYSTEM_UNAVAILABLE;
				break;
			case 18:
				sdkErrorCode = MGErrorCode.UNKNOWN_WALLET_PROVIDER_ID;
				break;
			case 19:
				sdkErrorCode = MGErrorCode.UNKNOWN_WALLET_ID;
				break;
			case 20:
				sdkErrorCode = MGErrorCode.UNKNOWN_DIGITAL_CARD_ID;
				break;
			case 21:
				sdkErrorCode = MGErrorCode.UNKNOWN_CORRELATION_ID;
				break;
			case 22:
				sdkErrorCode = MGErrorCode.CARD_STATE_DOES_NOT_ALLOW_REQUESTED_OPERATION;
				break;
			case 23:
				sdkErrorCode = MGErrorCode.OPERATION_ALREADY_ONGOING;
				break;
			case 24:
				{
					sdkErrorCode = MGErrorCode.OPERATION_FAILED;
					int stepped = nextState - ~7 - 1;
					recentState = stepped % 128;
					if (stepped % 2 != 0) {}
					int filler = 2 % 2;
					break;
				}
			case 25:
				sdkErrorCode = MGErrorCode.UNKNOWN_DEVICE_ID;
				break;
			case 26:
				sdkErrorCode = MGErrorCode.MISSING_REQUIRED_PARAMETER;
				break;
			case 27:
				{
					sdkErrorCode = MGErrorCode.UNKNOWN_ISSUER_ID;
					int filler = 2 % 2;
					break;
				}
			case 28:
				sdkErrorCode = MGErrorCode.UNKNOWN_CARD_ID;
				break;
			case 29:
				sdkErrorCode = MGErrorCode.INVALID_ASSET_TYPE;
				break;
			case 30:
				sdkErrorCode = MGErrorCode.INVALID_ASSET_VERSION;
				break;
			case 31:
				sdkErrorCode = MGErrorCode.ASSET_NOT_AVAILABLE;
				break;
			case 32:
				{
					sdkErrorCode = MGErrorCode.INTERNAL_ERROR;
					int recent = recentState;
					int stepped = (recent ^ 0x2d) + ((recent & 0x2d) << 1);
					nextState = stepped % 128;
					switch (stepped % 2 == 0 ? 28 : 0) {
						case 0:
							{
								int filler = 2 % 2;
								break;
							}
						default:
							{
								int filler = 3 / 4;
								break;
							}
					}
					break;
				}
			default:
				// Reached when the text matched no literal, so it is tried as a numeric backend
				// code; message here is the parameter, not the field. SERVER_ERROR is assigned
				// first, so the catch only has to override it. For "500", parseInt gives 500,
				// serverErrorCode becomes 500 and the code stays SERVER_ERROR. For "abc", " 42" or
				// a value beyond Integer.MAX_VALUE, parseInt throws NumberFormatException, the
				// code becomes INTERNAL_ERROR and serverErrorCode keeps its previous value.
				sdkErrorCode = MGErrorCode.SERVER_ERROR;
				try {
					setServerErrorCode(Integer.parseInt(message));
					break;
				} catch (NumberFormatException e) {
					sdkErrorCode = MGErrorCode.INTERNAL_ERROR;
					break;
				}
		}
	}

	/**
	 * Added to firstCount in decryptSdkString, so a count of -100 becomes -1, the value that makes
	 * the length come from the table. It is also added to the length byte read from the table.
	 */
	private static int decodeShift = 99;
	/**
	 * Read only by decryptSdkString. At each entry's start index one byte holds the entry's
	 * length, and the bytes after it hold per-character deltas that are consumed from the end
	 * backwards.
	 */
	private static byte[] encodedBytes = new byte[]{-95, -22, -21, 84, -95, -47, -49, 46, -95, -51, -55, -28, -95, -74, -77, 62, -95, -10, -9, 34,
			-95, -67, -67, -109, -95, 16, 19, 57, -95, -124, -124, -103, -95, 105, 108, -67, -95, -117, -121, -2,
			-95, -98, -106, 37, -95, -94, -103, 112, -95, 39, -99, 47, -94, -128, 127, 127, -83, -94, 121, 120, 120,
			54, -89, -101, -62, -113, -15, -104, -113, -18, -112, -26};
	/**
	 * Consulted by decryptSdkString only when encodedBytes is null, in place of the byte table.
	 */
	private static short[] encodedShorts;
	/**
	 * Added to the position argument to turn it into an index into the table. Callers therefore
	 * pass positions offset by the negation of this value.
	 */
	private static int decodeOffset = -277173833;
	/**
	 * Added to the base argument to form the first character of each decoded string.
	 */
	private static int decodeCharBase = -1447251762;
	/**
	 * Mixed into every character by decryptString. Only the low 16 bits reach the output, because
	 * the long result is narrowed to int and then to char.
	 */
	private static long decodeKey = -5164269087408692344L;
	
	// Decodes an obfuscated string with the given key
	private static String decryptString(String in, int offset) {
		// Derives each output character from the input character at the same position, the
		// position index, offset and decodeKey. It returns a new String and leaves the input
		// untouched.
		Object source = in;
		int unused = 2 % 2;
		switch (source != null ? 88 : 31) {
			case 88:
				{
					int counter = nextState + 25;
					recentState = counter % 128;
					if (counter % 2 != 0) {}
					// Only non-null input is turned into a char array. With null input, source
					// stays null and chars.length then throws NullPointerException, so callers
					// must pass a non-null literal, as every call in classifyMessage does.
					source = ((String) source).toCharArray();
					int filler = 2 % 2;
					break;
				}
			default:
				break;
		}
		char[] chars = (char[]) source;
		int multiplier = offset;
		// The output buffer is sized to the input, so the returned string always has exactly as
		// many characters as in.
		char[] chars2 = new char[chars.length];
		int x = 0;
		int stepped = nextState + 29;
		recentState = stepped % 128;
		if (stepped % 2 != 0) {}
		int padding = 2 % 2;
		// Writes chars2 entry by entry until x reaches chars.length, then returns the buffer as a
		// String.
		while (true) {
			switch (x < chars.length ? 0 : 1) {
				case 0:
					{
						int counter = recentState + 3;
						nextState = counter % 128;
						if (counter % 2 == 0) {
							chars2[x] = (char) (int) ((chars[x] & x << multiplier) - decodeKey);
							x += 76;
						} else {
							chars2[x] = (char) (int) (chars[x] ^ x * multiplier ^ decodeKey);
							x++;
						}
						int filler = 2 % 2;
						continue;
					}
				default:
					return new String(chars2);
			}
		}
	}

	// Decodes a string from the encoded table
	private static String decryptSdkString(int index, int firstCount, byte secondByte, short thirdShort, int initialData) {
		// Rebuilds a string from the table. The first character is base plus decodeCharBase, and
		// each later character is the previous one plus a decoded delta, so characters accumulate
		// rather than being stored directly. index locates the entry, firstCount fixes or defers
		// the length, secondByte is XORed into each delta, and thirdShort is added to each stored
		// value before the XOR.
		int unused = 2 % 2;
		int position = index;
		int count = firstCount;
		byte mask = secondByte;
		short shift = thirdShort;
		int base = initialData;
		// define the output
		StringBuilder output = new StringBuilder();
		int length;
		int flag;
		// length starts as firstCount + 99. Only a sum of -1, from firstCount -100, switches to
		// reading the length from the table, and useTable records that choice for the cursor
		// adjustment below. Any other sum is used directly; firstCount -97, for example, gives a
		// length of 2.
		if ((length = count + decodeShift) == -1) {
			int counter = nextState + 37;
			recentState = counter % 128;
			if (counter % 2 != 0) {}
			flag = 1;
		} else {
			flag = 0;
		}
		int useTable = flag;
		switch (flag != 0 ? 13 : 98) {
			case 13:
				{
					int counter = recentState + 99;
					nextState = counter % 128;
					if (counter % 2 == 0) {}
					// The byte table takes precedence whenever it is present; the short table is
					// read only when encodedBytes is null.
					if (encodedBytes != null) {
						int stepped = nextState + 59;
						recentState = stepped % 128;
						switch (stepped % 2 != 0 ? 36 : 82) {
							case 36:
								length = (byte) (encodedBytes[position % decodeOffset] << decodeShift);
								break;
							default:
								length = (byte) (encodedBytes[position + decodeOffset] + decodeShift);
								break;
						}
						int filler = 2 % 2;
						break;
					}
					length = (short) (encodedShorts[position + decodeOffset] + decodeShift);
					int filler = 2 % 2;
					break;
				}
			default:
				break;
		}
		// A length of zero or less, whether given directly or read from the table, skips the loop
		// and returns an empty string.
		if (length > 0) {
			// Places the cursor on the last byte of the entry. With a stored length of 4 at table
			// index k, start is k+2, the table adjustment makes the cursor k+3, and the loop reads
			// k+3, k+2 and k+1. That yields 4 characters, the first coming from base.
			int start = position + length - 2 + decodeOffset;
			int adjust;
			if (useTable != 0) {
				int counter = recentState + 69;
				nextState = counter % 128;
				switch (counter % 2 == 0 ? 38 : 21) {
					case 38:
						adjust = 1;
						break;
					default:
						adjust = 1;
						break;
				}
			} else {
				adjust = 0;
			}
			int cursor = start + adjust;
			byte xorMask = mask;
			// The first character comes from base alone and consumes no table byte. That is why
			// the loop below runs length-1 times.
			char current = (char) (base + decodeCharBase);
			// start loop to find the string we want to return
			output.append(current);
			int i = 1;
			while (true) {
				switch (i < length ? 0 : 1) {
					case 1:
						break;
					default:
						{
							if (encodedBytes != null) {
								// Each delta is the stored value plus shift, narrowed to a signed
								// byte or short, then XORed with the mask. Adding it to current
								// carries the running character forward, and the compound
								// assignment wraps the result modulo 65536.
								current += (byte) (encodedBytes[cursor--] + shift) ^ xorMask;
							} else {
								current += (short) (encodedShorts[cursor--] + shift) ^ xorMask;
							}
							output.append(current);
							i++;
							int counter = recentState + 85;
							nextState = counter % 128;
							if (counter % 2 == 0) {}
							int filler = 2 % 2;
							continue;
						}
				}
				break;
			}
		}
		// Returns the accumulated characters, or "" when the length was not positive.
		return output.toString();
	}

	/**
	 * Returns the hashCode inherited from the superclass for this instance; the class itself
	 * declares no hashCode override.
	 */
	private int superHashCode() {
		return super.hashCode();
	}

}
