/*
 * Drives SDK setup: runSetup starts the notification helper, runs core initialization through
 * initializeAndVerify and, when the status is -91, goes on to show the SDK version, report a
 * started state and set up card eligibility. initializeAndVerify releases the shared InitLatch
 * once SdkInitializer returns. On -91 it then runs a reflective check outside debug builds and a
 * tamper check, turning their hits into 92 and 93. notifyProgress logs a state and message and
 * queues the listener callback on the UI thread. Log tags and texts are rebuilt at run time from
 * static tables by three decoders, which the static initializer fills before TAG is set.
 */
package util.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.Process;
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

import com.welrotec.mfs.mwsdk.BuildConfig;
import com.welrotec.mfs.mwsdk.SDKEnv;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import util.core.crypto.cipher.BlockCipher;
import util.cvm.service.ReaderConfig;
import util.decoding.Logger;
import util.notify.NotificationHelper;
import util.payment.InitLatch;
import util.core.wallet.security.CardEligibilityManager;
import util.h.xy.security.DeviceIntegrity;

public final class SdkSetupHelper {
	private boolean initialized;
	private static final String TAG;
	
	public SdkSetupHelper() {
		this.initialized = false;
	}

	/**
	 * Returns the status from initializeAndVerify unchanged. The follow-up steps run only for -91,
	 * so a result of 92, 93 or any other code skips the started callback and
	 * CardEligibilityManager.init. NotificationHelper is initialized with the context before
	 * initialization runs, since notifyProgress later posts through that same singleton.
	 */
	public int runSetup(final Context context, final SDKControllerListener sdkControllerListener, final ReaderConfig readerConfig) {
		final String setupTag = decodeSequence(-2131250935 - ~(-(ViewConfiguration.getWindowTouchSlop() >> 8)) - 1, -26 - ~TextUtils.lastIndexOf("", '0', 0, 0) - 1, (byte)(-39 - ~View.combineMeasuredStates(0, 0) - 1), (short)(-19 - ~(-(ViewConfiguration.getTapTimeout() >> 16)) - 1), 21115303 + (-(ViewConfiguration.getMaximumFlingVelocity() >> 16))).intern();
		final int offsetBefore = TextUtils.getOffsetBefore("", 0);
		final float scrollFriction = ViewConfiguration.getScrollFriction();
		Logger.warn(setupTag, decodeSequence(-2131250924 - offsetBefore, 32 - (scrollFriction > 0.0f ? 1 : ((scrollFriction == 0.0f) ? 0 : -1)), (byte)(-8 - (ViewConfiguration.getLongPressTimeout() >> 16)), (short)(18 + View.MeasureSpec.makeMeasureSpec(0, 0)), 21115303 + (-(ViewConfiguration.getScrollDefaultDelay() >> 16))).intern());
		NotificationHelper.getInstance().init(context);
		final int status = initializeAndVerify(context, readerConfig);
		final String tag = SdkSetupHelper.TAG;
		final StringBuilder sb = new StringBuilder();
		Logger.debug(tag, sb.append(decodeIntPairs(new int[] {}, 12 - View.getDefaultSize(0, 0)).intern()).append(status).toString());
		if (status == -91) {
			Logger.debug(SdkSetupHelper.TAG, decodeIntPairs(new int[] {}, 8 - ~(-TextUtils.getCapsMode("", 0, 0)) - 1).intern() + status);
			final String startTag = decodeSequence(-2131250935 + Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L), -27 - ~TextUtils.indexOf("", "", 0) - 1, (byte)(-40 - ~(-TextUtils.indexOf("", '0', 0)) - 1), (short)(-19 - ~TextUtils.indexOf("", "", 0) - 1), 21115303 - TextUtils.indexOf("", "")).intern();
			final int negatedOffset = -TextUtils.getOffsetBefore("", 0);
			final int touchSlopBits = ViewConfiguration.getTouchSlop() >> 8;
			final long threadTime = SystemClock.currentThreadTimeMillis();
			final long cpuTime = Process.getElapsedCpuTime();
			final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			Logger.warn(startTag, decodeSequence(-2131250855 - negatedOffset, 29 - touchSlopBits, (byte)(-7 - Long.compare(threadTime, -1L)), (short)(-49 - Long.compare(cpuTime, 0L)), 21115303 + (degrees > 0.0 ? 1 : ((degrees == 0.0) ? 0 : -1))).intern());
			SDKEnv.displaySDKVersion();
			// The started state goes through notifyProgress, so with a null listener it is logged
			// and nothing else happens.
			notifyProgress(sdkControllerListener, SDKSetupProgressState.SDK_INIT_STARTED, decodeSequence(-2131250788 - (Process.myPid() >> 22), -13 - (Process.myPid() >> 22), (byte)(9 + (ViewConfiguration.getScrollDefaultDelay() >> 16)), (short)(107 + ExpandableListView.getPackedPositionGroup(0L)), 21115313 - Color.alpha(0)).intern());
			final int flingBits = ViewConfiguration.getMinimumFlingVelocity() >> 16;
			final long elapsedCpuTime = Process.getElapsedCpuTime();
			final String eligibilityTag = decodeSequence(-2131250935 + flingBits, -28 + Long.compare(elapsedCpuTime, 0L), (byte)(-39 + (Process.myTid() >> 22)), (short)(-18 + (byte) KeyEvent.getModifierMetaStateMask()), 21115304 + ImageFormat.getBitsPerPixel(0)).intern();
			final int[] empty = new int[0];
			final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			Logger.warn(eligibilityTag, decodeIntPairs(empty, 71 + Long.compare(zoomControlsTimeout, 0L)).intern());
			// Eligibility setup runs once the started callback has been queued, which may be
			// before the listener has actually received it.
			CardEligibilityManager.init();
			Logger.warn(decodeSequence(-2131250935 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), -26 - ~TextUtils.lastIndexOf("", '0') - 1, (byte)(-39 + (Process.myTid() >> 22)), (short)(-19 + Gravity.getAbsoluteGravity(0, 0)), 21115303 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), decodeIntPairs(new int[0], 70 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
		}
		return status;
	}

