/*
 * Holds a process-wide singleton and the application Context. init must run first: it stores
 * context.getApplicationContext(), sets a system property to the path of an app directory, and
 * only then creates the instance; getInstance throws IllegalStateException until that has
 * happened, and getContext reads the stored application context. Strings for messages and property
 * names come from decodeString, with step values computed from platform calls. The static counter
 * and parity fields are rewritten by most methods but only pick switch branches, never the values
 * returned.
 */
package util.context;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public final class RuntimeConfig {
    // counters for opaque branch predicates
    private static int counter = 0;
    private static int parity = 1;
    /**
     * Only the low 16 bits of xorKey affect decodeString, because each decoded value is cast to
     * char.
     */
    private static long xorKey = 8446411119956655856L;
    /**
     * Set once by initialize and read by requireInstance, both static synchronized methods that
     * share the class lock.
     */
    private static RuntimeConfig instance;
    private static Context appContext;

    public final Context getContext() {
        int unused = 2 % 2;
        int seed = counter;
        // ((seed | 0x37) << 1) - (seed ^ 0x37) is seed + 0x37; the result only updates parity.
        int next = ((seed | 0x37) << 1) - (seed ^ 0x37);
        parity = next % 128;
        if (next % 2 == 0) {
        }
        Context context = appContext;
        // counter - ~-(-93) - 1 simplifies to counter + 93; its parity picks the branch, and the
        // context returned does not depend on it.
        int after = counter - ~-(-93) - 1;
        parity = after % 128;
        switch (after % 2 == 0 ? 0 : 1) {
            case 1:
                return context;
            default:
                try {
                    int trap = 18 / 0;
                    return context;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public static synchronized RuntimeConfig getInstance() {
        int unused = 2 % 2;
        int seed = counter;
        int next = (seed & 0x45) + (seed | 0x45);
        parity = next % 128;
        if (next % 2 == 0) {
        }
        // Delegates to requireInstance, so an uninitialized singleton surfaces here as
        // IllegalStateException.
        RuntimeConfig config = requireInstance();
        int current = counter;
        int step = -53;
        int after = ((current | -step) << 1) - (current ^ -step);
        parity = after % 128;
        if (after % 2 == 0) {
        }
        return config;
    }

    private static synchronized RuntimeConfig requireInstance() {
        int unused = 2 % 2;
        int seed = counter;
        int next = (seed & 0x1d) + (seed | 0x1d);
        parity = next % 128;
        if (next % 2 == 0) {
        }
        // Until init has completed, instance is null and this throws with a message decoded at
        // step 33409, since TextUtils.getOffsetBefore returns 0 for offset 0.
        if (instance == null) {
            throw new IllegalStateException(decodeString("",
                    33409 + TextUtils.getOffsetBefore("", 0)).intern());
        }
        RuntimeConfig config = instance;
        // This writes counter from parity, so the two fields feed each other across calls.
        int after = parity + 35;
        counter = after % 128;
        switch (after % 2 != 0 ? 1 : 0) {
            case 0:
                return config;
            default:
                try {
                    int trap = 91 / 0;
                    return config;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public static synchronized void init(Context context) throws ProtocolException {
        int unused = 2 % 2;
        int next = counter + 27;
        parity = next % 128;
        // Both cases call initialize once; next is counter + 27 and its parity chooses the case.
        switch (next % 2 == 0 ? 0 : 25) {
            case 0:
                initialize(context);
                try {
                    int trap = 8 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initialize(context);
                break;
        }
        int after = parity - ~-(-117) - 1;
        counter = after % 128;
        if (after % 2 != 0) {
        }
    }

    private static synchronized void initialize(Context context) throws ProtocolException {
        int unused = 2 % 2;
        // counter - ~-(-119) - 1 equals counter + 119; its parity picks which of the two checks
        // below tests whether instance is already set.
        int entry = counter - ~-(-119) - 1;
        parity = entry % 128;
        // only the first call sets the application context and the instance
        setup: {
            switch (entry % 2 == 0 ? 1 : 0) {
                case 1:
                    {
                        RuntimeConfig existing = instance;
                        int marker;
                        try {
                            ((RuntimeConfig) null).baseHashCode();
                            marker = existing == null ? 35 : 22;
                        } catch (Throwable e) {
                            throw e;
                        }
                        switch (marker) {
                            case 35:
                                break;
                            default:
                                break setup;
                        }
                        break;
                    }
                default:
                    // A non-null instance breaks out of setup, so a repeated init leaves the first
                    // context and instance in place and returns normally.
                    switch (instance == null ? 52 : 45) {
                        case 45:
                            break setup;
                        default:
                            break;
                    }
                    break;
            }
            // A null context fails with ProtocolException before any state changes; the message
            // step is 0x5cbd plus TextUtils.getCapsMode("", 0, 0), since negating caps twice
            // cancels out.
            if (context == null) {
                int caps = -TextUtils.getCapsMode("", 0, 0);
                throw new ProtocolException(decodeString("",
                        (0x5cbd & -caps) + (0x5cbd | -caps)).intern());
            }
            // The application context, rather than the caller's context, is what gets stored.
            appContext = context.getApplicationContext();
            // Sets a system property, named by a decoded string, to the path of an app directory
            // opened with mode 0 (Context.MODE_PRIVATE); any exception becomes ProtocolException
            // with code 10402 and leaves instance null, so a later init runs this block again.
            try {
                int meta = -(byte) KeyEvent.getModifierMetaStateMask();
                String key = decodeString("",
                        ((0x5208 | meta) << 1) - (0x5208 ^ meta)).intern();
                Context app = appContext;
                // cacheShift feeds the directory-name step, where (0x9b8d ^ cacheShift) + ((0x9b8d
                // & cacheShift) << 1) equals 0x9b8d + cacheShift.
                int cacheShift = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                System.setProperty(key,
                        app.getDir(decodeString("", (0x9b8d ^ cacheShift) + ((0x9b8d & cacheShift) << 1))
                        .intern(), 0).getPath());
            } catch (Exception e) {
                // The step 63241 + Color.alpha(0) is 63241 because the alpha of color 0 is 0.
                throw new ProtocolException(decodeString("",
                        63241 + Color.alpha(0)).intern(), 10402);
            }
            int next = parity - ~-(-83) - 1;
            counter = next % 128;
            if (next % 2 != 0) {
            }
            int padding = 2 % 2;
            // Creating the instance last means getInstance succeeds only after the system property
            // was set.
            instance = new RuntimeConfig();
            int seed = parity;
            int step = -71;
            int after = (seed ^ -step) + ((seed & -step) << 1);
            counter = after % 128;
            switch (after % 2 != 0 ? 1 : 0) {
                case 1:
                    {
                        int filler = 4 * 3;
                        break;
                    }
                default:
                    {
                        int filler = 2 % 2;
                        break;
                    }
            }
        }
        int seed = parity;
        int step = -51;
        int exit = (seed & -step) + (seed | -step);
        counter = exit % 128;
        if (exit % 2 != 0) {
        }
    }

    // XOR-decodes a string with a key that depends on the character position
    private static String decodeString(String encoded, int step) {
        // A null input skips the conversion and fails at chars.length with NullPointerException; a
        // non-null one is turned into its char array.
        Object source = encoded;
        int unused = 2 % 2;
        switch (source != null ? 90 : 55) {
            case 55:
                break;
            default:
                {
                    int next = counter + 59;
                    parity = next % 128;
                    if (next % 2 == 0) {
                    }
                    source = ((String) source).toCharArray();
                    int padding = 2 % 2;
                    break;
                }
        }
        char[] chars = (char[]) source;
        int factor = step;
        char[] decoded = new char[chars.length];
        int index = 0;
        while (index < chars.length) {
            // Multiplication binds before XOR, so character i is XORed with i * step and with
            // xorKey, and the char cast keeps 16 bits; at i = 0 only xorKey applies, while at i =
            // 2 with step 63241 the extra mask is 126482, of which 60946 survives.
            decoded[index] = (char) (chars[index] ^ index * factor ^ xorKey);
            index++;
            // The counter update and switch after each character do not touch decoded; both cases
            // continue the loop.
            int next = parity + 71;
            counter = next % 128;
            switch (next % 2 != 0 ? 1 : 0) {
                case 0:
                    {
                        int padding = 2 % 2;
                        continue;
                    }
                default:
                    {
                        int padding = 5 + 2;
                        continue;
                    }
            }
        }
        return new String(decoded);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
