/*
 * Declares the callback form that takes a single Pointer and returns an int.
 */
package util.platform.callback;

import com.sun.jna.Pointer;

import util.nativebuf.NativeMemoryBridge;

public interface PointerCallback2 extends NativeMemoryBridge.ReadBindings.ReadCallback
{
    @Override
    int callback(Pointer key);
}
