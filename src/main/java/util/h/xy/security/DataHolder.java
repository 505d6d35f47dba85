/*
 * Holds one byte array: setData stores the given reference and getData hands back that same
 * reference.
 */
package util.h.xy.security;

public final class DataHolder {

   // internal value
   private static int stateA = 0;
   // internal value
   private static int stateB = 1;

    private byte[] data;

    public byte[] getData() {
       // internal value
       stateB = ((stateA ^ 67) + ((stateA & 67) << 1)) % 128;
        // The caller receives the held array object itself, so writes to it change what later
        // getData calls return.
        byte[] out = data;
        return out;
    }

    public void setData(byte[] newData) {
       // internal value
       stateA = (stateB - ~67 - 1) % 128;
        // Null is stored as given.
        data = newData;
       // internal value
       stateA = (stateB - ~71 - 1) % 128;
    }
}
