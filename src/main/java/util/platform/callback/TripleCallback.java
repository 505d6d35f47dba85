/*
 * Declares the callback form that takes pointers named thisRef, name and value and returns an int.
 */
package util.platform.callback;

import com.sun.jna.Pointer;

import util.nativebuf.NativeMemoryBridge;

public interface TripleCallback extends NativeMemoryBridge.TripleBindings.ThreeArgCallback
{
    @Override
    int callback(Pointer thisRef, Pointer name, Pointer value);
}
