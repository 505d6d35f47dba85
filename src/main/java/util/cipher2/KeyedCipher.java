/*
 * Provides a cipher whose encrypt, decrypt, wrap, unwrap and reset calls all pass straight to one
 * CipherEngine that is built from the superclass secret. init must be called once, and only with
 * an EncodedMap. It records that map's source as the key, falling back to CipherMode.DEFAULT, and
 * keys the engine under the shared lock. Error messages are produced at run time by decodeString
 * from the static alphabet and mask, which the static initializer fills before any decoding can
 * run.
 */
package util.cipher2;

import android.text.TextUtils;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;

import util.secure.text.codec.CharMath;
import util.context.CipherMode;
import util.context.MessageBuilder;
import util.context.ProtocolException;

final class KeyedCipher extends CipherBase {
  private static char[] alphabet;
  private static char mask;

  static {
    initTables();
  }

  /**
   * Field initializers run after super(name) returns, so getSecret() here sees whatever the
   * CipherBase constructor set up.
   */
  private final CipherEngine engine = new CipherEngine(getSecret());

  /**
   * Stays null until init succeeds, and init never leaves it null.
   */
  private CipherMode key;

  KeyedCipher(String name) throws ProtocolException {
    super(name);
  }

  @Override
  public void init(final MessageBuilder parser) throws ProtocolException {
    // When isInitialized() reports true, init throws instead of re-keying the engine.
    if (isInitialized()){
      final int repeatTimeout = -(ViewConfiguration.getKeyRepeatTimeout() >> 16);
      throw new ProtocolException(decodeString("", (byte) ((0x27 & repeatTimeout) + (0x27 | repeatTimeout)), 70 - TextUtils.getTrimmedLength("")).intern());
    }
    // Any builder other than an EncodedMap is rejected, and the exception also carries the code
    // 10901.
    if (!(parser instanceof EncodedMap)){
      final int mode = MeasureSpec.getMode(0);
      final long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
      final int sign = -(actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
      throw new ProtocolException(decodeString("", (byte) ((0x53 & -mode) + (0x53 | -mode)), (0x49 ^ sign) + ((0x49 & sign) << 1)).intern(), 10901);
    }
    // The key, the engine state and the initialized flag change together under lock, so threads
    // that also take lock never see them half updated.
    synchronized (lock){
      final EncodedMap src = (EncodedMap)parser;
      key = src.getSource();
      if (key == null){
        key = CipherMode.DEFAULT;
      }
      // The engine receives the current getSecret() and the original builder, not the cast src.
      engine.init(getSecret(), parser);
      // Set last, so if engine.init throws, initialized keeps its old value and init can be called
      // again.
      initialized = true;
    }
  }

  @Override
  protected final String getName() {
    return "";
  }

  @Override
  protected final byte[] encrypt(final byte[] data) throws ProtocolException {
    return engine.encrypt(data);
  }

  @Override
  protected final byte[] decrypt(final byte[] data) throws ProtocolException {
    return engine.decrypt(data);
  }

  @Override
  protected final byte[] wrap(final byte[] data) throws ProtocolException {
    return engine.wrap(data);
  }

  @Override
  protected final byte[] unwrap(final byte[] data) throws ProtocolException {
    return engine.unwrap(data);
  }

  @Override
  protected final int getBlockSize() {
    // 512 * 1024 = 524288.
    return 512*1024;
  }

  @Override
  protected final void setPassword(final String secret) throws ProtocolException {
    engine.setSecret(getSecret());
  }

  @Override
  protected final void reset() {
    engine.reset();
  }

  // Decodes an obfuscated string by digraph substitution over the alphabet table.
  private static String decodeString(String s, byte shift, int len) {
    char[] strobe = null;
    if (s != null){
      strobe = s.toCharArray();
    }
    byte decShift = shift;
    int encLen = len;
    final char[] alph = alphabet;
    final int S = encLen;
    final char columns = mask;
    char[] code = strobe;
    final byte dec = decShift;

    // The result is exactly len chars long, and code must hold at least that many.
    char[] resbuffer = new char[S];
    int step = S;

    //LAST BLOCK
    if (S % 2 != 0){
      step = S-1;
      resbuffer[step] = (char) (code[step] - dec);
    }

    //OTHER BLOCKS
    if (S > 1) {
      char c1, c2;
      int rs1, rs2, ri1, ri2;

      for (int i = 0; i < step; i += 2) {
        c1 = code[i];
        c2 = code[i+1];

        //BLOCK TYPE 1 - EQUAL SYMBOLS
        if (c1 == c2){
          resbuffer[i] = (char)(c1 - dec);
          resbuffer[i+1] = (char)(c2 - dec);
        }

        else {
          // Each char is placed in a grid that is columns wide, giving a row and a column.
          rs1 = CharMath.row(c1, columns);
          ri1 = CharMath.column(c1, columns);
          rs2 = CharMath.row(c2, columns);
          ri2 = CharMath.column(c2, columns);

          //BLOCK TYPE 2 - VERTICAL
          if (ri1 == ri2){
            rs1 = CharMath.shift(rs1, columns);
            rs2 = CharMath.shift(rs2, columns);

            int mS1 = CharMath.combine(rs1, ri1, columns);
            int mS2 = CharMath.combine(rs2, ri2, columns);

            resbuffer[i] = alph[mS1];
            resbuffer[i+1] = alph[mS2];
          }

          //BLOCK TYPE 3 - HORIZONTAL
          else if (rs1 == rs2){
            ri1 = CharMath.shift(ri1, columns);
            ri2 = CharMath.shift(ri2, columns);

            int mS1 = CharMath.combine(rs1, ri1, columns);
            int mS2 = CharMath.combine(rs2, ri2, columns);

            resbuffer[i] = alph[mS1];
            resbuffer[i+1] = alph[mS2];
          }

          //BLOCK TYPE 4 - RECTANGULAR
          else {
            int mS1 = CharMath.combine(rs1, ri2, columns);
            int mS2 = CharMath.combine(rs2, ri1, columns);

            resbuffer[i] = alph[mS1];
            resbuffer[i+1] = alph[mS2];
          }
        }
      }
    }

    return new String(resbuffer);
  }

  static void initTables() {
    KeyedCipher.alphabet = new char[]{};

    // mask is the columns argument to every CharMath call in decodeString.
    KeyedCipher.mask = 6;
  }
}
