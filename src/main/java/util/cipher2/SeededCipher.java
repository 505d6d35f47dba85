/*
 * Acts as a pass-through cipher: encrypt, decrypt, wrap and unwrap each return the array they are
 * given, and setPassword and reset do nothing. init only sets the initialized flag and throws if
 * it is already set. Its error text is decoded from the static seed, which the static initializer
 * assigns before any use.
 */
package util.cipher2;

import android.graphics.Color;

import util.secure.text.codec.CharCipher;
import util.context.MessageBuilder;
import util.context.ProtocolException;

final class SeededCipher extends CipherBase {
  private static long seed;

  static {
    initSeed();
  }

  SeededCipher(final String name) {
    super(name);
  }

  @Override
  public void init(final MessageBuilder parser) throws ProtocolException {
    if (isInitialized()){
      // Color.argb(0, 0, 0, 0) packs four zero channels and so evaluates to 0, which becomes len.
      throw new ProtocolException(decodeString("", Color.argb(0, 0, 0, 0)).intern());
    }
    initialized = true;
  }

  @Override
  protected final String getName() {
    return "";
  }

  @Override
  protected final byte[] encrypt(final byte[] data) throws ProtocolException {
    // This is the same array reference, so a change to the result also changes the caller's input.
    return data;
  }

  @Override
  protected final byte[] decrypt(final byte[] data) throws ProtocolException {
    return data;
  }

  @Override
  protected final byte[] wrap(final byte[] data) throws ProtocolException {
    return data;
  }

  @Override
  protected final byte[] unwrap(final byte[] data) throws ProtocolException {
    return data;
  }

  @Override
  protected final int getBlockSize() {
    // The largest int value, so no block limit applies within int range.
    return Integer.MAX_VALUE;
  }

  @Override
  protected final void setPassword(final String secret) {}

  @Override
  protected final void reset() {}

  // Decodes an obfuscated string; the first four chars act as a rolling key and are dropped.
  private static String decodeString(String s, final int len) {
    char[] c = null;
    if (s != null) {
      c = s.toCharArray();
    }

    c = CharCipher.transform(seed, c, len);

    // Each char from index 4 onward is XORed with one of the first four chars and with (i-4) *
    // seed truncated to a char. For example, c[5] becomes c[5] ^ c[1] ^ (char) seed.
    for (int i = 4; i < c.length; i++) {
      c[i] = (char)((c[i] ^ c[i%4]) ^ (i-4) * seed);
    }

    return new String(c, 4, c.length-4);
  }

  static void initSeed() {
    SeededCipher.seed = -2531680082152470176L;
  }
}
