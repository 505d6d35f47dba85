/*
 * Holds a position, a text string and fifteen byte arrays, extending BlockStore. The byte[]
 * setters store a clone of a non-empty argument and a new empty array for null or empty input, so
 * later writes to the caller's array never reach the stored bytes. The getters for A through D and
 * M through O clone the field directly, while those for E through L return a new empty array for a
 * null or empty field. bufferM and bufferO are filled by CardEligibilityManager from a string, and
 * bufferN becomes a one-byte flag from comparing a string with one rebuilt by decodeString from
 * the static tables. Every accessor also advances the shared static counters stateIndex and
 * stateFlag and branches on their parity, so these counters carry state across all instances and
 * all calls.
 */
package util.codec5;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

// stateIndex and stateFlag are parity counters that are only read by the branch guards.
public final class ByteBlobStore extends BlockStore {
    /**
     * Private and not given an initial value, so it stays null until setBufferA runs. After that,
     * setBufferA only ever stores a clone or an empty array, never null. getBufferA clones it
     * without checking for null, so callers must set it before reading it. bufferB, bufferC and
     * bufferD follow the same rule with their own accessors.
     */
    private byte[] bufferA;
    private byte[] bufferB;
    private byte[] bufferC;
    private byte[] bufferD;
    /**
     * bufferE through bufferL are also null until their setters run, but their getters check for
     * null and for zero length first. Reading one of them before it is set gives a new empty array
     * instead of an error.
     */
    private byte[] bufferE;
    private byte[] bufferF;
    private byte[] bufferG;
    private byte[] bufferH;
    private byte[] bufferI;
    private byte[] bufferJ;
    private byte[] bufferK;
    private byte[] bufferL;
    /**
     * Written only by setBufferM, which stores the result of CardEligibilityManager.parseBytes as
     * returned, with no clone or empty-array substitution. getBufferM clones it directly.
     */
    private byte[] bufferM;
    /**
     * Holds a one-element flag written by setBufferN: {1} when the string matched the decoded
     * constant, {0} otherwise. It stays null until setBufferN has run once.
     */
    private byte[] bufferN;
    /**
     * Written only by setBufferO from CardEligibilityManager.decodeBytes. Like bufferM, it is read
     * back through a direct clone with no null check.
     */
    private byte[] bufferO;
  /**
   * Plain int with no range rule; setPosition stores any value, negative values included.
   */
  private int position;
  private String text;
  /**
   * Read by decodeString, which prefers this table and falls back to shortTable only while this
   * field is null.
   */
  private static byte[] byteTable = new byte[] {50, 69, 64, 0};
  /**
   * Never assigned in this class, so decodeString reads it only if byteTable has been set to null.
   */
  private static short[] shortTable;
  /**
   * Added to the start argument of decodeString to form the first character of the rebuilt string.
   */
  private static int seedValue = -1568377717;
  /**
   * Added to every table position that decodeString reads, so callers pass index values relative
   * to this base.
   */
  private static int offsetBase = 621487417;
  /**
   * Added to the length argument of decodeString. A sum of exactly -1 makes decodeString read the
   * real count from a table.
   */
  private static int sizeBias = 96;
  /**
   * Each update in this class adds a positive constant to one of these two counters and stores the
   * result modulo 128 in one of them. Both start at 0 and 1, so they stay within 0 to 127. Being
   * static, they are shared and advanced by every instance and every call.
   */
  private static int stateIndex = 0;
  private static int stateFlag = 1;

