package util.history;

import android.media.AudioTrack;
import android.os.SystemClock;

import com.welrotec.mfs.mwsdk.mobilegateway.MGTransactionHistoryService;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TransactionHistoryListener;

import util.core.security.cipher.BlockCipher;
import util.decoding.Logger;
import util.core.wallet.dispatch.Dispatcher;

public final class TransactionHistoryImpl implements MGTransactionHistoryService {

    private static int[] cipherKey;
    private static int switchSeed = 0;
    private static int switchSlot = 1;

    /**
     * One Dispatcher per instance; every refreshHistory call ends in its refresh method.
     */
    private Dispatcher helper = new Dispatcher();

    static {
        cipherKey = new int[]{};
    }

    @Override
    public void refreshHistory(String tokenUniqueReference, String typeOfRequest, String parameter, TransactionHistoryListener listener) throws IllegalArgumentException, IllegalStateException {
        int i = 2 % 2;
        int counter = switchSeed + 37;
        switchSlot = counter % 128;
        switch (counter % 2 == 0 ? 0 : 1) {
            case 0: {
                float minVolume = AudioTrack.getMinVolume();
                String tag = decode(new int[]{}, 25 % (minVolume > 2.0F ? 1 : minVolume == 2.0F ? 0 : -1)).intern();
                long now = SystemClock.elapsedRealtimeNanos();
                // The length is 125 times the sign of the result of comparing elapsedRealtimeNanos
                // with 1, which gives 125 once the clock is past 1 ns.
                Logger.log(tag, decode(new int[]{}, 125 * (now < 1L ? -1 : now == 1L ? 0 : 1)).intern());
                this.helper.refresh(tokenUniqueReference, typeOfRequest, parameter, listener);
                break;
            }
            default: {
                float minVolume = AudioTrack.getMinVolume();
                int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                // The length is 27 plus the sign of the minimum volume: 28 when it is positive and
                // 27 when it is zero.
                String tag = decode(new int[]{}, 27 + volumeSign).intern();
                long now = SystemClock.elapsedRealtimeNanos();
                // The length is 15 minus the sign of elapsedRealtimeNanos, so it is 14 once the
                // clock is past zero.
                Logger.log(tag, decode(new int[]{}, 15 - (now < 0L ? -1 : now == 0L ? 0 : 1)).intern());
                this.helper.refresh(tokenUniqueReference, typeOfRequest, parameter, listener);
                break;
            }
        }
        int next = switchSlot + 61;
        switchSeed = next % 128;
        // On odd counter values this path deliberately fails with a NullPointerException.
        if (next % 2 != 0) {
            ((TransactionHistoryImpl) null).superHashCode();
        }
    }

    private static String decode(int[] data, int length) {
        int i = 2 % 2;
        int counter = switchSeed + 89;
        switchSlot = counter % 128;
        char[] block;
        char[] out;
        if (counter % 2 == 0) {
            block = new char[2];
            out = new char[data.length >> 1];
        } else {
            block = new char[4];
            out = new char[data.length << 1];
        }
        // Cloned so that cipherKey is unchanged for later calls even if process changes the array
        // it is given.
        int[] key = (int[]) cipherKey.clone();
        // data is read in pairs; an odd length would read past the end at data[index + 1].
        for (int index = 0; index < data.length; index += 2) {
            // Each int gives two chars, its high 16 bits then its low 16 bits.
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            block[2] = (char) (data[index + 1] >> 16);
            block[3] = (char) data[index + 1];
            BlockCipher.process(block, key, false);
            // index steps by 2, so index << 1 steps by 4: pair 0 fills out[0..3] and pair 2 fills
            // out[4..7].
            out[index << 1] = block[0];
            out[(index << 1) + 1] = block[1];
            out[(index << 1) + 2] = block[2];
            out[(index << 1) + 3] = block[3];
        }
        // A length greater than out.length makes this String constructor throw
        // IndexOutOfBoundsException.
        String result = new String(out, 0, length);
        int next = switchSlot + 11;
        switchSeed = next % 128;
        if (next % 2 != 0) {
            int unusedLength = ((Object[]) null).length;
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
