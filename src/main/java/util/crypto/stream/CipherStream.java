/*
 * Computes an HMAC-style keyed digest on top of a CipherEngine. transform takes the key, fits it
 * to a buffer whose size comes from sizeOf, and XORs it with 0x36 to form the inner pad, which is
 * fed into the engine. It keeps a copy XORed with 0x5c as the outer pad in mask. update streams
 * message bytes. doFinal closes the inner digest, hashes the outer pad plus that digest, and calls
 * reset, which feeds the inner pad again so the same key can be reused. transform must therefore
 * run before update or doFinal.
 */
package util.crypto.stream;

import android.graphics.Color;
import android.media.AudioTrack;

import util.core.strings.cipher.BlockCipher;

import java.util.Hashtable;

final class CipherStream {
  private static int[] keyTable;
    /**
     * counter and state are static, so every instance rewrites them. Their sums and parities pick
     * between branches that do the same work throughout this class, except in decode.
     */
    private static int counter = 0;
  private static Hashtable<String, Integer> keySizes;

  private CipherEngine cipher;
  private int offset;
  private byte[] mask, buffer;
  private int bufferSize;
    private static int state = 1;


    static {
        initTable();
        keySizes = new Hashtable<>();
        // The key length passed to decode is 7 plus the sign of the minimum volume, since (7 ^ s)
        // + ((7 & s) << 1) equals 7 + s.
        float minVolume = AudioTrack.getMinVolume();
        int sign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
        keySizes.put(decode(new int[]{496284954, 1692317080, 1529820062, -379508192}, (7 ^ sign) + ((7 & sign) << 1)).intern(), new Integer(64));

        int next = (counter ^ 11) + ((counter & 11) << 1);
        state = next % 128;
        if (next % 2 == 0) {
        }
    }


  /**
   * Finds the pad-buffer size in one of two ways. A SizedCipherEngine reports it through
   * keySize(). Any other engine is looked up by name in keySizes, and a name that is not
   * registered throws IllegalArgumentException.
   */
  private static int sizeOf(CipherEngine cipher) {
      int next = (state ^ 45) + ((state & 45) << 1);
      counter = next % 128;
      lookup: {
          switch (next % 2 != 0 ? 19 : 99) {
              case 19: {
                  boolean sized = cipher instanceof SizedCipherEngine;
                  int branch = sized ? 73 : 54;
                  switch (branch) {
                      case 54:
                          break lookup;
                      default:
                          break;
                  }
                  break;
              }
              default:
                  switch (cipher instanceof SizedCipherEngine ? 1 : 0) {
                      case 0:
                          break lookup;
                      default:
                          break;
                  }
                  break;
          }
          int size = ((SizedCipherEngine) cipher).keySize();
          int step = state + 5;
          counter = step % 128;
          switch (step % 2 != 0 ? 40 : 4) {
              case 4:
                  return size;
              default:
                  return size;
          }
      }

    Integer size = keySizes.get(cipher.name());
    if (size == null) {
      int blue = Color.blue(0);
      // Color.blue(0) is 0, so (0xe & 0) + (0xe | 0) gives a 14-character prefix, followed by the
      // engine's name.
      throw new IllegalArgumentException(new StringBuilder().append(decode(new int[]{-2047432904, -1763416329, 654064079, -1293303944, 1301991520, 1731069589, 570016868, -1997791741}, (0xe & -blue) + (0xe | -blue)).intern()).append(cipher.name()).toString());
    }
      int end = state + 51;
      counter = end % 128;
      if (end % 2 != 0) {
      }

      return size.intValue();
  }

  public CipherStream(CipherEngine cipher) {
    // Fails with IllegalArgumentException before any field is set if the engine's size is unknown.
    this(cipher, sizeOf(cipher));
  }

  private CipherStream(CipherEngine cipher, int blockSize) {
    this.cipher = cipher;
    // offset holds the engine's output length, which is the number of bytes crypt writes. The
    // field is later used as both the zeroing start and the inner-digest length.
    this.offset = cipher.blockSize();
    this.bufferSize = blockSize;
    this.buffer = new byte[bufferSize];
    this.mask = new byte[bufferSize];
  }

