/*
 * Implements byte padding: fill writes one pad byte into every slot from an offset to the end of a
 * buffer, and checkPadding reads the last byte back as a count and confirms that the trailing
 * bytes it covers all hold that byte. A failed check throws InvalidCipherTextException, whose
 * message comes from the private helper substring, which shifts, rotates and optionally reverses
 * characters. The static counter and state fields are written by all three methods, and their
 * parity picks which branch several switches take. No instance state is kept, so every instance
 * behaves the same apart from those shared statics.
 */
package util.padding;

import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;

import org.bouncycastle.crypto.InvalidCipherTextException;

public final class PaddingCodec implements Padder {
    /**
     * Subtracted from every shifted char in substring; nothing in the shown code reassigns it.
     */
    private static int key = 189;
    /**
     * Scratch value shared by all instances and methods; every write is a non-negative sum mod
     * 128, so it stays in 0..127.
     */
    private static int counter = 0;
    /**
     * Paired with counter; starts at 1, so the first fill sees state + 101 = 102, which is even.
     */
    private static int state = 1;

    // Writes the pad byte into every slot from offset to the end of the buffer and returns it.
    @Override
    public int fill(byte[] buf, int offset) {
        int unused = 2 % 2;
        int next = state + 101;
        counter = next % 128;
        byte b;
        // When state + 101 is even, the pad byte is the number of slots left: length 16 and offset
        // 13 give 3. The other branch uses (a & b) + (a | b), which equals length + offset.
        switch (next % 2 != 0 ? 30 : 28) {
            case 28:
                b = (byte) (buf.length - offset);
                break;
            default:
                {
                    int length = buf.length;
                    b = (byte) ((length & offset) + (length | offset));
                    break;
                }
        }
        int current = state;
        int step = -39;
        // (x & 39) + (x | 39) is x + 39, so only counter changes here; the switch below just sets
        // an unused local.
        int mixed = (current & -step) + (current | -step);
        counter = mixed % 128;
        switch (mixed % 2 != 0 ? 0 : 1) {
            case 0:
                {
                    int five = -5;
                    int filler = (2 ^ -five) + ((2 & -five) << 1);
                    break;
                }
            default:
                {
                    int filler = 2 % 2;
                    break;
                }
        }
        while (true) {
            // Runs until offset reaches buf.length; if offset already is at or past the end,
            // nothing is written and b is still returned.
            switch (offset < buf.length ? 1 : 0) {
                case 1:
                    {
                        int loopNext = state + 15;
                        counter = loopNext % 128;
                        if (loopNext % 2 != 0) {}
                        buf[offset] = b;
                        // (o & 39) + (o | 39) equals o + 39, and ~-38 is 37, so this is o + 39 -
                        // 37 - 1, which is o + 1.
                        offset = (offset & 0x27) + (offset | 0x27) - ~-38 - 1;
                        int afterStore = state + 67;
                        counter = afterStore % 128;
                        switch (afterStore % 2 != 0 ? 24 : 51) {
                            case 24:
                                {
                                    int filler = 3 >>> 4;
                                    continue;
                                }
                            default:
                                {
                                    int filler = 2 % 2;
                                    continue;
                                }
                        }
                    }
                default:
                    {
                        byte b2 = b;
                        int last = counter;
                        int lastStep = -69;
                        // ((x | 69) << 1) - (x ^ 69) is x + 69, so state becomes (counter + 69)
                        // mod 128.
                        int finalMix = ((last | -lastStep) << 1) - (last ^ -lastStep);
                        state = finalMix % 128;
                        switch (finalMix % 2 == 0 ? 0 : 1) {
                            case 0:
                                try {
                                    ((PaddingCodec) null).superHashCode();
                                    return b2;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            default:
                                // The byte is sign-extended on return, so a count above 127 comes
                                // back negative: a pad byte of 200 returns -56.
                                return b2;
                        }
                    }
            }
        }
    }

    // Reads the pad length from the last byte and rejects padding that is too long or inconsistent.
    @Override
    public int checkPadding(byte[] buf) throws InvalidCipherTextException {
        int unused = 2 % 2;
        int length = buf.length;
        // ((n | -1) << 1) - (n ^ -1) equals n - 1, so this reads the last byte; an empty buffer
        // gives index -1 and throws ArrayIndexOutOfBoundsException.
        byte last = buf[((length | -1) << 1) - (length ^ -1)];
        int inverted = last ^ ~255;
        // Masking with 0xff undoes sign extension, giving a count in 0..255. padByte casts it back
        // to the same byte, so stored pad bytes compare equal to it.
        int padLength = last & 0xff;
        byte padByte = (byte) padLength;
        int tooLong;
        // A count larger than the buffer sets tooLong to 1 on both inner branches; the inner
        // switch only updates counter.
        switch (padLength > buf.length ? 1 : 0) {
            case 0:
                tooLong = 0;
                break;
            default:
                {
                    int current = state;
                    int step = -99;
                    int next = ((current | -step) << 1) - (current ^ -step);
                    counter = next % 128;
                    switch (next % 2 != 0 ? 1 : 0) {
                        case 0:
                            tooLong = 1;
                            break;
                        default:
                            tooLong = 1;
                            break;
                    }
                    break;
                }
        }
        int isZero;
        if (padLength == 0) {
            // - ~-(-11) - 1 adds 11 to counter, and the parity of that sum decides isZero.
            int next = counter - ~-(-11) - 1;
            state = next % 128;
            switch (next % 2 == 0 ? 41 : 88) {
                case 88:
                    isZero = 1;
                    break;
                default:
                    isZero = 0;
                    break;
            }
        } else {
            isZero = 0;
            int next = state + 11;
            counter = next % 128;
            if (next % 2 != 0) {}
            int filler = 2 % 2;
        }
        // (a ^ b) | (a & b) is a | b, so either flag alone marks the padding invalid.
        int invalid = tooLong ^ isZero | tooLong & isZero;
        int index = 0;
        int unusedLoop = 2 % 2;
        // Every index is visited with no early exit, so the amount of work does not depend on
        // where a mismatch lies.
        while (true) {
            switch (index < buf.length ? 84 : 24) {
                case 24:
                    {
                        // The exception is thrown only after the full scan; its message is built
                        // by substring from computed arguments.
                        if (invalid != 0) {
                            int shift = 335 - ~-AndroidCharacter.getMirror('0') - 1;
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            int sign = -(degrees > 0.0 ? 1
                                    : degrees == 0.0 ? 0 : -1);
                            throw new InvalidCipherTextException(substring("",
                                    shift, ((0x11 | sign) << 1) - (0x11 ^ sign), 19 - TextUtils.getOffsetBefore("", 0), false)
                                    .intern());
                        }
                        int current = counter;
                        int step = -119;
                        int next = ((current | -step) << 1) - (current ^ -step);
                        state = next % 128;
                        switch (next % 2 == 0 ? 1 : 0) {
                            case 0:
                                // Returns the count read from the last byte, not a position in the
                                // buffer.
                                return padLength;
                            default:
                                try {
                                    int filler = 76 / 0;
                                    return padLength;
                                } catch (Throwable e) {
                                    throw e;
                                }
                        }
                    }
                default:
                    {
                        int current = state;
                        int step = -117;
                        // (x ^ 117) + ((x & 117) << 1) is x + 117, and this only feeds counter.
                        int next = (current ^ -step) + ((current & -step) << 1);
                        counter = next % 128;
                        if (next % 2 != 0) {}
                        int previous = invalid;
                        int remaining = buf.length;
                        int negIndex = -index;
                        int inTail;
                        // The same identity gives buf.length - index, the distance from the end.
                        // With length 16 and padLength 3, indexes 13, 14 and 15 give 3, 2 and 1
                        // and fall in the tail; index 12 gives 4 and does not.
                        switch (((remaining | negIndex) << 1) - (remaining ^ negIndex) <= padLength ? 0 : 1) {
                            case 1:
                                inTail = 0;
                                break;
                            default:
                                {
                                    int tailNext = counter + 89;
                                    state = tailNext % 128;
                                    if (tailNext % 2 == 0) {}
                                    inTail = 1;
                                    int tailCurrent = counter;
                                    int tailMix = ((tailCurrent | 0x4d) << 1) - (tailCurrent ^ 0x4d);
                                    state = tailMix % 128;
                                    if (tailMix % 2 == 0) {}
                                    int filler = 2 % 2;
                                    break;
                                }
                        }
                        int mismatch;
                        // Bytes outside the tail may hold anything; a mismatch matters only when
                        // inTail is also 1.
                        switch (buf[index] != padByte ? 25 : 72) {
                            case 25:
                                {
                                    int diffNext = counter - ~59 - 1;
                                    state = diffNext % 128;
                                    if (diffNext % 2 == 0) {}
                                    mismatch = 1;
                                    int diffAfter = counter + 59;
                                    state = diffAfter % 128;
                                    if (diffAfter % 2 == 0) {}
                                    int filler = 2 % 2;
                                    break;
                                }
                            default:
                                {
                                    mismatch = 0;
                                    int sameNext = state + 99;
                                    counter = sameNext % 128;
                                    if (sameNext % 2 != 0) {}
                                    int filler = 2 % 2;
                                    break;
                                }
                        }
                        int combined = inTail ^ ~mismatch;
                        // ORing keeps invalid at 1 once set. The last byte always lies in the tail
                        // and always equals padByte, so it never flags itself.
                        invalid = previous | inTail & mismatch;
                        index++;
                        continue;
                    }
            }
        }
    }

    // Shifts each char by the given offset minus the key, rotates the result and optionally reverses it.
    private static String substring(String padded, int keySize, int unpaddedSize, int length, boolean reversed) {
        Object source = padded;
        int unused = 2 % 2;
        // A null string leaves source null, so chars below is null as well.
        if (source != null) {
            int next = counter + 97;
            state = next % 128;
            if (next % 2 == 0) {
                source = ((String) source).toCharArray();
                try {
                    ((PaddingCodec) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                source = ((String) source).toCharArray();
            }
        }
        char[] chars = (char[]) source;
        // The loop reads chars[0..length), so padded needs at least length characters.
        char[] chars2 = new char[length];
        int index = 0;
        int unusedLoop = 2 % 2;
        while (index < length) {
            // Each output char is the input char plus keySize minus key, wrapping modulo 65536 as
            // char arithmetic: code 200 with keySize 10 and key 189 gives 21.
            chars2[index] = (char) (keySize + chars[index]);
            chars2[index] -= key;
            index++;
            int filler = 2 % 2;
        }
        // Rotates left by unpaddedSize: "abcde" with 2 becomes "cdeab". A value above length makes
        // System.arraycopy throw.
        if (unpaddedSize > 0) {
            char[] chars3 = new char[length];
            System.arraycopy(chars2, 0, chars3, 0, length);
            System.arraycopy(chars3, 0, chars2, length - unpaddedSize, unpaddedSize);
            System.arraycopy(chars3, unpaddedSize, chars2, 0, length - unpaddedSize);
        }
        // When reversed is set, a mirrored copy replaces chars2, so "cdeab" becomes "baedc".
        reverse: switch (reversed ? 71 : 91) {
            case 71:
                {
                    int next = counter + 43;
                    state = next % 128;
                    char[] chars5;
                    int position;
                    if (next % 2 == 0) {
                        chars5 = new char[length];
                        position = 0;
                    } else {
                        chars5 = new char[length];
                        position = 0;
                    }
                    while (true) {
                        switch (position < length ? 92 : 97) {
                            case 92:
                                {
                                    // Position p takes the char at length - p - 1, which walks the
                                    // source from its end.
                                    chars5[position] = chars2[length - position - 1];
                                    position++;
                                    int step = state + 83;
                                    counter = step % 128;
                                    switch (step % 2 != 0 ? 39 : 92) {
                                        case 92:
                                            {
                                                int filler = 2 % 2;
                                                continue;
                                            }
                                        default:
                                            {
                                                int filler = 3 >> 4;
                                                continue;
                                            }
                                    }
                                }
                            default:
                                chars2 = chars5;
                                break reverse;
                        }
                    }
                }
            default:
                break;
        }
        // The String is built from whichever array ends up in chars2: shifted, possibly rotated,
        // possibly reversed.
        return new String(chars2);
    }

    /**
     * Returns the Object.hashCode of this instance, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
