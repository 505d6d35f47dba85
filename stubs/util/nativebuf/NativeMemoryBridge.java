/*
 * Stand-in for the callback types of the SDK's native library (see NativeLinkD): the library
 * calls back into Java through them. Without the library nothing calls them.
 */
package util.nativebuf;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public final class NativeMemoryBridge {

    private NativeMemoryBridge() {
    }

    public interface ReadBindings {
        /**
         * Called with one buffer; returns an ErrorType value.
         */
        interface ReadCallback extends Callback {
            int callback(Pointer key);
        }
    }

    public interface TripleBindings {
        /**
         * Called with an object, a name and a value; returns a status.
         */
        interface ThreeArgCallback extends Callback {
            int callback(Pointer thisRef, Pointer name, Pointer value);
        }
    }
}
