package util.bytes2;

/**
 * Static check that always reports false.
 */
public final class Sentinel {

    public static boolean check() {
        return probe();
    }

    private static boolean probe() {
        return false;
    }
}
