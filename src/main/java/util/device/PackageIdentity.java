package util.device;

import util.codec.ContextHolder;
import util.sdk.device.source.PackageIdentitySource;

public final class PackageIdentity implements PackageIdentitySource {
    private static PackageIdentity instance;

    public static synchronized PackageIdentity getInstance() {
        if (instance == null) {
            instance = new PackageIdentity();
        }
        return instance;
    }

    @Override
    public byte[] packageIdentityBytes() {
        return packageNameBytes();
    }

    private byte[] packageNameBytes() {
        return ContextHolder.getInstance().getContext().getPackageName().getBytes();
    }
}