    /**
     * Returns position unchanged; the counter arithmetic around the read only moves stateFlag and
     * stateIndex. Both switch arms assign the same value to result.
     */
    public int getPosition() {
        int pad = 2 % 2;
        // stateIndex - ~21 - 1 equals stateIndex + 21, because ~x is -x - 1. For example,
        // stateIndex 10 gives next 31, stateFlag becomes 31, and the odd value selects case 76.
        int next = stateIndex - ~21 - 1;
        stateFlag = next % 128;
        int result;
        switch (next % 2 == 0 ? 3 : 76) {
            case 76:
                result = position;
                break;
            default:
                result = position;
                try {
                    ((ByteBlobStore) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int current = stateFlag;
        // (a & b) + (a | b) equals a + b, so mixed is stateFlag + 31. The forms (a ^ b) + ((a & b)
        // << 1) and ((a | b) << 1) - (a ^ b), used throughout the class, are also plain additions.
        int mixed = (current & 0x1f) + (current | 0x1f);
        stateIndex = mixed % 128;
        switch (mixed % 2 != 0 ? 1 : 0) {
            case 0:
                return result;
            default:
                try {
                    int trap = ((Object[]) null).length;
                    return result;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Stores target as given, with no bounds check. The counter steps before and after change only
     * the static counters, not the stored position.
     */
    public void setPosition(int target) {
        int pad = 2 % 2;
        int current = stateFlag;
        int delta = -23;
        // -delta is 23, so next is stateFlag + 23. The empty if on its parity has no effect on the
        // result.
        int next = (current & -delta) + (current | -delta);
        stateIndex = next % 128;
        if (next % 2 != 0) {}
        this.position = target;
        int base = stateIndex;
        // Adds 75 (0x4b) to stateIndex. For example, stateIndex 40 gives 115, stateFlag becomes
        // 115, and the odd value selects case 0.
        int mixed = (base ^ 0x4b) + ((base & 0x4b) << 1);
        stateFlag = mixed % 128;
        switch (mixed % 2 == 0 ? 1 : 0) {
            case 0:
                return;
            default:
                try {
                    int trap = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Returns a fresh clone of bufferA, so callers may modify the result without changing the
     * stored bytes. Both arms of the first switch compute the same copy.
     */
    public byte[] getBufferA() {
        int pad = 2 % 2;
        // Equals stateFlag + 35; only its parity chooses between the two arms that clone the
        // field.
        int next = stateFlag - ~35 - 1;
        stateIndex = next % 128;
        byte[] copy;
        switch (next % 2 != 0 ? 79 : 77) {
            case 77:
                copy = this.bufferA.clone();
                break;
            default:
                copy = this.bufferA.clone();
                try {
                    int trap = 90 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int current = stateIndex;
        // Adds 119 (0x77) to stateIndex, so the new stateFlag is (stateIndex + 119) % 128.
        int mixed = (current ^ 0x77) + ((current & 0x77) << 1);
        stateFlag = mixed % 128;
        switch (mixed % 2 == 0 ? 66 : 21) {
            case 66:
                try {
                    ((ByteBlobStore) null).superHashCode();
                    return copy;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return copy;
        }
    }

    /**
     * Normalises its input: null and zero-length arrays both leave bufferA as a new empty array,
     * and any other array is stored as a clone. The field therefore never holds null or the
     * caller's own array once this method has run.
     */
    public void setBufferA(byte[] value) {
        int pad = 2 % 2;
        int current = stateFlag;
        int delta = -91;
        // -delta is 91, so next is stateFlag + 91. Its parity picks which of two equivalent null
        // checks runs.
        int next = (current ^ -delta) + ((current & -delta) << 1);
        stateIndex = next % 128;
        if (next % 2 != 0) {
            int nullKey;
            try {
                int trap = 76 / 0;
                nullKey = value != null ? 0 : 1;
            } catch (Throwable e) {
                throw e;
            }
            switch (nullKey) {
                case 0:
                    break;
                default:
                    // Storing an empty array instead of null is what lets getBufferA clone the
                    // field afterwards without its own null check.
                    this.bufferA = new byte[0];
                    return;
            }
        } else {
            switch (value != null ? 0 : 1) {
                case 0:
                    break;
                default:
                    this.bufferA = new byte[0];
                    return;
            }
        }
        // step is stateFlag + 33. Its parity chooses between two length checks that both send a
        // zero-length array to the empty-array assignment.
        int step = stateFlag + 33;
        stateIndex = step % 128;
        switch (step % 2 != 0 ? 0 : 1) {
            case 1:
                switch (value.length == 0 ? 82 : 81) {
                    case 81:
                        break;
                    default:
                        this.bufferA = new byte[0];
                        return;
                }
                break;
            default:
                {
                    int length = value.length;
                    int emptyKey;
                    try {
                        ((ByteBlobStore) null).superHashCode();
                        emptyKey = length == 0 ? 22 : 5;
                    } catch (Throwable e) {
                        throw e;
                    }
                    switch (emptyKey) {
                        case 22:
                            this.bufferA = new byte[0];
                            return;
                        default:
                            break;
                    }
                    break;
                }
        }
        // Reached only for a non-null, non-empty array. The clone keeps later writes to the
        // caller's array from altering the stored bytes.
        this.bufferA = value.clone();
        int base = stateFlag;
        // Adds 39 (0x27) to stateFlag. Both final arms simply return; the filler values are
        // unused.
        int mixed = (base & 0x27) + (base | 0x27);
        stateIndex = mixed % 128;
        switch (mixed % 2 != 0 ? 0 : 1) {
            case 1:
                {
                    int filler = 2 % 2;
                    return;
                }
            default:
                {
                    int filler = 4 >>> 5;
                    return;
                }
        }
    }

    /**
     * Returns a clone of bufferB with no null check. Only the counter steps depend on the parity
     * tests.
     */
    public byte[] getBufferB() {
        int pad = 2 % 2;
        int current = stateIndex;
        int delta = -55;
        // -delta is 55, so stateFlag becomes (stateIndex + 55) % 128.
        int next = (current ^ -delta) + ((current & -delta) << 1);
        stateFlag = next % 128;
        if (next % 2 == 0) {}
        byte[] copy = this.bufferB.clone();
        int base = stateFlag;
        int mixed = (base & 0x21) + (base | 0x21);
        stateIndex = mixed % 128;
        switch (mixed % 2 != 0 ? 0 : 1) {
            case 1:
                return copy;
            default:
                try {
                    int trap = ((Object[]) null).length;
                    return copy;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Keeps the same input rule as setBufferA, but returns early from inside the non-empty branch.
     * Null and zero-length input instead fall through to the shared empty-array assignment at the
     * end.
     */
    public void setBufferB(byte[] value) {
        int pad = 2 % 2;
        int step = stateIndex + 59;
        stateFlag = step % 128;
        if (step % 2 == 0) {}
        switch (value != null ? 1 : 0) {
            case 1:
                {
                    int current = stateIndex;
                    // Adds 119 (0x77) to stateIndex, written in the ((a | b) << 1) - (a ^ b) form.
                    int next = ((current | 0x77) << 1) - (current ^ 0x77);
                    stateFlag = next % 128;
                    if (next % 2 == 0) {}
                    switch (value.length == 0 ? 0 : 1) {
                        case 1:
                            {
                                // Only a non-null array with at least one byte reaches this clone,
                                // after which the method returns before the empty-array assignment
                                // below.
                                this.bufferB = value.clone();
                                int base = stateIndex;
                                int delta = -27;
                                int mixed = (base & -delta) + (base | -delta);
                                stateFlag = mixed % 128;
                                if (mixed % 2 == 0) {}
                                int filler = 2 % 2;
                                return;
                            }
                        default:
                            break;
                    }
                    break;
                }
            default:
                break;
        }
        // Reached for null input and for a zero-length array alike. Both cases end with
        // bufferC-style normalisation to a new empty array, never null.
        this.bufferB = new byte[0];
        int current = stateIndex;
        int next = (current & 0x6f) + (current | 0x6f);
        stateFlag = next % 128;
        switch (next % 2 == 0 ? 0 : 1) {
            case 0:
                {
                    int filler = 3 >>> 4;
                    break;
                }
            default:
                {
                    int filler = 2 % 2;
                    break;
                }
        }
    }

    /**
     * Clones bufferC directly; both arms of the switch make the same copy, and the later counter
     * step does not affect what is returned.
     */
    public byte[] getBufferC() {
        int pad = 2 % 2;
        int current = stateIndex;
        int next = (current & 0x25) + (current | 0x25);
        stateFlag = next % 128;
        byte[] copy;
        switch (next % 2 == 0 ? 17 : 61) {
            case 17:
                copy = this.bufferC.clone();
                try {
                    ((ByteBlobStore) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                copy = this.bufferC.clone();
                break;
        }
        int base = stateIndex;
        int mixed = ((base | 0x3b) << 1) - (base ^ 0x3b);
        stateFlag = mixed % 128;
        if (mixed % 2 == 0) {}
        return copy;
    }

    /**
     * The labelled blocks replace early returns. "break clear" jumps to the empty-array assignment
     * that closes block clear, while "break done" skips past that assignment. A non-empty array is
     * cloned; null or empty input leaves a new empty array.
     */
    public void setBufferC(byte[] value) {
        int pad = 2 % 2;
        int current = stateFlag;
        int delta = -67;
        int next = (current & -delta) + (current | -delta);
        stateIndex = next % 128;
        done: {
            clear: {
                // -delta is 67, so next is stateFlag + 67. The two arms differ only in how the
                // null test is written, and both send null to the clear path.
                switch (next % 2 != 0 ? 69 : 71) {
                    case 69:
                        {
                            int nullKey;
                            try {
                                ((ByteBlobStore) null).superHashCode();
                                nullKey = value != null ? 39 : 12;
                            } catch (Throwable e) {
                                throw e;
                            }
                            switch (nullKey) {
                                case 12:
                                    break clear;
                                default:
                                    break;
                            }
                            break;
                        }
                    default:
                        switch (value != null ? 0 : 1) {
                            case 1:
                                break clear;
                            default:
                                break;
                        }
                        break;
                }
                int base = stateIndex;
                int offset = -25;
                int mixed = ((base | -offset) << 1) - (base ^ -offset);
                stateFlag = mixed % 128;
                if (mixed % 2 == 0) {}
                // Value is non-null here because both null tests above exit through "break clear".
                switch (value.length == 0 ? 72 : 52) {
                    case 72:
                        break;
                    default:
                        this.bufferC = value.clone();
                        break done;
                }
            }
            this.bufferC = new byte[0];
            // -(-35) is 35 and ~35 is -36, so stateIndex - ~-(-35) - 1 equals stateIndex + 35.
            int step = stateIndex - ~-(-35) - 1;
            stateFlag = step % 128;
            switch (step % 2 == 0 ? 1 : 0) {
                case 1:
                    {
                        int filler = 3 / 4;
                        break;
                    }
                default:
                    {
                        int filler = 2 % 2;
                        break;
                    }
            }
        }
        // Runs after either path through the labelled blocks, so every call advances stateFlag by
        // the same final step.
        int last = stateIndex + 121;
        stateFlag = last % 128;
        switch (last % 2 == 0 ? 0 : 1) {
            case 0:
                try {
                    int trap = 75 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    /**
     * Returns a clone of bufferD, which must already be set because there is no null check. The
     * two counter steps around the clone only move the statics.
     */
    public byte[] getBufferD() {
        int pad = 2 % 2;
        int current = stateFlag;
        int next = ((current | 0x5f) << 1) - (current ^ 0x5f);
        stateIndex = next % 128;
        if (next % 2 != 0) {}
        byte[] copy = this.bufferD.clone();
        int step = stateIndex + 79;
        stateFlag = step % 128;
        if (step % 2 == 0) {}
        return copy;
    }

    /**
     * Same rule as setBufferC: a non-empty array is cloned through "break done", while null or
     * zero-length input reaches the empty-array assignment through "break clear".
     */
    public void setBufferD(byte[] value) {
        int pad = 2 % 2;
        int current = stateFlag;
        int next = ((current | 0x3b) << 1) - (current ^ 0x3b);
        stateIndex = next % 128;
        done: {
            clear: {
                switch (next % 2 != 0 ? 0 : 1) {
                    case 1:
                        switch (value != null ? 0 : 1) {
                            case 1:
                                break clear;
                            default:
                                break;
                        }
                        break;
                    default:
                        {
                            int nullKey;
                            try {
                                int trap = ((Object[]) null).length;
                                nullKey = value != null ? 26 : 88;
                            } catch (Throwable e) {
                                throw e;
                            }
                            switch (nullKey) {
                                case 88:
                                    break clear;
                                default:
                                    break;
                            }
                            break;
                        }
                }
                // Both earlier arms leave the block on null input, so value.length is read only
                // for a non-null array.
                switch (value.length == 0 ? 0 : 1) {
                    case 0:
                        break;
                    default:
                        this.bufferD = value.clone();
                        break done;
                }
            }
            // Shared by the null case and the zero-length case. The field is never left null.
            this.bufferD = new byte[0];
            int base = stateIndex;
            int delta = -67;
            int mixed = (base ^ -delta) + ((base & -delta) << 1);
            stateFlag = mixed % 128;
            if (mixed % 2 == 0) {}
            int filler = 2 % 2;
        }
        // stateIndex - ~-(-73) - 1 equals stateIndex + 73, applied on every exit from the method.
        int last = stateIndex - ~-(-73) - 1;
        stateFlag = last % 128;
        if (last % 2 == 0) {}
    }

    /**
     * Clones bufferM with no null check, so setBufferM must have stored a non-null result first.
     */
    public byte[] getBufferM() {
        int pad = 2 % 2;
        int step = stateFlag + 73;
        stateIndex = step % 128;
        if (step % 2 != 0) {}
        byte[] copy = this.bufferM.clone();
        int current = stateIndex;
        int delta = -11;
        int next = (current & -delta) + (current | -delta);
        stateFlag = next % 128;
        if (next % 2 == 0) {}
        return copy;
    }

    /**
     * Replaces bufferM with exactly what CardEligibilityManager.parseBytes returns for encoded.
     * This method adds no clone and no null or empty handling of its own. Both switch arms perform
     * the same assignment.
     */
    public void setBufferM(String encoded) {
        int pad = 2 % 2;
        int step = stateIndex + 5;
        stateFlag = step % 128;
        switch (step % 2 == 0 ? 1 : 0) {
            case 1:
                this.bufferM = CardEligibilityManager.parseBytes(encoded);
                try {
                    ((ByteBlobStore) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                this.bufferM = CardEligibilityManager.parseBytes(encoded);
                break;
        }
        int current = stateIndex;
        // Adds 53 (0x35) to stateIndex; the parity only selects which return arm is taken.
        int next = (current & 0x35) + (current | 0x35);
        stateFlag = next % 128;
        switch (next % 2 == 0 ? 86 : 55) {
            case 55:
                return;
            default:
                try {
                    int trap = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Returns a clone of bufferN, which holds {0} or {1} once setBufferN has run.
     */
    public byte[] getBufferN() {
        int pad = 2 % 2;
        int current = stateIndex;
        int delta = -5;
        int next = (current & -delta) + (current | -delta);
        stateFlag = next % 128;
        if (next % 2 == 0) {}
        byte[] copy = this.bufferN.clone();
        int base = stateIndex;
        int offset = -101;
        int mixed = (base & -offset) + (base | -offset);
        // Both counter updates in this method write stateFlag, so the second replaces the first
        // and stateIndex is left unchanged.
        stateFlag = mixed % 128;
        if (mixed % 2 == 0) {}
        return copy;
    }

    // Stores {1} when the value equals the decoded constant, {0} otherwise.
    public void setBufferN(String value) {
        // The result is fully decided by value: null or empty gives {0}, a match with the decoded
        // string gives {1}, and any other string gives {0}.
        int pad = 2 % 2;
        int current = stateFlag;
        int next = (current ^ 0x1d) + ((current & 0x1d) << 1);
        stateIndex = next % 128;
        if (next % 2 != 0) {}
        switch (value != null ? 98 : 40) {
            case 98:
                {
                    int base = stateFlag;
                    int mixed = (base & 0x13) + (base | 0x13);
                    stateIndex = mixed % 128;
                    if (mixed % 2 != 0) {}
                    // An empty string skips the comparison and falls through to the {0} assignment
                    // at the end of the method.
                    switch (value.length() == 0 ? 1 : 0) {
                        case 0:
                            {
                                // Each of these five platform calls takes fixed arguments, so its
                                // result depends only on the platform, not on value. Every
                                // decodeString argument below is a fixed constant plus one of
                                // these results. For example, ((a | b) << 1) - (a ^ b) equals a +
                                // b, and ~0x41 equals 0xffffffbe, so the short argument is also a
                                // sum.
                                int keyCode = -KeyEvent.keyCodeFromString("");
                                int deadChar = -KeyEvent.getDeadChar(0, 0);
                                byte measuredState = (byte) View.combineMeasuredStates(0, 0);
                                int repeatDelay = ViewConfiguration.getKeyRepeatDelay() >> 16;
                                int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                                // equals compares characters, so calling intern() on the decoded
                                // string does not change whether the comparison matches.
                                switch (value.equals(decodeString(((0xdaf4dac7 | -keyCode) << 1) - (0xdaf4dac7 ^ -keyCode),
                                        ((0xffffffa4 | deadChar) << 1) - (0xffffffa4 ^ deadChar), measuredState,
                                        (short) ((~0x41 & -repeatDelay) + (0xffffffbe | -repeatDelay)),
                                        ((0x5d7b8bea | packedPositionChild) << 1) - (0x5d7b8bea ^ packedPositionChild))
                                        .intern()) ? 53 : 45) {
                                    case 53:
                                        {
                                            int step = stateFlag;
                                            int result = (step ^ 0x33) + ((step & 0x33) << 1);
                                            stateIndex = result % 128;
                                            if (result % 2 != 0) {}
                                            // A match stores a fresh one-byte array rather than a
                                            // shared constant, so a caller that changes the array
                                            // from getBufferN cannot affect later instances.
                                            this.bufferN = new byte[]{1};
                                            return;
                                        }
                                    default:
                                        {
                                            // A non-empty string that does not match lands here
                                            // and returns, without reaching the shared assignment
                                            // below.
                                            this.bufferN = new byte[]{0};
                                            int step = stateFlag;
                                            int result = (step ^ 0x45) + ((step & 0x45) << 1);
                                            stateIndex = result % 128;
                                            if (result % 2 != 0) {}
                                            int filler = 2 % 2;
                                            return;
                                        }
                                }
                            }
                        default:
                            break;
                    }
                    break;
                }
            default:
                break;
        }
        // Reached only for null or empty input; decodeString is not called on this path.
        this.bufferN = new byte[]{0};
        int last = stateIndex - ~-(-63) - 1;
        stateFlag = last % 128;
        switch (last % 2 == 0 ? 0 : 1) {
            case 1:
                {
                    int filler = 2 % 2;
                    break;
                }
            default:
                {
                    int filler = 4 >> 2;
                    break;
                }
        }
    }

    /**
     * Returns the stored reference itself. Strings are immutable, so no copy is needed, and null
     * is returned if setText was never called or was given null.
     */
    public String getText() {
        int pad = 2 % 2;
        int current = stateFlag;
        int delta = -75;
        // -delta is 75, so next is stateFlag + 75. Both arms assign the same result.
        int next = ((current | -delta) << 1) - (current ^ -delta);
        stateIndex = next % 128;
        String result;
        switch (next % 2 != 0 ? 0 : 1) {
            case 1:
                result = this.text;
                break;
            default:
                result = this.text;
                try {
                    int trap = 92 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int base = stateIndex;
        int offset = -75;
        int mixed = (base & -offset) + (base | -offset);
        stateFlag = mixed % 128;
        switch (mixed % 2 == 0 ? 0 : 1) {
            case 0:
                try {
                    int trap = ((Object[]) null).length;
                    return result;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return result;
        }
    }

    /**
     * Stores the reference as given, null included. Only stateFlag is advanced here.
     */
    public void setText(String value) {
        int pad = 2 % 2;
        int current = stateIndex;
        int next = (current & 0x7b) + (current | 0x7b);
        stateFlag = next % 128;
        switch (next % 2 == 0 ? 79 : 83) {
            case 79:
                this.text = value;
                try {
                    ((ByteBlobStore) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                this.text = value;
                break;
        }
    }

    /**
     * Clones bufferO with no null check and advances only stateIndex.
     */
    public byte[] getBufferO() {
        int pad = 2 % 2;
        int current = stateFlag;
        int delta = -47;
        int next = (current & -delta) + (current | -delta);
        stateIndex = next % 128;
        byte[] copy;
        switch (next % 2 != 0 ? 0 : 1) {
            case 0:
                copy = this.bufferO.clone();
                try {
                    ((ByteBlobStore) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                copy = this.bufferO.clone();
                break;
        }
        return copy;
    }

    /**
     * Stores whatever CardEligibilityManager.decodeBytes returns for encoded. Both arms perform
     * the same assignment, and the second step moves only stateFlag.
     */
    public void setBufferO(String encoded) {
        int pad = 2 % 2;
        int step = stateIndex + 97;
        stateFlag = step % 128;
        switch (step % 2 == 0 ? 38 : 35) {
            case 35:
                this.bufferO = CardEligibilityManager.decodeBytes(encoded);
                break;
            default:
                this.bufferO = CardEligibilityManager.decodeBytes(encoded);
                try {
                    int trap = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int last = stateIndex + 83;
        stateFlag = last % 128;
        switch (last % 2 == 0 ? 1 : 0) {
            case 1:
                try {
                    int trap = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    /**
     * Same input rule as the other byte[] setters: null or a zero-length array leaves a new empty
     * array, and anything else is stored as a clone.
     */
    public void setBufferE(byte[] value) {
        int pad = 2 % 2;
        int current = stateIndex;
        int delta = -93;
        // -delta is 93, so next is stateIndex + 93, written as ((a | b) << 1) - (a ^ b).
        int next = ((current | -delta) << 1) - (current ^ -delta);
        stateFlag = next % 128;
        done: {
            clear: {
                switch (next % 2 == 0 ? 22 : 57) {
                    case 22:
                        {
                            int nullKey;
                            try {
                                int trap = ((Object[]) null).length;
                                nullKey = value != null ? 1 : 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                            switch (nullKey) {
                                case 1:
                                    break;
                                default:
                                    break clear;
                            }
                            break;
                        }
                    default:
                        switch (value != null ? 0 : 1) {
                            case 0:
                                break;
                            default:
                                break clear;
                        }
                        break;
                }
                // stateIndex - ~-(-47) - 1 equals stateIndex + 47. Its parity chooses between two
                // equivalent zero-length checks.
                int step = stateIndex - ~-(-47) - 1;
                stateFlag = step % 128;
                switch (step % 2 == 0 ? 63 : 80) {
                    case 63:
                        {
                            int length = value.length;
                            int emptyKey;
                            try {
                                ((ByteBlobStore) null).superHashCode();
                                emptyKey = length == 0 ? 51 : 25;
                            } catch (Throwable e) {
                                throw e;
                            }
                            switch (emptyKey) {
                                case 51:
                                    break clear;
                                default:
                                    break;
                            }
                            break;
                        }
                    default:
                        switch (value.length == 0 ? 57 : 16) {
                            case 16:
                                break;
                            default:
                                break clear;
                        }
                        break;
                }
                this.bufferE = value.clone();
                break done;
            }
            // Reached through "break clear" for both null and zero-length input.
            this.bufferE = new byte[0];
            int base = stateFlag;
            int offset = -21;
            int mixed = (base & -offset) + (base | -offset);
            stateIndex = mixed % 128;
            if (mixed % 2 != 0) {}
            int filler = 2 % 2;
        }
        int last = stateIndex + 61;
        stateFlag = last % 128;
        if (last % 2 == 0) {}
    }

    /**
     * Unlike the getters for A through D, this tolerates an unset field. Null and zero length both
     * produce a new empty array, and any other contents produce a clone, so the caller never
     * receives the stored array itself.
     */
    public byte[] getBufferE() {
        int pad = 2 % 2;
        int step = stateIndex + 87;
        stateFlag = step % 128;
        if (step % 2 == 0) {}
        switch (this.bufferE != null ? 54 : 74) {
            case 54:
                {
                    int next = stateIndex + 59;
                    stateFlag = next % 128;
                    if (next % 2 == 0) {}
                    switch (this.bufferE.length == 0 ? 1 : 0) {
                        case 1:
                            // A new array is built on each call, so two callers never share the
                            // result.
                            return new byte[0];
                        default:
                            {
                                byte[] copy = this.bufferE.clone();
                                int current = stateFlag;
                                int mixed = (current ^ 0x45) + ((current & 0x45) << 1);
                                stateIndex = mixed % 128;
                                if (mixed % 2 != 0) {}
                                return copy;
                            }
                    }
                }
            default:
                break;
        }
        return new byte[0];
    }

    /**
     * Null input goes straight to the empty-array assignment through the outer switch. Non-null
     * input is tested for zero length by one of two equivalent checks, and only a non-empty array
     * is cloned.
     */
    public void setBufferF(byte[] value) {
        int pad = 2 % 2;
        int current = stateIndex;
        int next = (current ^ 0x15) + ((current & 0x15) << 1);
        stateFlag = next % 128;
        if (next % 2 == 0) {}
        done: {
            clear: switch (value != null ? 29 : 32) {
                case 29:
                    {
                        // stateFlag - ~-(-9) - 1 equals stateFlag + 9. For example, stateFlag 20
                        // gives 29, stateIndex becomes 29, and the odd value selects case 66.
                        int step = stateFlag - ~-(-9) - 1;
                        stateIndex = step % 128;
                        switch (step % 2 != 0 ? 66 : 84) {
                            case 84:
                                switch (value.length == 0 ? 0 : 1) {
                                    case 0:
                                        break clear;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                {
                                    int length = value.length;
                                    int emptyKey;
                                    try {
                                        int trap = 76 / 0;
                                        emptyKey = length == 0 ? 1 : 0;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                    switch (emptyKey) {
                                        case 1:
                                            break clear;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                        }
                        this.bufferF = value.clone();
                        int base = stateFlag;
                        int mixed = (base & 0x39) + (base | 0x39);
                        stateIndex = mixed % 128;
                        if (mixed % 2 != 0) {}
                        int filler = 2 % 2;
                        break done;
                    }
                default:
                    break;
            }
            // Reached for null input and for zero-length input through "break clear".
            this.bufferF = new byte[0];
            int base = stateFlag;
            int mixed = (base ^ 0x4b) + ((base & 0x4b) << 1);
            stateIndex = mixed % 128;
            switch (mixed % 2 != 0 ? 1 : 0) {
                case 0:
                    {
                        int filler = 2 % 2;
                        break;
                    }
                default:
                    {
                        int filler = 5 / 4;
                        break;
                    }
            }
        }
        int last = stateIndex - ~-(-27) - 1;
        stateFlag = last % 128;
        if (last % 2 == 0) {}
    }

    /**
     * Returns a clone when bufferF is non-null and non-empty; otherwise it returns a new empty
     * array built after the checks.
     */
    public byte[] getBufferF() {
        int pad = 2 % 2;
        int step = stateFlag + 63;
        stateIndex = step % 128;
        if (step % 2 != 0) {}
        switch (this.bufferF != null ? 18 : 52) {
            case 18:
                {
                    // stateIndex - ~91 - 1 equals stateIndex + 91.
                    int next = stateIndex - ~91 - 1;
                    stateFlag = next % 128;
                    if (next % 2 == 0) {}
                    switch (this.bufferF.length == 0 ? 34 : 39) {
                        case 34:
                            break;
                        default:
                            {
                                byte[] copy = this.bufferF.clone();
                                int current = stateFlag;
                                int delta = -51;
                                int mixed = (current ^ -delta) + ((current & -delta) << 1);
                                stateIndex = mixed % 128;
                                if (mixed % 2 != 0) {}
                                return copy;
                            }
                    }
                    break;
                }
            default:
                break;
        }
        byte[] blank = new byte[0];
        int last = stateIndex + 19;
        stateFlag = last % 128;
        if (last % 2 == 0) {}
        return blank;
    }

    /**
     * Follows the same rule as setBufferF, with the cases in the outer switch reversed: case 0 is
     * null input and falls through to the empty-array assignment.
     */
    public void setBufferG(byte[] value) {
        int pad = 2 % 2;
        int current = stateFlag;
        int delta = -93;
        int next = ((current | -delta) << 1) - (current ^ -delta);
        stateIndex = next % 128;
        if (next % 2 != 0) {}
        done: {
            clear: switch (value != null ? 1 : 0) {
                case 0:
                    break;
                default:
                    {
                        // Equals stateIndex + 31; its parity only picks which zero-length check
                        // runs.
                        int step = stateIndex - ~-(-31) - 1;
                        stateFlag = step % 128;
                        switch (step % 2 == 0 ? 63 : 88) {
                            case 63:
                                {
                                    int length = value.length;
                                    int emptyKey;
                                    try {
                                        int trap = ((Object[]) null).length;
                                        emptyKey = length == 0 ? 61 : 6;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                    switch (emptyKey) {
                                        case 6:
                                            break;
                                        default:
                                            break clear;
                                    }
                                    break;
                                }
                            default:
                                switch (value.length == 0 ? 1 : 0) {
                                    case 1:
                                        break clear;
                                    default:
                                        break;
                                }
                                break;
                        }
                        this.bufferG = value.clone();
                        int base = stateFlag - ~87 - 1;
                        stateIndex = base % 128;
                        switch (base % 2 != 0 ? 32 : 1) {
                            case 1:
                                {
                                    int filler = 2 % 2;
                                    break;
                                }
                            default:
                                {
                                    int filler = 5 >> 2;
                                    break;
                                }
                        }
                        break done;
                    }
            }
            this.bufferG = new byte[0];
            int base = stateFlag;
            int offset = -85;
            int mixed = (base ^ -offset) + ((base & -offset) << 1);
            stateIndex = mixed % 128;
            if (mixed % 2 != 0) {}
            int filler = 2 % 2;
        }
        int last = stateFlag;
        // Adds 47 (0x2f) to stateFlag. Both return arms end the method the same way.
        int result = (last ^ 0x2f) + ((last & 0x2f) << 1);
        stateIndex = result % 128;
        switch (result % 2 != 0 ? 0 : 1) {
            case 1:
                return;
            default:
                try {
                    int trap = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Returns a clone of non-empty contents and a new empty array when bufferG is null or empty.
     */
    public byte[] getBufferG() {
        int pad = 2 % 2;
        int current = stateIndex;
        int next = (current & 0x2f) + (current | 0x2f);
        stateFlag = next % 128;
        if (next % 2 == 0) {}
        switch (this.bufferG != null ? 20 : 77) {
            case 20:
                {
                    int base = stateFlag;
                    int mixed = ((base | 0x4d) << 1) - (base ^ 0x4d);
                    stateIndex = mixed % 128;
                    if (mixed % 2 != 0) {}
                    switch (this.bufferG.length == 0 ? 93 : 68) {
                        case 93:
                            break;
                        default:
                            {
                                byte[] copy = this.bufferG.clone();
                                int step = stateIndex + 95;
                                stateFlag = step % 128;
                                if (step % 2 == 0) {}
                                return copy;
                            }
                    }
                    break;
                }
            default:
                break;
        }
        byte[] blank = new byte[0];
        int last = stateFlag;
        int result = (last & 0x13) + (last | 0x13);
        stateIndex = result % 128;
        if (result % 2 != 0) {}
        return blank;
    }

    /**
     * Stores a clone only for a non-null, non-empty array and returns from inside that branch.
     * Every other input reaches the final empty-array assignment.
     */
    public void setBufferH(byte[] value) {
        int pad = 2 % 2;
        // stateIndex - ~53 - 1 equals stateIndex + 53.
        int step = stateIndex - ~53 - 1;
        stateFlag = step % 128;
        if (step % 2 == 0) {}
        switch (value != null ? 34 : 39) {
            case 34:
                {
                    int current = stateFlag;
                    int next = (current ^ 0x43) + ((current & 0x43) << 1);
                    stateIndex = next % 128;
                    if (next % 2 != 0) {}
                    switch (value.length == 0 ? 1 : 0) {
                        case 1:
                            break;
                        default:
                            {
                                this.bufferH = value.clone();
                                int base = stateIndex;
                                int delta = -81;
                                int mixed = (base & -delta) + (base | -delta);
                                stateFlag = mixed % 128;
                                switch (mixed % 2 == 0 ? 36 : 74) {
                                    case 74:
                                        {
                                            int filler = 2 % 2;
                                            return;
                                        }
                                    default:
                                        {
                                            int filler = 4 / 5;
                                            return;
                                        }
                                }
                            }
                    }
                    break;
                }
            default:
                break;
        }
        this.bufferH = new byte[0];
        int last = stateIndex + 113;
        stateFlag = last % 128;
        if (last % 2 == 0) {}
        int filler = 2 % 2;
    }

    /**
     * Returns a clone of a non-empty bufferH. A null field, or a zero-length one, leaves the
     * switch through "break clear" and gets a new empty array.
     */
    public byte[] getBufferH() {
        int pad = 2 % 2;
        // stateIndex - ~-(-113) - 1 equals stateIndex + 113. For example, stateIndex 20 gives 133,
        // and stateFlag becomes 5.
        int step = stateIndex - ~-(-113) - 1;
        stateFlag = step % 128;
        if (step % 2 == 0) {}
        clear: switch (this.bufferH != null ? 12 : 14) {
            case 14:
                break;
            default:
                {
                    int next = stateFlag - ~45 - 1;
                    stateIndex = next % 128;
                    if (next % 2 != 0) {
                        int length = this.bufferH.length;
                        int emptyKey;
                        try {
                            int trap = 3 / 0;
                            emptyKey = length == 0 ? 0 : 1;
                        } catch (Throwable e) {
                            throw e;
                        }
                        switch (emptyKey) {
                            case 0:
                                break clear;
                            default:
                                break;
                        }
                    } else {
                        switch (this.bufferH.length == 0 ? 0 : 1) {
                            case 0:
                                break clear;
                            default:
                                break;
                        }
                    }
                    byte[] copy = this.bufferH.clone();
                    int current = stateIndex;
                    int delta = -25;
                    int mixed = (current ^ -delta) + ((current & -delta) << 1);
                    stateFlag = mixed % 128;
                    switch (mixed % 2 == 0 ? 80 : 23) {
                        case 80:
                            try {
                                ((ByteBlobStore) null).superHashCode();
                                return copy;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            return copy;
                    }
                }
        }
        byte[] blank = new byte[0];
        int last = stateFlag - ~-(-59) - 1;
        stateIndex = last % 128;
        switch (last % 2 != 0 ? 15 : 34) {
            case 15:
                try {
                    ((ByteBlobStore) null).superHashCode();
                    return blank;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return blank;
        }
    }

    /**
     * Keeps the same input rule as the other byte[] setters, but updates the counters only at the
     * start and end. The choice between its two length checks depends on stateIndex + 53.
     */
    public void setBufferI(byte[] value) {
        int pad = 2 % 2;
        int step = stateIndex - ~105 - 1;
        stateFlag = step % 128;
        if (step % 2 == 0) {}
        done: {
            clear: switch (value != null ? 1 : 0) {
                case 0:
                    break;
                default:
                    {
                        int next = stateIndex + 53;
                        stateFlag = next % 128;
                        switch (next % 2 == 0 ? 1 : 0) {
                            case 1:
                                {
                                    int length = value.length;
                                    int emptyKey;
                                    try {
                                        int trap = 49 / 0;
                                        emptyKey = length == 0 ? 0 : 1;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                    switch (emptyKey) {
                                        case 1:
                                            break;
                                        default:
                                            break clear;
                                    }
                                    break;
                                }
                            default:
                                switch (value.length == 0 ? 86 : 61) {
                                    case 61:
                                        break;
                                    default:
                                        break clear;
                                }
                                break;
                        }
                        // Reached only for a non-empty array; "break done" skips the empty-array
                        // assignment that follows the switch.
                        this.bufferI = value.clone();
                        break done;
                    }
            }
            this.bufferI = new byte[0];
        }
        int current = stateIndex;
        int delta = -73;
        int mixed = (current & -delta) + (current | -delta);
        stateFlag = mixed % 128;
        if (mixed % 2 == 0) {}
    }

    /**
     * Returns a new empty array for a null or zero-length bufferI and a clone otherwise. The
     * zero-length case returns from inside the nested switch.
     */
    public byte[] getBufferI() {
        int pad = 2 % 2;
        int current = stateIndex;
        int next = (current ^ 0x37) + ((current & 0x37) << 1);
        stateFlag = next % 128;
        if (next % 2 == 0) {}
        switch (this.bufferI != null ? 0 : 1) {
            case 0:
                {
                    int step = stateIndex + 83;
                    stateFlag = step % 128;
                    if (step % 2 == 0) {}
                    switch (this.bufferI.length == 0 ? 0 : 1) {
                        case 1:
                            {
                                byte[] copy = this.bufferI.clone();
                                int base = stateFlag;
                                int delta = -71;
                                int mixed = (base & -delta) + (base | -delta);
                                stateIndex = mixed % 128;
                                if (mixed % 2 != 0) {}
                                return copy;
                            }
                        default:
                            return new byte[0];
                    }
                }
            default:
                break;
        }
        return new byte[0];
    }

    /**
     * Null input returns early after storing an empty array, from whichever arm the parity of
     * stateIndex + 31 selects. Non-null input then goes through a single length test.
     */
    public void setBufferJ(byte[] value) {
        int pad = 2 % 2;
        int step = stateIndex - ~-(-31) - 1;
        stateFlag = step % 128;
        switch (step % 2 == 0 ? 61 : 17) {
            case 17:
                switch (value != null ? 78 : 22) {
                    case 22:
                        this.bufferJ = new byte[0];
                        return;
                    default:
                        break;
                }
                break;
            default:
                {
                    int nullKey;
                    try {
                        ((ByteBlobStore) null).superHashCode();
                        nullKey = value != null ? 1 : 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                    switch (nullKey) {
                        case 0:
                            this.bufferJ = new byte[0];
                            return;
                        default:
                            break;
                    }
                    break;
                }
        }
        // value is non-null here, because both null branches above return.
        switch (value.length == 0 ? 24 : 36) {
            case 36:
                {
                    this.bufferJ = value.clone();
                    int next = stateFlag - ~-(-3) - 1;
                    stateIndex = next % 128;
                    if (next % 2 != 0) {}
                    int filler = 2 % 2;
                    return;
                }
            default:
                break;
        }
        // Reached only for a zero-length array; no counter update follows on this path.
        this.bufferJ = new byte[0];
    }

    /**
     * Returns a clone of a non-empty bufferJ. A null or empty field yields a new empty array, and
     * stateFlag is advanced after it is built.
     */
    public byte[] getBufferJ() {
        int pad = 2 % 2;
        int current = stateIndex;
        int next = (current ^ 0x4d) + ((current & 0x4d) << 1);
        stateFlag = next % 128;
        if (next % 2 == 0) {}
        switch (this.bufferJ != null ? 95 : 60) {
            case 60:
                break;
            default:
                {
                    int base = stateFlag;
                    int mixed = (base ^ 0x3d) + ((base & 0x3d) << 1);
                    stateIndex = mixed % 128;
                    if (mixed % 2 != 0) {}
                    switch (this.bufferJ.length == 0 ? 1 : 0) {
                        case 1:
                            break;
                        default:
                            {
                                byte[] copy = this.bufferJ.clone();
                                int step = stateFlag + 81;
                                stateIndex = step % 128;
                                switch (step % 2 != 0 ? 84 : 0) {
                                    case 84:
                                        try {
                                            ((ByteBlobStore) null).superHashCode();
                                            return copy;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                    default:
                                        return copy;
                                }
                            }
                    }
                    break;
                }
        }
        byte[] blank = new byte[0];
        int last = stateIndex + 49;
        stateFlag = last % 128;
        if (last % 2 == 0) {}
        return blank;
    }

    /**
     * Null input leaves through "break clear", and so does zero length after the counter step. A
     * non-empty array is cloned and leaves through "break done". In every case the closing step
     * advances stateIndex by 11.
     */
    public void setBufferK(byte[] value) {
        int pad = 2 % 2;
        // For example, stateFlag 20 gives 131, stateIndex becomes 3, and the odd value selects
        // case 81.
        int step = stateFlag + 111;
        stateIndex = step % 128;
        done: {
            clear: {
                switch (step % 2 != 0 ? 81 : 62) {
                    case 81:
                        {
                            int nullKey;
                            try {
                                int trap = 48 / 0;
                                nullKey = value != null ? 83 : 41;
                            } catch (Throwable e) {
                                throw e;
                            }
                            switch (nullKey) {
                                case 41:
                                    break clear;
                                default:
                                    break;
                            }
                            break;
                        }
                    default:
                        switch (value != null ? 98 : 84) {
                            case 84:
                                break clear;
                            default:
                                break;
                        }
                        break;
                }
                int current = stateIndex;
                int delta = -89;
                int next = (current & -delta) + (current | -delta);
                stateFlag = next % 128;
                if (next % 2 == 0) {}
                switch (value.length == 0 ? 15 : 61) {
                    case 61:
                        {
                            this.bufferK = value.clone();
                            int base = stateIndex;
                            int mixed = (base ^ 0x7b) + ((base & 0x7b) << 1);
                            stateFlag = mixed % 128;
                            if (mixed % 2 == 0) {}
                            int filler = 2 % 2;
                            break done;
                        }
                    default:
                        break;
                }
            }
            this.bufferK = new byte[0];
            int next = stateIndex + 35;
            stateFlag = next % 128;
            if (next % 2 == 0) {}
            int filler = 2 % 2;
        }
        int last = stateFlag;
        int offset = -11;
        int result = (last & -offset) + (last | -offset);
        stateIndex = result % 128;
        if (result % 2 != 0) {}
    }

    /**
     * Checks for null first and then for zero length; each test has two equivalent arms chosen by
     * counter parity. A new empty array is returned in either case, and a clone is returned
     * otherwise.
     */
    public byte[] getBufferK() {
        int pad = 2 % 2;
        // stateFlag - ~5 - 1 equals stateFlag + 5.
        int step = stateFlag - ~5 - 1;
        stateIndex = step % 128;
        switch (step % 2 != 0 ? 1 : 0) {
            case 1:
                {
                    byte[] stored = this.bufferK;
                    int nullKey;
                    try {
                        ((ByteBlobStore) null).superHashCode();
                        nullKey = stored != null ? 0 : 1;
                    } catch (Throwable e) {
                        throw e;
                    }
                    switch (nullKey) {
                        case 1:
                            return new byte[0];
                        default:
                            break;
                    }
                    break;
                }
            default:
                switch (this.bufferK != null ? 0 : 1) {
                    case 0:
                        break;
                    default:
                        return new byte[0];
                }
                break;
        }
        // bufferK is known to be non-null here, because both null checks above return early.
        int next = stateIndex - ~87 - 1;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            int length = this.bufferK.length;
            int emptyKey;
            try {
                int trap = 47 / 0;
                emptyKey = length == 0 ? 85 : 55;
            } catch (Throwable e) {
                throw e;
            }
            switch (emptyKey) {
                case 85:
                    return new byte[0];
                default:
                    break;
            }
        } else {
            switch (this.bufferK.length == 0 ? 0 : 1) {
                case 0:
                    return new byte[0];
                default:
                    break;
            }
        }
        byte[] copy = this.bufferK.clone();
        int base = stateFlag;
        int mixed = (base & 0x6d) + (base | 0x6d);
        stateIndex = mixed % 128;
        switch (mixed % 2 != 0 ? 2 : 31) {
            case 31:
                return copy;
            default:
                try {
                    int trap = 96 / 0;
                    return copy;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * A zero-length array returns early with an empty array from inside the non-null branch, and a
     * non-empty one returns after cloning. Only null input reaches the final assignment, which has
     * no counter step after it.
     */
    public void setBufferL(byte[] value) {
        int pad = 2 % 2;
        int current = stateFlag;
        // Adds 73 (0x49) to stateFlag using the ((a | b) << 1) - (a ^ b) form.
        int next = ((current | 0x49) << 1) - (current ^ 0x49);
        stateIndex = next % 128;
        if (next % 2 != 0) {}
        switch (value != null ? 1 : 0) {
            case 1:
                {
                    int base = stateIndex;
                    int mixed = (base & 0x2f) + (base | 0x2f);
                    stateFlag = mixed % 128;
                    if (mixed % 2 == 0) {}
                    switch (value.length == 0 ? 45 : 43) {
                        case 45:
                            this.bufferL = new byte[0];
                            return;
                        default:
                            {
                                this.bufferL = value.clone();
                                int step = stateFlag;
                                int result = (step ^ 5) + ((step & 5) << 1);
                                stateIndex = result % 128;
                                switch (result % 2 != 0 ? 0 : 1) {
                                    case 0:
                                        {
                                            int filler = 5 / 4;
                                            return;
                                        }
                                    default:
                                        {
                                            int filler = 2 % 2;
                                            return;
                                        }
                                }
                            }
                    }
                }
            default:
                break;
        }
        this.bufferL = new byte[0];
    }

    /**
     * Returns this.bufferL.clone() directly for a non-empty field. Null or empty contents get a
     * new empty array, built before the last counter step.
     */
    public byte[] getBufferL() {
        int pad = 2 % 2;
        int step = stateFlag - ~15 - 1;
        stateIndex = step % 128;
        if (step % 2 != 0) {}
        switch (this.bufferL != null ? 92 : 11) {
            case 11:
                break;
            default:
                {
                    int current = stateFlag;
                    int next = (current & 0x7b) + (current | 0x7b);
                    stateIndex = next % 128;
                    if (next % 2 != 0) {}
                    switch (this.bufferL.length == 0 ? 0 : 1) {
                        case 0:
                            break;
                        default:
                            return this.bufferL.clone();
                    }
                    break;
                }
        }
        byte[] blank = new byte[0];
        int base = stateIndex;
        int mixed = (base ^ 0x47) + ((base & 0x47) << 1);
        stateFlag = mixed % 128;
        switch (mixed % 2 == 0 ? 88 : 30) {
            case 30:
                return blank;
            default:
                try {
                    int trap = 92 / 0;
                    return blank;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Rebuilds a string from the static tables, walking them backwards from the given index.
    private static String decodeString(int index, int length, byte mask, short delta, int start) {
        // Builds the result one character at a time. The first character comes from start alone,
        // and each later one is derived from the previous character and one table entry.
        int pad = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int count;
        int fromTable;
        // count begins as length + sizeBias. Only when that sum is exactly -1 does fromTable
        // become 1, and the real count is then read from a table. For example, length -97 with
        // sizeBias 96 gives -1.
        if ((count = length + sizeBias) == -1) {
            int step = stateFlag + 63;
            stateIndex = step % 128;
            if (step % 2 != 0) {}
            fromTable = 1;
        } else {
            fromTable = 0;
            int filler = 2 % 2;
        }
        switch (fromTable != 0 ? 1 : 0) {
            case 1:
                // byteTable is used whenever it is non-null, and shortTable only when it is null.
                // The sum is cast back to byte or short, so it wraps into that type's range before
                // it becomes the count.
                switch (byteTable != null ? 49 : 79) {
                    case 79:
                        count = (short) (shortTable[index + offsetBase] + sizeBias);
                        break;
                    default:
                        count = (byte) (byteTable[index + offsetBase] + sizeBias);
                        break;
                }
                break;
            default:
                break;
        }
        // A count of zero or below skips the loop entirely, so the method returns an empty string.
        if (count > 0) {
            // cursor starts at the highest entry to read and moves down by one each step. For a
            // table-read count of 3, it reads positions index + offsetBase + 2 and + 1, skipping
            // the entry that held the count. Otherwise, for a count of 3, it reads positions + 1
            // and + 0.
            int end = index + count - 2 + offsetBase;
            int adjust;
            if (fromTable != 0) {
                int step = stateIndex + 7;
                stateFlag = step % 128;
                if (step % 2 == 0) {}
                adjust = 1;
            } else {
                adjust = 0;
            }
            int cursor = end + adjust;
            // The first character needs no table entry. The char cast keeps only the low 16 bits
            // of start + seedValue.
            char c = (char) (start + seedValue);
            builder.append(c);
            // The loop runs count - 1 times, so the finished string has exactly count characters.
            int i = 1;
            while (true) {
                switch (i < count ? 27 : 15) {
                    case 27:
                        {
                            if (byteTable != null) {
                                // The entry plus delta is cast to byte before the XOR, because a
                                // cast binds tighter than ^, and the byte mask is sign-extended
                                // when it is promoted. The compound += narrows the sum back to
                                // char, so characters wrap modulo 65536.
                                c += (byte) (byteTable[cursor--] + delta) ^ mask;
                            } else {
                                c += (short) (shortTable[cursor--] + delta) ^ mask;
                                int step = stateFlag + 3;
                                stateIndex = step % 128;
                                if (step % 2 != 0) {
                                    int filler = 4 / 4;
                                } else {
                                    int filler = 2 % 2;
                                }
                            }
                            builder.append(c);
                            i++;
                            int filler = 2 % 2;
                            continue;
                        }
                    default:
                        break;
                }
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Calls the hashCode implementation inherited through BlockStore and returns its result
     * unchanged.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
