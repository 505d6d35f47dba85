/*
 * Brings up the secure crypto store through a process-wide singleton: initSdk() starts the factory
 * store, then opens and initializes the secure store. A store failure is logged only under
 * SecretFlags.DEBUG and rethrown as CryptoException. The security context is reset and resources
 * released on every outcome, and only an exception-free run reaches the startup task.
 */
package util.h.xy.crypto;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import util.storage.keys.SecureStore;
import util.storage.keys.StoreFactory;
import util.storage.keystore.CryptoStoreException;
import util.storage.keystore.SecurityFactory;
import util.sdk.core.security.StoreState;
import util.sdk.core.startup.StartupTask;
import util.sdk.core.state.SecurityContext;

public final class SdkInitializer {

    // singleton instance
    private static final SdkInitializer instance = new SdkInitializer();

    // class name
    private static final String className = SdkInitializer.class.getName();

    // dont modify
    private boolean initialized = false;

    // private for singleton
    private SdkInitializer() {

    }

    // singleton
    public static SdkInitializer getInstance() {
        return instance;
    }

    /**
     * Synchronized on the singleton, so concurrent callers run the store setup one after another.
     */
    public synchronized void init() throws CryptoException {

        // prevents more than one thread from initializing the
        // crypto domain at the same time.
        initSdk();

    }

    /**
     * Initializes the SDK.
     *
     * @throws CryptoException if the store reports an error
     */
    private void initSdk() throws CryptoException {

        try {
            // initialize the security factory
            SecurityFactory.getStore().init();

            /* Get the Secure Crypto Store */
            final SecureStore _store = StoreFactory.getStore();

            // The store is opened before initialize(null, null); a CryptoStoreException from
            // either step, or from the factory init, lands in the catch below.
            _store.open();

            _store.initialize(null, null);

        } catch (CryptoStoreException ex) {

            if( SecretFlags.DEBUG ) {
                int offset = -TextUtils.indexOf("", "", 0, 0);
                Log.e(className, decryptString("", (byte) ((0x28 & offset) + (0x28 | offset)),
                        48 - TextUtils.getCapsMode("", 0, 0)).intern() + ex.getLocalizedMessage());
            }

            // The original exception is not attached as a cause, so only the debug log above shows
            // its text.
            throw new CryptoException(decryptString("", (byte) (77 - (android.os.Process.myPid() >> 22)),
                    33 - ~-(KeyEvent.getMaxKeyCode() >> 16) - 1).intern());

        } finally {

            // reset the security state and release resources on every path
            SecurityContext.setCredentials(null);
            // Runs whether the try succeeds or throws, so credentials are cleared and the state is
            // back to DEFAULT either way.
            SecurityContext.setState(StoreState.DEFAULT);
            ResourceStore.getInstance().release();

        }

        // Reached only when the try finished without an exception, after the finally block has
        // already reset the context.
        StartupTask.INSTANCE.run();

    }

    /**
     * Grid that decoded pairs are read from; filled by initTables in the static block.
     */
    private static char[] charTable;

    private static char keyChar;

    static {
        initTables();
    }

    // Decodes the data pair by pair over the character grid; an odd trailing
    // character is only shifted by the given byte.
    private static String decryptString(String str, byte byte0, int i) {
        Object s = str;
        if (s != null) {
            s = ((String) (s)).toCharArray();
        }
        char ac[] = (char[]) s;
        byte byte1 = byte0;
        int j = i;
        char ac1[] = charTable;
        char c = keyChar;
        char ac2[] = ac;
        char ac3[] = new char[j];
        // For an odd length the last character is only shifted by the byte; with length 5, index 4
        // is shifted and pairs (0,1) and (2,3) follow.
        if ((j & 1) != 0) {
            j--;
            ac3[j] = (char) (ac2[j] - byte1);
        }
        for (int k = 0; k < j; k++) {
            char c1 = ac2[k];
            char c2 = ac2[k + 1];
            // Equal characters skip the grid and are each shifted by the byte.
            if (c1 == c2) {
                ac3[k] = (char) (c1 - byte1);
                ac3[k + 1] = (char) (c2 - byte1);
            } else {
                int l = util.sdk.text.cipher.GridCipher.rowOf(c1, c);
                int i1 = util.sdk.text.cipher.GridCipher.columnOf(c1, c);
                int j1 = util.sdk.text.cipher.GridCipher.rowOf(c2, c);
                int k1 = util.sdk.text.cipher.GridCipher.columnOf(c2, c);
                // Same column: both rows advance before the cells are read.
                if (i1 == k1) {
                    l = util.sdk.text.cipher.GridCipher.advance(l, c);
                    j1 = util.sdk.text.cipher.GridCipher.advance(j1, c);
                    l = util.sdk.text.cipher.GridCipher.cellIndex(l, i1, c);
                    j1 = util.sdk.text.cipher.GridCipher.cellIndex(j1, k1, c);
                    ac3[k] = ac1[l];
                    ac3[k + 1] = ac1[j1];
                } else if (l == j1) {
                    i1 = util.sdk.text.cipher.GridCipher.advance(i1, c);
                    k1 = util.sdk.text.cipher.GridCipher.advance(k1, c);
                    l = util.sdk.text.cipher.GridCipher.cellIndex(l, i1, c);
                    j1 = util.sdk.text.cipher.GridCipher.cellIndex(j1, k1, c);
                    ac3[k] = ac1[l];
                    ac3[k + 1] = ac1[j1];
                } else {
                    // Otherwise each character keeps its row and takes the other's column.
                    l = util.sdk.text.cipher.GridCipher.cellIndex(l, k1, c);
                    j1 = util.sdk.text.cipher.GridCipher.cellIndex(j1, i1, c);
                    ac3[k] = ac1[l];
                    ac3[k + 1] = ac1[j1];
                }
            }
            // With the loop increment this steps k by two, one pair per pass.
            k++;
        }

        ac = ac3;

        String s2 = new String(ac);

            return s2;
    }

    static void initTables() {
        charTable = new char[] {};
        keyChar = '\005';
    }
}