	/**
	 * Logs the state name and message when they are non-null, then posts the listener call to the
	 * UI thread. With a null listener it logs one line and returns without posting anything.
	 */
	public static void notifyProgress(final SDKControllerListener sdkControllerListener, final SDKSetupProgressState sdkSetupProgressState, final String message) {
		if (null == sdkControllerListener) {
			Logger.debug(SdkSetupHelper.TAG, decodeSequence(-2131250736 + ExpandableListView.getPackedPositionChild(0L), -10 + (Process.myTid() >> 22), (byte)(-16 - View.resolveSizeAndState(0, 0, 0)), (short)(64 - KeyEvent.keyCodeFromString("")), 21115345 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
		} else {
			final float scrollFriction = ViewConfiguration.getScrollFriction();
			Logger.debug(SdkSetupHelper.TAG, decodeIntPairs(new int[0], 32 + (scrollFriction > 0.0f ? 1 : ((scrollFriction == 0.0f) ? 0 : -1))).intern());
			if (null != sdkSetupProgressState) {
				Logger.debug(SdkSetupHelper.TAG, decodeSequence(-2131250763 + TextUtils.indexOf("", "", 0, 0), -18 + Color.green(0), (byte)(78 + View.MeasureSpec.getMode(0)), (short)(-111 - TextUtils.indexOf("", "", 0, 0)), 21115345 + (ViewConfiguration.getScrollBarSize() >> 8)).intern() + sdkSetupProgressState.name());
			}
			if (null != message) {
				final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				Logger.debug(SdkSetupHelper.TAG, decodeSequence(-2131250742 + TextUtils.indexOf("", '0'), -32 + (ViewConfiguration.getScrollBarFadeDuration() >> 16), (byte)(-94 + Gravity.getAbsoluteGravity(0, 0)), (short)(-123 + (Process.getThreadPriority(0) + 20 >> 6)), 21115339 + (degrees > 0.0 ? 1 : ((degrees == 0.0) ? 0 : -1))).intern() + message);
			}
			final String tag = SdkSetupHelper.TAG;
			final int[] empty = new int[0];
			final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			Logger.debug(tag, decodeIntPairs(empty, 32 + Long.compare(zoomControlsTimeout, 0L)).intern());
			// Because the callback is queued, notifyProgress returns before onSetupProgress runs,
			// and the listener is invoked on the UI thread. The state and message are captured as
			// passed, and either may be null.
			NotificationHelper.getInstance().runOnUiThread(new Runnable() {

				private static final long CHAR_KEY = -3385155330696450939L;
				private static final char[] encodedChars;
				private static int runIndex = 0;
				private static int runCounter = 1;

				static {
					encodedChars = new char[] {};
				}

				
				@Override
				public void run() {
					int i = runCounter;
					runIndex = ((i & 0x1F) + (i | 0x1F)) % 128;

					Logger.debug(TAG, decodeChars(View.combineMeasuredStates(0, 0), 31 - Drawable.resolveOpacity(0, 0), (char)(ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
					if (null != sdkControllerListener) {
						int j = runCounter;
						runIndex = ((j ^ 9) + ((j & 9) << 1)) % 128;
						final float complexValue = TypedValue.complexToFloat(0);
						Logger.error(decodeChars(31 + TextUtils.indexOf("", ""), 21 + (ViewConfiguration.getScrollBarSize() >> 8), (char)(14267 + (ViewConfiguration.getTapTimeout() >> 16))).intern(), decodeChars(52 + View.resolveSize(0, 0), 16 + TextUtils.lastIndexOf("", '0', 0), (char)(complexValue > 0.0f ? 1 : ((complexValue == 0.0f) ? 0 : -1))).intern());
						// The listener gets the exact state and message given to notifyProgress,
						// with no null filtering at this point.
						sdkControllerListener.onSetupProgress(sdkSetupProgressState, message);
						int k = runIndex;
						runCounter = ((k & 0x79) + (k | 0x79)) % 128;
					}
					runCounter = (runIndex + 83) % 128;
				}

				// Each character is the table entry xor-ed with its position times the key and the mask.
				private static String decodeChars(final int offset, final int length, final char mask) {
					runCounter = (runIndex + 27) % 128;
					final int start = offset;
					final int count = length;
					final char xorKey = mask;
					// Entries start through start+count-1 must lie inside encodedChars. i *
					// CHAR_KEY is a long, so the xor is done in long arithmetic and then cut to
					// its low 16 bits by the char cast.
					final char[] array = new char[count];
					for (int i = 0; (i < count); ++i) {
						runCounter = (runIndex + 37) % 128;
						array[i] = (char)(encodedChars[start + i] ^ i * CHAR_KEY ^ xorKey);
						runCounter = (runIndex + 37) % 128;
					}
					runIndex = (runCounter + 63) % 128;
					return new String(array);
				}
			});
			stateCounter = (stateIndex + 83) % 128;
		}
		stateCounter = (stateIndex + 95) % 128;
	}

	/**
	 * Returns SdkInitializer's status unless that status is -91 and a check fires. A hit in the
	 * reflective check gives 92 and a tampered device gives 93. The reflective check is tried
	 * before the tamper check, so a device that fails both reports 92.
	 */
	private int initializeAndVerify(final Context context, final ReaderConfig readerConfig) {
		stateIndex = (stateCounter + 111) % 128;
		Logger.debug(decodeSequence(-2131250935 + KeyEvent.keyCodeFromString(""), -27 + (ViewConfiguration.getScrollBarSize() >> 8), (byte)(-39 + (ViewConfiguration.getMinimumFlingVelocity() >> 16)), (short)(-18 + TextUtils.indexOf("", '0', 0, 0)), 21115303 - Color.red(0)).intern(), decodeIntPairs(new int[0], 29 + (ViewConfiguration.getTouchSlop() >> 8)).intern());
		final int status = SdkInitializer.initialize(context, readerConfig);
		final String doneTag = decodeSequence(-2131250935 - TextUtils.getOffsetAfter("", 0), -27 - TextUtils.indexOf("", ""), (byte)(-38 - Long.compare(SystemClock.elapsedRealtime(), 0L)), (short)(-19 - Color.argb(0, 0, 0, 0)), 21115302 - ExpandableListView.getPackedPositionChild(0L)).intern();
		final float complexValue = TypedValue.complexToFloat(0);
		Logger.debug(doneTag, decodeIntPairs(new int[0], 27 + (complexValue > 0.0f ? 1 : ((complexValue == 0.0f) ? 0 : -1))).intern());
		// The latch is counted down right after initialization and before any check, so threads
		// waiting on it are released even if the result later becomes 92 or 93 or an exception
		// escapes.
		InitLatch.getLatch().countDown();
		if (status == -91) {
			stateCounter = (stateIndex + 11) % 128;
			// Debug builds skip the reflective check but still reach the DeviceIntegrity check
			// below.
			if (BuildConfig.DEBUG) {
				stateIndex = (stateCounter + 71) % 128;
				Logger.warn(TAG, decodeIntPairs(new int[0], 24 - View.MeasureSpec.getSize(0)).intern());
			} else {
				final long startTime = System.currentTimeMillis();
				boolean detected;
				try {
					// Class and method names are decoded from the byte table; the method is static and returns a Boolean.
					final Class<?> checkClass = Class.forName(decodeBytes(encodedBytes[7], encodedBytes[30], encodedBytes[26]));
					final byte methodKey = encodedBytes[4];
					// The method-name lookup uses the table key minus one as its start and swaps
					// the length and value keys relative to the class-name lookup. Null parameter
					// types mean a no-argument method, and the null receiver makes it a static
					// call.
					detected = (Boolean) checkClass.getMethod(decodeBytes((byte)(methodKey - 1), encodedBytes[26], encodedBytes[30]), (Class<?>[]) null).invoke(null, (Object[]) null);
				} catch (Throwable e) {
					// Reflection wraps exceptions thrown inside the invoked method, so when a
					// cause is present the cause is thrown instead. Either way the failure
					// propagates and no status is returned.
					final Throwable cause = e.getCause();
					if (cause != null) {
						throw rethrow(cause);
					}
					throw rethrow(e);
				}
				// Logs how many milliseconds the reflective check took.
				Logger.warn(TAG, decodeSequence(-2131250710 - MotionEvent.axisFromString(""), -19 + Process.getGidForName(""), (byte)(-26 - (KeyEvent.getMaxKeyCode() >> 16)), (short)(-18 + Color.green(0)), 21115297 + Long.compare(Process.getElapsedCpuTime(), 0L)).intern() + (System.currentTimeMillis() - startTime));
				if (detected) {
					stateCounter = (stateIndex + 75) % 128;
					return 92;
				}
			}
			if (DeviceIntegrity.isTampered()) {
				stateIndex = (stateCounter + 51) % 128;
				Logger.debug(TAG, decodeIntPairs(new int[0], 19 + ExpandableListView.getPackedPositionChild(0L)).intern());
				stateIndex = (stateCounter + 45) % 128;
				return 93;
			}
		}
		stateCounter = (stateIndex + 53) % 128;
		return status;
	}

	// Throws the given throwable unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The cast to T is erased at run time, so checked exceptions pass through without being
		// wrapped. The RuntimeException return type lets callers write throw rethrow(x) so the
		// compiler sees the branch end; the method never actually returns.
		throw (T) thrown;
	}
	
	public static byte[] encodedBytes;
	public static int byteSeed;
	
	private static short[] dataShorts;
	private static int[] keyInts;
	private static byte[] dataBytes;
	private static int seedA;
	private static int seedB;
	private static int seedC;
	private static int stateIndex = 0;
	private static int stateCounter = 1;
	
	/**
	 * Sets the seeds and tables read by decodeSequence and decodeIntPairs. It must run before any
	 * tag or message is decoded.
	 */
	static void initDefaults() {
		seedC = 0x27;
		dataBytes = new byte[] {};
		seedA = -21115230;
		seedB = 2131250935;
		keyInts = new int[] {};
	}
	
	static void initByteTable() {
		stateIndex = (stateCounter + 35) % 128;
		encodedBytes = new byte[] {};
		byteSeed = 41;
		stateCounter = (stateIndex + 39) % 128;
	}
	
	// Each byte of the result is the previous one plus the next table entry minus 2.
	private static String decodeBytes(final short start, final byte lengthKey, final byte valueKey) {
		stateCounter = (stateIndex + 3) % 128;
		// Table reads begin at start + 5, because index is incremented before each byte is
		// emitted.
		int index = start + 4;
		// Gives the output length. For example, a lengthKey of 5 gives 19 - 15 = 4 bytes, and a
		// lengthKey of 7 or more gives a negative size, which the array allocation rejects.
		int last = 19 - 3 * lengthKey;
		int position = -1;
		// The first output byte. For example, a valueKey of 1 gives 8 + 97 = 105, and a following
		// table entry of 3 makes the next byte 105 + 3 - 2 = 106.
		int value = 8 * valueKey + 97;
		final byte[] table = encodedBytes;
		final byte[] array = new byte[last];
		last--;
		int previous = 0;
		int step = 0;
		boolean emit;
		if (null == table) {
			stateIndex = (stateCounter + 107) % 128;
			previous = last;
			step = value;
			emit = false;
		} else {
			emit = true;
		}
		while (true) {
			if (emit) {
				index++;
				position++;
				array[position] = (byte) value;
				if (position == last) {
					// With a high byte of 0, each stored byte b becomes the char (b & 0xff).
					final String s = new String(array, 0);
					stateIndex = (stateCounter + 29) % 128;
					return s;
				}
				previous = value;
				step = table[index];
				emit = false;
				continue;
			}
			value = previous + step - 2;
			emit = true;
		}
	}

	// Rebuilds a string whose characters are running sums of masked table entries.
	private static String decodeSequence(final int offset, final int lengthKey, final byte mask, final short shift, final int base) {
		
		final StringBuilder sb = new StringBuilder();
		int length;
		// Length is lengthKey plus seedC (39). For example, -26 gives 13 characters, while -40
		// gives exactly -1, which switches to reading the length from the table.
		final int fromTable = ((length = lengthKey + SdkSetupHelper.seedC) == -1) ? 1 : 0;
		if (fromTable != 0) {
			stateIndex = (stateCounter + 91) % 128;
			if (null != SdkSetupHelper.dataBytes) {
				// Table indices are offset plus seedB, so an offset of -2131250935 lands on index
				// 0. The byte table is preferred whenever it is non-null.
				length = (byte)(SdkSetupHelper.dataBytes[offset + SdkSetupHelper.seedB] + SdkSetupHelper.seedC);
			} else {
				length = (short)(SdkSetupHelper.dataShorts[offset + SdkSetupHelper.seedB] + SdkSetupHelper.seedC);
			}
		}
		
		// A length of zero or less yields an empty string without touching the tables.
		if (length > 0) {
			stateIndex = (stateCounter + 97) % 128;
			final int first = offset + length - 2 + SdkSetupHelper.seedB;
			int extra;
			if (fromTable != 0) {
				extra = 1;
			} else {
				extra = 0;
			}
			// Characters are read backwards from this index. It sits one further along when the
			// length itself came from the table.
			int position = first + extra;
			char c = (char)(base + SdkSetupHelper.seedA);
			sb.append(c);
			for (int i = 1; i < length; ++i) {
				if (null != SdkSetupHelper.dataBytes) {
					// Each entry is shifted, truncated to byte or short and xor-ed with the mask,
					// then added to the previous character, so every character depends on all the
					// ones before it.
					c += (byte)(SdkSetupHelper.dataBytes[position--] + shift) ^ mask;
				} else {
					c += (short)(SdkSetupHelper.dataShorts[position--] + shift) ^ mask;
				}
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// Deciphers the ints two at a time as blocks of four chars.
	private static String decodeIntPairs(final int[] data, final int length) {
		final int[] source = data;
		final int resultLength = length;
		final char[] block = new char[4];
		// Each int supplies two 16-bit chars, high half first, so the output holds twice as many
		// chars as there are ints. The data must have an even count, and length may not exceed
		// twice that count, or building the string throws.
		final char[] output = new char[source.length << 1];
		// The key is cloned per call, so anything BlockCipher.process does to its key array stays
		// out of keyInts.
		final int[] key = SdkSetupHelper.keyInts.clone();
		for (int i = 0; i < source.length; i += 2) {
			stateCounter = (stateIndex + 113) % 128;
			block[0] = (char)(source[i] >> 16);
			block[1] = (char)source[i];
			block[2] = (char)(source[i + 1] >> 16);
			block[3] = (char)source[i + 1];
			BlockCipher.process(block, key, false);
			output[i << 1] = block[0];
			output[(i << 1) + 1] = block[1];
			output[(i << 1) + 2] = block[2];
			output[(i << 1) + 3] = block[3];
			stateCounter = (stateIndex + 103) % 128;
		}

		return new String(output, 0, resultLength);
	}
	
	static {
		// The tables and seeds are filled before TAG is set and before any decoder can run. The
		// stateIndex and stateCounter initializers appear earlier in the text, so they have run by
		// the time this block updates them.
		SdkSetupHelper.initDefaults();
		SdkSetupHelper.initByteTable();
		TAG = SdkSetupHelper.class.getName();
		stateIndex = (stateCounter + 77) % 128;
	}
}
