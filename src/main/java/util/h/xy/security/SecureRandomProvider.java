package util.h.xy.security;

import android.util.SparseArray;

import com.welrotec.mfs.mwsdk.SDKEnv;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds shared state and a SecureRandom instance created by reflection.
 */
public final class SecureRandomProvider {

   public static final SecureRandom secureRandom;
   public static final boolean debugEnabled;

   public static int seed;
   public static byte[] data;
   private static byte[] buffer;
   
   private static List<Integer> integerList = new ArrayList<Integer>();
   private static SparseArray<int[]> sparseCache = new SparseArray<int[]>();
   //internal value
   private static int stateA = 0;
   //internal value
   private static int stateB = 1;
   
   /**
    * Returns the shared list of integers.
    */
   public static synchronized List<Integer> getIntegerList() {
      //internal value
      stateB = (stateA - ~95 - 1) % 128;
      List<Integer> out = integerList;
      //internal value
      stateA = ((stateB | 33) + (stateB & 33)) % 128;
      return out;
   }
   
   /**
    * Returns the shared sparse array cache.
    */
   public synchronized static SparseArray<int[]> getSparseCache() {
      //internal value
      stateA = (stateB + 117) % 128;
      SparseArray<int[]> out = sparseCache;
      //internal value
      stateA = ((stateB | 39) + (stateB & 39)) % 128;
      return out;
   }

   static {
      stateA = 0;
      stateB = 1;
      // Must run before buildText, which reads data to produce the class name.
      initData();
      // Always 48 bytes, and getBuffer hands out this same array, so changes made by callers are
      // shared.
      buffer = new byte[48];
      integerList = new ArrayList<Integer>();
      sparseCache = new SparseArray<int[]>();
      debugEnabled = SDKEnv.DEBUG;
      //internal value
      stateA = (stateB + 63) % 128;
      // The class name is decoded from the data table and instantiated by reflection
      try {
         // Any failure here escapes the static initializer unchecked, so the class fails to
         // initialize and secureRandom is never left unset.
         secureRandom = (SecureRandom) Class.forName(buildText(data[10], data[12], data[12]))
               .getDeclaredConstructor().newInstance();
      } catch (Throwable e) {
         // Unwraps wrapper exceptions, such as the InvocationTargetException that newInstance uses
         // for a constructor's own failure, so the underlying cause is rethrown.
         Throwable cause = e.getCause();
         if (cause != null) {
            throw sneakyThrow(cause);
         }
         throw sneakyThrow(e);
      }
      //internal value
      stateA = (((stateB | 0x4b) << 1) - (stateB ^ 0x4b)) % 128;
   }
   
   /**
    * Get the buffer.
    *
    * @return the bytes array.
    */
   public static byte[] getBuffer() {
      //internal value
      stateB = (stateA + 1) % 128;
      byte[] out= buffer;
      //internal value
      stateA = (stateB + 101) % 128;
      return out;
   }
   
   static void initData() {
      data = new byte[] { 119, 32, -4, -83, 6, -24, 18, 48, -72, 11, -1, -21, 0, 6, -14, -8, 72,
            -40, -21, -1, -21, 0, 10, 16, -18, -16, 7, -14, -1 };
      seed = 0x25;
   }
   
   // Decodes a string from the data table, each character derived from the previous one
   private static String buildText(int start, short base, short size) {
      int position = 0;
      // The output length is 26 - 4 * size, so size must stay below 7 for the length to be
      // positive.
      int last = 26 - 4 * size;
      byte[] table = SecureRandomProvider.data;
      int value = 3 * base + 106;
      start += 4;
      byte[] result = new byte[last];
      last--;
      if (table == null) {
          value = last - start - 3;
      }
      while (true) {
          start++;
          result[position] = (byte) value;
          // Returns once the final index, last, has been filled, giving a string of exactly 26 - 4
          // * size characters.
          if (position++ == last) {
              return new String(result, 0);
          }
          value = value - table[start] - 3;
      }
   }

   /**
    * The unchecked cast lets a checked Throwable propagate without being declared. The return type
    * lets callers write "throw sneakyThrow(...)".
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
   
}
