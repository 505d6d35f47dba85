package util.payment2;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

/**
 * A lookup table from CHVerificationMethod ordinal to case number (BIOMETRICS 1, DEVICE_KEYGUARD
 * 2, WALLET_PIN 3), used so switch statements keep working if the enum changes.
 */
final class CardholderVerificationSwitchMap {
	// Maps CHVerificationMethod constants to switch case indices.
	static final int[] CASES;
	private static int state = 0;
	private static int lastValue = 1;

	static {
		lastValue = 1;
		// Sized by the enum's current constant count, so no ordinal is out of range; constants not
		// listed keep 0.
		CASES = new int[CHVerificationMethod.values().length];
		l1:
		{
			try {
				CASES[CHVerificationMethod.BIOMETRICS.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
				break l1;
			}
			int i = state;
			int i1 = (i ^ 0x7d) + ((i & 0x7d) << 1);
			lastValue = i1 % 128;
			if (i1 % 2 == 0) {
			}
			int i2 = 2 % 2;
		}
		try {
			// Each assignment has its own guard, so a constant missing from the enum leaves only
			// its own slot at 0.
			CASES[CHVerificationMethod.DEVICE_KEYGUARD.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASES[CHVerificationMethod.WALLET_PIN.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		int i = state - ~-(-85) - 1;
		lastValue = i % 128;
		switch (i % 2 == 0 ? 1 : 0) {
		case 0:
			break;
		default:
			try {
				((CardholderVerificationSwitchMap) null).hashCode();
			} catch (Throwable e) {
				throw e;
			}
		}
	}
}
