/*
 * Transforms a two-char block in place with four 16-bit key chars over 16 rounds. Each round
 * subtracts from block[1] a mix of block[0] with key2, key3 and a running sum, then subtracts from
 * block[0] the same kind of mix of the new block[1] with key0 and key1, and finally lowers the sum
 * by 40503. Arithmetic is done in int and truncated back to char, so it wraps modulo 65536.
 */
package util.net.cipher;

public final class CharMixer {
    // counters for opaque branch predicates
    private static int counter = 0;
    private static int parity = 1;

    // runs 16 rounds over a two-char block using the four key chars
    public static void mixBlock(char[] block, char key0, char key1, char key2, char key3) {
        int unused = 2 % 2;
        int seed = counter;
        int next = (seed & 0x39) + (seed | 0x39);
        parity = next % 128;
        char sum;
        int round;
        switch (next % 2 == 0 ? 43 : 74) {
            case 43:
                // 0xe370 equals 16 × 40503 = 648048 reduced modulo 65536, so after the 16
                // subtractions the sum is back to 0; both cases start identically.
                sum = '\ue370';
                round = 0;
                break;
            default:
                sum = '\ue370';
                round = 0;
                break;
        }
        while (true) {
            switch (round < 16 ? 0 : 1) {
                case 1:
                    {
                        int exit = counter + 109;
                        parity = exit % 128;
                        switch (exit % 2 == 0 ? 0 : 1) {
                            case 0:
                                try {
                                    int trap = 1 / 0;
                                    return;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            default:
                                return;
                        }
                    }
                default:
                    {
                        int step = parity + 109;
                        counter = step % 128;
                        if (step % 2 != 0) {
                        }
                        // block needs at least two elements; second keeps block[1] before it is
                        // overwritten.
                        char second = block[1];
                        // block[0] - ~sum - 1 is block[0] + sum, and the next line's form is
                        // (block[0] << 4) + key2.
                        int firstSum = block[0] - ~sum - 1;
                        int firstShiftLeft = (block[0] << 4) - ~-(-key2) - 1;
                        // The patterns a & ~b | b & ~a and ~(a & b) & (a | b) are both XOR, so the
                        // delta is (block[0] + sum) ^ ((block[0] << 4) + key2) ^ ((block[0] >>> 5)
                        // + key3).
                        int firstMix = firstSum & ~firstShiftLeft | firstShiftLeft & ~firstSum;
                        int firstShiftRight = (block[0] >>> 5) + key3;
                        int firstDelta = ~(firstMix & firstShiftRight) & (firstMix | firstShiftRight);
                        // (x ^ -d) + ((x & -d) << 1) adds x and -d, so block[1] becomes second -
                        // firstDelta modulo 65536.
                        block[1] = (char) ((second ^ -firstDelta) + ((second & -firstDelta) << 1));
                        char first = block[0];
                        int secondSum = block[1] + sum;
                        int secondShift = block[1] << 4;
                        int negKey = -key0;
                        // -negKey is key0, so this is (block[1] << 4) + key0 using the updated
                        // block[1]; block[0] must be mixed with that new value, so the two halves
                        // cannot be swapped in order.
                        int secondShiftLeft = ((secondShift | -negKey) << 1) - (secondShift ^ -negKey);
                        int secondMix = secondSum & ~secondShiftLeft | secondShiftLeft & ~secondSum;
                        int secondShiftRight = (block[1] >>> 5) - ~key1 - 1;
                        int secondDelta = secondMix & ~secondShiftRight | secondShiftRight & ~secondMix;
                        // (first & -d) + (first | -d) also equals first - d, so block[0] is
                        // reduced by secondDelta.
                        block[0] = (char) ((first & -secondDelta) + (first | -secondDelta));
                        // Adding -40503 lowers sum by 40503; after the first round 0xe370 (58224)
                        // becomes 17721.
                        sum = (char) ((sum & -40503) + (sum | -40503));
                        // round - ~1 - 1 is round + 1.
                        round = round - ~1 - 1;
                        int after = counter - ~-(-57) - 1;
                        parity = after % 128;
                        switch (after % 2 == 0 ? 0 : 1) {
                            case 0:
                                {
                                    int filler = 4 - ~-4 - 1;
                                    continue;
                                }
                            default:
                                {
                                    int filler = 2 % 2;
                                    continue;
                                }
                        }
                    }
            }
        }
    }
}
