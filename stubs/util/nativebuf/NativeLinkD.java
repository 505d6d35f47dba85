/*
 * Stand-in for the JNA binding of the SDK's own native library, which the tree doesn't hold and
 * no registry serves. INSTANCE is a plain Java object in place of Native.load(...): its entry
 * point takes the six buffers that NativeBufferStream prepares and leaves them as they are.
 */
package util.nativebuf;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

public interface NativeLinkD extends Library {

    /**
     * Unlike an instance made by JNA's Native.load, this one loads no native library, so creating
     * it never throws UnsatisfiedLinkError.
     */
    NativeLinkD INSTANCE = new NativeLinkD() {
        @Override
        public void _4Cm64YTUeE8hTvCLKbgxgv(Pointer read, Pointer data, Pointer ints, Pointer header,
                Pointer out, Pointer intArray) {
        }
    };

    void _4Cm64YTUeE8hTvCLKbgxgv(Pointer read, Pointer data, Pointer ints, Pointer header, Pointer out,
            Pointer intArray);
}