  public void transform(CipherInput input) {
      int start = counter + 67;
      state = start % 128;
      if (start % 2 == 0) {
      }

      // Resetting first discards any earlier key or message state, so transform can be called
      // again to change the key.
      cipher.reset();

    // Only a ByteInput is accepted; any other CipherInput fails the cast.
    byte[] b = ((ByteInput) input).bytes();

      // A key longer than bufferSize is hashed down to offset bytes. For example, with a 64-byte
      // buffer and 32-byte output, bytes 32 to 63 are zeroed. A key exactly bufferSize long is
      // copied unchanged.
      padded: switch (b.length > bufferSize ? 0 : 1) {
          case 0: {
              // keys longer than the block size are hashed first
              int pick = counter + 19;
              state = pick % 128;
              int i;
              switch (pick % 2 == 0 ? 79 : 87) {
                  case 79:
                      cipher.update(b, 0, b.length);
                      cipher.crypt(buffer, 0);
                      i = offset;
                      break;
                  default:
                      cipher.update(b, 0, b.length);
                      cipher.crypt(buffer, 0);
                      i = offset;
                      break;
              }
              int step = counter - ~13 - 1;
              state = step % 128;
              if (step % 2 == 0) {
              }
              for (; i < buffer.length; i = (i & 1) + (i | 1)) {
                  int loopStep = state - ~5 - 1;
                  counter = loopStep % 128;
                  if (loopStep % 2 != 0) {
                  }
                  buffer[i] = 0;
              }
              int end = counter + 89;
              state = end % 128;
              if (end % 2 == 0) {
              }
              break;
          }
          default: {
              // A shorter key is copied and zero-padded. A 10-byte key in a 64-byte buffer leaves
              // bytes 10 to 63 at zero.
              ArrayUtil.copy(b, 0, buffer, 0, b.length);

              int i = b.length;
              int step = ((counter | 11) << 1) - (counter ^ 11);
              state = step % 128;
              if (step % 2 == 0) {
              }

              while (i < buffer.length) {
                  int fill = state - ~-(-125) - 1;
                  counter = fill % 128;
                  if (fill % 2 != 0) {
                  }
                  buffer[i++] = 0;

                  int next = ((counter | 23) << 1) - (counter ^ 23);
                  state = next % 128;
                  if (next % 2 == 0) {
                  }
              }
              break padded;
          }
      }

      // The padded key is copied before the inner XOR, so mask receives the plain key that the
      // outer pad is built from.
      mask = new byte[buffer.length];
      ArrayUtil.copy(buffer, 0, mask, 0, buffer.length);

      // inner pad
      int i = 0;
      while (i < buffer.length) {
          buffer[i] = (byte) (buffer[i] ^ 0x36);
          i++;
          int step = (counter & 125) + (counter | 125);
          state = step % 128;
          if (step % 2 == 0) {
          }
      }

      // outer pad
      for (i = 0; i < mask.length; ) {
          int step = state - ~-(-5) - 1;
          counter = step % 128;
          if (step % 2 != 0) {
              mask[i] = (byte) (mask[i] ^ 0x5c);
              i = i - ~1 - 1;
          } else {
              mask[i] = (byte) (mask[i] ^ 0x5c);
              i = i - ~1 - 1;
          }
      }
    // buffer keeps the inner pad after this point, because reset feeds it again for each new
    // message.
    cipher.update(buffer, 0, buffer.length);
  }

  public void update(byte[] b, int offset, int length) {
      int start = state - ~-(-63) - 1;
      counter = start % 128;
      if (start % 2 != 0) {
      }
    cipher.update(b, offset, length);
      int end = ((state | 111) << 1) - (state ^ 111);
      counter = end % 128;
      if (end % 2 != 0) {
      }
  }

  /**
   * Writes the digest into b starting at the parameter offset, which hides the field of the same
   * name; b needs room for the engine's output.
   */
  public int doFinal(byte[] b, int offset) {
      int start = (state ^ 41) + ((state & 41) << 1);
      counter = start % 128;
      if (start % 2 != 0) {
      }

    byte[] ivbuf = new byte[this.offset];
    // Finishes the inner hash, producing offset bytes over the inner pad and every byte passed to
    // update.
    cipher.crypt(ivbuf, 0);

    cipher.update(mask, 0, mask.length);
    cipher.update(ivbuf, 0, ivbuf.length);
    // Digests the outer pad followed by the inner result; the returned count is whatever crypt
    // reports.
    int size = cipher.crypt(b, offset);
    reset();
      int end = ((state | 65) << 1) - (state ^ 65);
      counter = end % 128;
      if (end % 2 != 0) {
      }
    return size;
  }

  public void reset() {
      int start = state + 19;
      counter = start % 128;
      if (start % 2 != 0) {
      }
    cipher.reset();
    // Before transform has run, buffer is still all zeros from the constructor, so those zeros are
    // what gets fed.
    cipher.update(buffer, 0, buffer.length);
      int end = (state & 5) + (state | 5);
      counter = end % 128;
      if (end % 2 != 0) {
      }
  }

  /**
   * Packs each int into two chars, high half then low half. Every four chars pass through
   * BlockCipher.process, and the first len chars are returned.
   */
  private static String decode(int[] ia, int len) {
      int start = state + 7;
      counter = start % 128;
      char[] ca;
      char[] buffer;
      int key[];
      switch (start % 2 != 0 ? 1 : 0) {
          case 0:
              buffer = new char[4];
              ca = new char[ia.length << 1];
              // The table is cloned so that process works on a copy and keyTable stays the same
              // for later calls.
              key = keyTable.clone();
              break;
          default:
              buffer = new char[4];
              ca = new char[ia.length * 0];
              key = keyTable.clone();
              break;
      }

      for (int i = 0; i < ia.length; i += 2) {
          int step = state + 115;
          counter = step % 128;
          if (step % 2 != 0) {
          }

          buffer[0] = (char) (ia[i] >> 16);
          buffer[1] = (char) ia[i];
          buffer[2] = (char) (ia[i + 1] >> 16);
          buffer[3] = (char) ia[i + 1];

          BlockCipher.process(buffer, key, false);
          ca[i << 1] = buffer[0];
          ca[(i << 1) + 1] = buffer[1];
          ca[(i << 1) + 2] = buffer[2];
          ca[(i << 1) + 3] = buffer[3];
      }

    return new String(ca, 0, len);
  }

    static void initTable() {
        keyTable = new int[]{-1223518265, -75339188, -176705926, -411244555, -1699886444, -1366470569, 1009099342, 645470706, 1642974930, -1245216961, 1609523401, -1042355758, 2131765970, 49772560, 923549876, 767915670, 729858645, 480214037};
    }
}
