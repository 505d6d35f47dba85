/*
 * Holds a name and a ServiceRegistry scope, checked once at construction, and exposes them as a
 * BaseSource of the default kind. The exception messages and the toString text are built at
 * runtime by decode, which copies a slice of a static character table and transforms it. Any
 * failure inside decode leaves through rethrow unwrapped.
 */
package util.codec4;

import util.codec5.Block;

public final class Descriptor implements BaseSource {
    String name;
    ServiceRegistry scope;

    private static char[] charTable = {};

    /**
     * Checks a null scope, then a scope whose findService() returns null, then a null name, in
     * that order; both fields are assigned only after all three checks pass.
     */
    Descriptor(String name, ServiceRegistry scope) {
        if (null == scope) {
            throw new IllegalArgumentException(decode(new int[]{}, false, "").intern());
        } else if (null == scope.findService()) {
            throw new IllegalArgumentException(decode(new int[]{}, true, "").intern());
        } else if (null == name) {
            throw new IllegalArgumentException(decode(new int[]{}, true, null).intern());
        } else {
            this.scope = scope;
            this.name = name;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ServiceRegistry getScope() {
        return scope;
    }

    @Override
    public Block.Kind getKind() {
        // The kind is fixed and does not depend on the name or the scope.
        return Block.Kind.DEFAULT;
    }

    @Override
    public String toString() {
        // findService() is called again at print time, so the listed services reflect the registry
        // when toString runs.
        return decode(new int[]{}, true, "").intern() + name + '\'' +
                decode(new int[]{}, false, "").intern() + scope.findService().listServices() + '\'' +
                '}';
    }

    // Rebuilds a string from a slice of the character table: optional bit unfolding, rotation, reversal and shift.
    private static String decode(int[] offset, boolean mask, String index) {
        try {
            byte[] idx;
            idx = index != null ? index.getBytes("") : null;
            // The four offset entries are the start index into charTable, the slice length, the
            // amount subtracted from each char, and the rotation count.
            int i = offset[0];
            int j = offset[1];
            int k = offset[2];
            int m = offset[3];
            char[] result = new char[j];
            System.arraycopy(charTable, i, result, 0, j);
            if (idx != null) {
                char[] temp = new char[j];
                char previous = 0;
                for (int n = 0; n < j; n++) {
                    // Each output char is twice the table char, plus one when the matching byte is
                    // 1, minus the previous output char; a table char of 5 with byte 1 after
                    // previous 3 gives 10+1-3=8.
                    temp[n] = idx[n] == 1 ? (char) ((result[n] << 1) + 1 - previous) : (char) ((result[n] << 1) - previous);
                    previous = temp[n];
                }
                result = temp;
            }
            if (m > 0) {
                char[] t = new char[j];
                System.arraycopy(result, 0, t, 0, j);
                // Rotates left by m, so "abcd" with m=1 becomes "bcda".
                System.arraycopy(t, 0, result, j - m, m);
                System.arraycopy(t, m, result, 0, j - m);
            }
            if (mask) {
                char[] t = new char[j];
                for (int n = 0; n < j; n++) {
                    t[n] = result[j - n - 1];
                }
                result = t;
            }
            if (k > 0) {
                for (int n = 0; n < j; n++) {
                    result[n] -= offset[2];
                }
            }
            return new String(result);
        } catch (Throwable e) {
            // Checked exceptions, such as those from getBytes, pass out without a throws clause.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable leave as if unchecked; the return type only lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }
}
