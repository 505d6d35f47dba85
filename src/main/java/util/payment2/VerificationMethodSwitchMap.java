/*
 * Builds a lookup table that turns a CHVerificationMethod ordinal into a small case number:
 * BIOMETRICS becomes 1, DEVICE_KEYGUARD 2 and WALLET_PIN 3, and every other constant stays 0. Each
 * store is guarded on its own, so a constant absent at run time leaves only its own slot at 0.
 * Between stores the two static counters are advanced and reduced modulo 128, and their parity
 * picks a branch.
 */
package util.payment2;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

// Maps each CHVerificationMethod ordinal to its switch case index.
final class VerificationMethodSwitchMap {
    /**
     * Read as CASES[method.ordinal()]; 0 means the constant has no mapped case.
     */
    static final int[] CASES;
    private static int branchCounter;
    private static int branchSeed;

    static {
        branchCounter = 0;
        branchSeed = 1;
        // Sized to the enum's constant count, so every ordinal is a valid index and unmapped slots
        // default to 0.
        CASES = new int[CHVerificationMethod.values().length];
        biometrics: {
            try {
                CASES[CHVerificationMethod.BIOMETRICS.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                // A missing constant jumps past the counter update below, leaving branchCounter
                // unchanged.
                break biometrics;
            }
            int seed = branchSeed;
            // The expression equals seed + 55; with branchSeed 1 it gives 110 - 54 = 56, so
            // branchCounter becomes 56.
            int next = ((seed | 0x37) << 1) - (seed ^ 0x37);
            branchCounter = next % 128;
            switch (next % 2 != 0 ? 1 : 0) {
                case 1:
                    {
                        int filler = (4 & -5) + (4 | -5);
                        break;
                    }
                default:
                    {
                        int filler = 2 % 2;
                        break;
                    }
            }
        }
        keyguard: {
            try {
                CASES[CHVerificationMethod.DEVICE_KEYGUARD.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break keyguard;
            }
            // Equals branchCounter + 43, so 56 gives 99.
            int next = branchCounter - ~43 - 1;
            branchSeed = next % 128;
            switch (next % 2 == 0 ? 85 : 61) {
                case 61:
                    {
                        int filler = 2 % 2;
                        break;
                    }
                default:
                    {
                        int filler = 2 * 5;
                        break;
                    }
            }
        }
        walletPin: {
            try {
                CASES[CHVerificationMethod.WALLET_PIN.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                break walletPin;
            }
            int counter = branchCounter;
            // Equals counter + 41 and reads branchCounter, not the 99 just stored in branchSeed,
            // so 56 gives 97.
            int next = ((counter | 0x29) << 1) - (counter ^ 0x29);
            branchSeed = next % 128;
            switch (next % 2 == 0 ? 42 : 57) {
                case 57:
                    {
                        int filler = 2 % 2;
                        break;
                    }
                default:
                    {
                        int filler = 2 >>> 4;
                        break;
                    }
            }
        }
        // Following the trace above, 56 + 93 = 149, so branchSeed becomes 21.
        int last = branchCounter + 93;
        branchSeed = last % 128;
        switch (last % 2 == 0 ? 0 : 1) {
            case 0:
                ((VerificationMethodSwitchMap) null).superHashCode();
                break;
            default:
                break;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
