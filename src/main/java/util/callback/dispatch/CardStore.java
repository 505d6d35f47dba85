/*
 * Persists each card under two keys of one private SharedPreferences file: the card id plus
 * .status holds the CardStatus name, and the card id plus .data holds the data as NO_WRAP Base64.
 * Every method opens the preferences again through the context holder and is synchronized on the
 * class. Writes go through apply, so they reach disk later, but reads in the same process see them
 * at once.
 */
package util.callback.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;

import util.codec.ContextHolder;

/**
 * The wallet's digitized cards as the device keeps them: per card id, its status and its data (the JSON that the
 * digitization and ID&V steps write), in the app's private preferences.
 */
public final class CardStore {

    private static final String FILE = "mg_cards";
    private static final String STATUS = ".status";
    private static final String DATA = ".data";

    private CardStore() {
    }

    private static SharedPreferences preferences() {
        return ContextHolder.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized void updateStatus(String cardId, CardStatus status, byte[] data) {
        // Status and data are written in one editor, so they land together; data must not be null
        // here.
        preferences().edit()
                .putString(cardId + STATUS, status.name())
                .putString(cardId + DATA, Base64.encodeToString(data, Base64.NO_WRAP))
                .apply();
    }

    public static void store(String cardId, CardStatus status, byte[] data) {
        updateStatus(cardId, status, data);
    }

    /**
     * @return the card's data, null for an unknown card
     */
    public static synchronized byte[] read(String cardId) {
        String data = preferences().getString(cardId + DATA, null);
        return data != null ? Base64.decode(data, Base64.NO_WRAP) : null;
    }

    /**
     * @return the card's status, null for an unknown card
     */
    public static synchronized CardStatus getStatus(String cardId) {
        String status = preferences().getString(cardId + STATUS, null);
        // valueOf throws IllegalArgumentException when a stored name matches no CardStatus
        // constant.
        return status != null ? CardStatus.valueOf(status) : null;
    }

    public static synchronized void clear(String cardId) {
        // Both keys are removed together, so read and getStatus return null for the card
        // afterwards.
        preferences().edit().remove(cardId + STATUS).remove(cardId + DATA).apply();
    }
}
