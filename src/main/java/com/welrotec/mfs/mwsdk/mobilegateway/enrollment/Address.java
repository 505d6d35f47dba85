/*
 * Address holds six postal address strings, each with a getter and a setter. Every getter first
 * writes a log entry through Logger.log, with both arguments built by decode and interned, and
 * then returns its field; setters only store the value. Every accessor also advances one of the
 * two static counters, branchCounter and branchSeed, and uses the parity of the result to choose
 * between two arms. The counters are shared by all instances and by decode, so each call changes
 * which arm the next call takes.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

import util.decoding.Logger;

/**
 * Postal address data used during enrollment.
 */
public class Address {
    /**
     * Both counters are static and so shared by every Address. Each update sets one of them to the
     * other plus a positive constant, reduced mod 128. Starting from 0 and 1, both therefore stay
     * within 0..127.
     */
    private static int branchCounter = 0;
    private static int branchSeed = 1;
    /**
     * Source characters for decode; each layout offset and length indexes into this array.
     */
    private static char[] alphabet;

    /**
     * The fields hold whatever the setters were given, with no check for null or format.
     */
    private String line1;
    private String line2;
    private String city;
    private String state;
    private String country;
    private String postalCode;

    static {
        alphabet = new char[]{};
    }

    public String getLine1() {
        int unused = 2 % 2;
        // -(-35) is 35 and ~35 is -36, so this is branchCounter + 35; for example, a counter of
        // 100 gives 135, which is stored as 7, and 7 is odd.
        int next = branchCounter - ~-(-35) - 1;
        branchSeed = next % 128;
        if (next % 2 == 0) {}
        // Here the first string is decoded without reversal and the second with it.
        Logger.log(decode(new int[]{}, false, "").intern(),
                decode(new int[]{}, true, "").intern());
        String value = this.line1;
        int seed = branchSeed;
        int delta = -5;
        // (a ^ b) + ((a & b) << 1) equals a + b, so step is branchSeed + 5.
        int step = (seed ^ -delta) + ((seed & -delta) << 1);
        branchCounter = step % 128;
        if (step % 2 != 0) {}
        return value;
    }

    public void setLine1(String line1) {
        int unused = 2 % 2;
        int next = branchSeed + 21;
        branchCounter = next % 128;
        // Both arms store line1; the parity decides only which arm runs.
        switch (next % 2 != 0 ? 1 : 0) {
            case 1:
                this.line1 = line1;
                // The catch rethrows whatever the try raises, unchanged.
                try {
                    ((Address) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                this.line1 = line1;
                break;
        }
        int seed = branchSeed;
        int delta = -61;
        int step = (seed ^ -delta) + ((seed & -delta) << 1);
        branchCounter = step % 128;
        if (step % 2 != 0) {}
    }

    public String getLine2() {
        int unused = 2 % 2;
        // a - ~93 - 1 equals a + 93.
        int next = branchCounter - ~93 - 1;
        branchSeed = next % 128;
        if (next % 2 == 0) {}
        Logger.log(decode(new int[]{}, false, "").intern(),
                decode(new int[]{}, true, "").intern());
        String value = this.line2;
        int step = branchSeed + 91;
        branchCounter = step % 128;
        switch (step % 2 != 0 ? 1 : 0) {
            case 1:
                try {
                    int probe = ((Object[]) null).length;
                    return value;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return value;
        }
    }

    public void setLine2(String line2) {
        int unused = 2 % 2;
        int counter = branchCounter;
        int delta = -107;
        // ((a | b) << 1) - (a ^ b) equals a + b, so next is branchCounter + 107.
        int next = ((counter | -delta) << 1) - (counter ^ -delta);
        branchSeed = next % 128;
        if (next % 2 == 0) {}
        this.line2 = line2;
        int step = branchCounter + 107;
        branchSeed = step % 128;
        switch (step % 2 == 0 ? 0 : 1) {
            case 1:
                return;
            default:
                try {
                    int probe = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public String getCity() {
        int unused = 2 % 2;
        int seed = branchSeed;
        int delta = -51;
        // (a & b) + (a | b) equals a + b, so next is branchSeed + 51.
        int next = (seed & -delta) + (seed | -delta);
        branchCounter = next % 128;
        String value;
        // In the even arm (48) neither log string is reversed; in the odd arm the second one is.
        switch (next % 2 != 0 ? 39 : 48) {
            case 48:
                Logger.log(decode(new int[]{}, false, "").intern(),
                        decode(new int[]{}, false, "").intern());
                value = this.city;
                break;
            default:
                Logger.log(decode(new int[]{}, false, "").intern(),
                        decode(new int[]{}, true, "").intern());
                value = this.city;
                break;
        }
        int step = branchCounter + 1;
        branchSeed = step % 128;
        if (step % 2 == 0) {}
        return value;
    }

    public void setCity(String city) {
        int unused = 2 % 2;
        int counter = branchCounter;
        // By the same identity as above, this is branchCounter + 23.
        int next = ((counter | 0x17) << 1) - (counter ^ 0x17);
        branchSeed = next % 128;
        if (next % 2 == 0) {}
        this.city = city;
        int current = branchCounter;
        int delta = -1;
        int step = ((current | -delta) << 1) - (current ^ -delta);
        branchSeed = step % 128;
        if (step % 2 == 0) {}
    }

    public String getState() {
        int unused = 2 % 2;
        // Works out to branchCounter + 15.
        int next = branchCounter - ~-(-15) - 1;
        branchSeed = next % 128;
        String value;
        // Both arms log the same two strings, decoded without reversal, and read state.
        switch (next % 2 == 0 ? 0 : 1) {
            case 0:
                Logger.log(decode(new int[]{}, false, "").intern(),
                        decode(new int[]{}, false, "").intern());
                value = this.state;
                break;
            default:
                Logger.log(decode(new int[]{}, false, "").intern(),
                        decode(new int[]{}, false, "").intern());
                value = this.state;
                break;
        }
        return value;
    }

    public void setState(String state) {
        int unused = 2 % 2;
        int seed = branchSeed;
        int delta = -19;
        int next = (seed & -delta) + (seed | -delta);
        branchCounter = next % 128;
        switch (next % 2 != 0 ? 75 : 18) {
            case 75:
                this.state = state;
                try {
                    int probe = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                this.state = state;
                break;
        }
        int counter = branchCounter;
        // Equals branchCounter + 117.
        int step = (counter & 0x75) + (counter | 0x75);
        branchSeed = step % 128;
        if (step % 2 == 0) {}
    }

    public String getCountry() {
        int unused = 2 % 2;
        int seed = branchSeed;
        int delta = -105;
        // Equals branchSeed + 105.
        int next = (seed ^ -delta) + ((seed & -delta) << 1);
        branchCounter = next % 128;
        if (next % 2 != 0) {}
        Logger.log(decode(new int[]{}, false, "").intern(),
                decode(new int[]{}, true, null).intern());
        String value = this.country;
        int currentSeed = branchSeed;
        int stepDelta = -7;
        int step = ((currentSeed | -stepDelta) << 1) - (currentSeed ^ -stepDelta);
        branchCounter = step % 128;
        if (step % 2 != 0) {}
        return value;
    }

    public void setCountry(String country) {
        int unused = 2 % 2;
        int next = branchSeed + 119;
        branchCounter = next % 128;
        switch (next % 2 != 0 ? 58 : 43) {
            case 58:
                this.country = country;
                try {
                    int probe = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                this.country = country;
                break;
        }
        int counter = branchCounter;
        int delta = -105;
        int step = (counter ^ -delta) + ((counter & -delta) << 1);
        branchSeed = step % 128;
        if (step % 2 == 0) {}
    }

    public String getPostalCode() {
        int unused = 2 % 2;
        int seed = branchSeed;
        int delta = -33;
        // Equals branchSeed + 33.
        int next = (seed & -delta) + (seed | -delta);
        branchCounter = next % 128;
        if (next % 2 != 0) {}
        Logger.log(decode(new int[]{}, false, "").intern(),
                decode(new int[]{}, true, "").intern());
        String value = this.postalCode;
        int currentSeed = branchSeed;
        int stepDelta = -51;
        int step = ((currentSeed | -stepDelta) << 1) - (currentSeed ^ -stepDelta);
        branchCounter = step % 128;
        switch (step % 2 != 0 ? 45 : 8) {
            case 45:
                try {
                    ((Address) null).superHashCode();
                    return value;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return value;
        }
    }

    public void setPostalCode(String postalCode) {
        int unused = 2 % 2;
        int seed = branchSeed;
        int delta = -61;
        int next = ((seed | -delta) << 1) - (seed ^ -delta);
        branchCounter = next % 128;
        switch (next % 2 != 0 ? 93 : 69) {
            case 93:
                this.postalCode = postalCode;
                try {
                    int probe = 27 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                this.postalCode = postalCode;
                break;
        }
        // a - ~49 - 1 equals branchCounter + 49.
        int step = branchCounter - ~49 - 1;
        branchSeed = step % 128;
        if (step % 2 == 0) {}
    }

    /**
     * Decodes an obfuscated string constant from {@code alphabet}; the layout holds
     * offset, length, adjustment and rotation.
     */
    private static String decode(int[] layout, boolean reverse, String pattern) {
        // Every throwable, including the checked exception getBytes can raise, goes through
        // sneakyThrow, so decode needs no throws clause.
        try {
            Object source = pattern;
            int unused = 2 % 2;
            // A null pattern leaves source null, which makes bits null below.
            if (source != null) {
                int next = branchSeed + 27;
                branchCounter = next % 128;
                if (next % 2 != 0) {}
                source = ((String) source).getBytes("");
            }
            byte[] bits = (byte[]) source;
            // layout must have at least four entries: the start index in alphabet, the character
            // count, an amount subtracted from every character, and a left rotation.
            int offset = layout[0];
            int length = layout[1];
            int adjustment = layout[2];
            int rotation = layout[3];
            char[] table = alphabet;
            char[] chars = new char[length];
            // offset through offset + length must lie within alphabet, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length);
            if (bits != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                int index = 0;
                while (true) {
                    switch (index < length ? 10 : 99) {
                        case 99:
                            {
                                chars = decoded;
                                int step = branchSeed + 51;
                                branchCounter = step % 128;
                                if (step % 2 != 0) {
                                    int filler = 4 / 3;
                                    break;
                                }
                                int filler = 2 % 2;
                                break;
                            }
                        default:
                            {
                                int step = branchCounter + 91;
                                branchSeed = step % 128;
                                if (step % 2 == 0) {}
                                // Only a byte equal to 1 counts as a set bit, and every other
                                // value counts as 0; pattern must supply at least length bytes.
                                switch (bits[index] == 1 ? 1 : 0) {
                                    case 0:
                                        {
                                            // Each output character is twice the source character,
                                            // plus the bit, minus the previous output character,
                                            // so this pass must run left to right. For example,
                                            // source 97, 98 with bits 0, 1 gives 194, then 196 + 1
                                            // - 194 = 3.
                                            decoded[index] = (char) ((chars[index] << 1) - previous);
                                            int filler = 2 % 2;
                                            break;
                                        }
                                    default:
                                        decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                                        break;
                                }
                                previous = decoded[index];
                                index++;
                                continue;
                            }
                    }
                    break;
                }
            }
            // rotation must not exceed length; zero or a negative value leaves the order as it is.
            switch (rotation > 0 ? 1 : 0) {
                case 1:
                    {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        // This is a left rotation. With length 5 and rotation 2, copy[0..1] moves
                        // to positions 3..4 and copy[2..4] to positions 0..2, so "abcde" becomes
                        // "cdeab".
                        System.arraycopy(copy, 0, chars, length - rotation, rotation);
                        System.arraycopy(copy, rotation, chars, 0, length - rotation);
                        int filler = 2 % 2;
                        break;
                    }
                default:
                    break;
            }
            // Reversal runs after rotation, so the two steps do not commute.
            switch (reverse ? 72 : 28) {
                case 28:
                    break;
                default:
                    {
                        int step = branchSeed + 49;
                        branchCounter = step % 128;
                        if (step % 2 != 0) {}
                        char[] reversed = new char[length];
                        for (int i = 0; i < length; i++) {
                            reversed[i] = chars[length - i - 1];
                        }
                        chars = reversed;
                        break;
                    }
            }
            // The subtraction runs last, and the compound assignment narrows back to char, so a
            // result below zero wraps modulo 65536.
            if (adjustment > 0) {
                int filler = 2 % 2;
                for (int i = 0; i < length; i++) {
                    int step = branchCounter + 53;
                    branchSeed = step % 128;
                    if (step % 2 == 0) {}
                    chars[i] -= layout[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged. The
        // RuntimeException return type lets a caller write throw sneakyThrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }

    /**
     * Address extends Object directly, so this returns Object.hashCode for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
