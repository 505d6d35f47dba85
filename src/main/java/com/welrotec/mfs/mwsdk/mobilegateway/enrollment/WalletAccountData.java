package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;
import util.internal.cipher.grid.CharMath;

public final class WalletAccountData {
    private String accountId;
    private String name;
    private String email;
    private Address address;
    // Counters driving opaque branch predicates
    private static int branchSeed = 0;
    private static int branchState = 1;
    private static char[] alphabet = {};
    private static char gridSize = '\u0005';

    public WalletAccountData(String str) {
        this.accountId = str;
    }

    public String getAccountId() {
        int zero = 2 % 2;
        int next = branchSeed + 115;
        branchState = next % 128;
        if (next % 2 == 0) {}
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int realtimeSign = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int repeatDelayHigh = ViewConfiguration.getKeyRepeatDelay() >> 16;
        String tag = decode("",
                (byte) (((0x4f | -realtimeSign) << 1) - (0x4f ^ -realtimeSign)), ((0x11 | repeatDelayHigh) << 1) - (0x11 ^ repeatDelayHigh)).intern();
        int emptyIndex = TextUtils.indexOf("", "", 0);
        int cacheSizeHigh = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Logger.log(tag, decode("", (byte) (((0x44 | emptyIndex) << 1) - (0x44 ^ emptyIndex)),
                (0xc & cacheSizeHigh) + (0xc | cacheSizeHigh)).intern());
        String result = this.accountId;
        int after = branchSeed - ~-(-109) - 1;
        branchState = after % 128;
        switch (after % 2 == 0 ? 1 : 0) {
            case 0:
                return result;
            default:
                try {
                    int trap = 44 / 0;
                    return result;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public void setAccountId(String str) {
        int zero = 2 % 2;
        int current = branchState;
        int next = (current & 0x47) + (current | 0x47);
        branchSeed = next % 128;
        switch (next % 2 != 0 ? 1 : 0) {
            case 1:
                this.accountId = str;
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                this.accountId = str;
                break;
        }
        int state = branchState;
        int step = -9;
        int after = ((state | -step) << 1) - (state ^ -step);
        branchSeed = after % 128;
        switch (after % 2 != 0 ? 1 : 0) {
            case 1:
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    public String getName() {
        int zero = 2 % 2;
        int current = branchSeed;
        int next = (current & 0x5f) + (current | 0x5f);
        branchState = next % 128;
        if (next % 2 == 0) {}
        String tag = decode("",
                (byte) (80 - ~-ExpandableListView.getPackedPositionType(0L) - 1),
                17 + (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
        byte messageShift = (byte) (95 - ~(android.os.Process.myPid() >> 22) - 1);
        int groupOffset = -ExpandableListView.getPackedPositionGroup(0L);
        Logger.log(tag, decode("", messageShift, (7 & groupOffset) + (7 | groupOffset)).intern());
        String result = this.name;
        int state = branchState;
        int step = -67;
        int after = (state ^ -step) + ((state & -step) << 1);
        branchSeed = after % 128;
        switch (after % 2 != 0 ? 0 : 1) {
            case 1:
                return result;
            default:
                try {
                    int trap = 8 / 0;
                    return result;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public void setName(String str) {
        int zero = 2 % 2;
        int current = branchSeed;
        int next = (current & 0x13) + (current | 0x13);
        branchState = next % 128;
        if (next % 2 == 0) {}
        this.name = str;
        int state = branchState;
        int step = -7;
        int after = (state ^ -step) + ((state & -step) << 1);
        branchSeed = after % 128;
        if (after % 2 != 0) {}
    }

    public String getEmail() {
        int zero = 2 % 2;
        int next = branchState + 113;
        branchSeed = next % 128;
        if (next % 2 != 0) {}
        int sizeOffset = -View.MeasureSpec.getSize(0);
        String tag = decode("",
                (byte) ((0x50 ^ -sizeOffset) + ((0x50 & -sizeOffset) << 1)), 17 + (ViewConfiguration.getScrollBarSize() >> 8)).intern();
        int metaState = KeyEvent.normalizeMetaState(0);
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        Logger.log(tag, decode("",
                (byte) ((0x1a ^ metaState) + ((0x1a & metaState) << 1)),
                8 - ~(packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) - 1).intern());
        String result = this.email;
        int state = branchState;
        int after = (state & 0x2f) + (state | 0x2f);
        branchSeed = after % 128;
        if (after % 2 != 0) {}
        return result;
    }

    public void setEmail(String str) {
        int zero = 2 % 2;
        int next = branchState - ~27 - 1;
        branchSeed = next % 128;
        if (next % 2 != 0) {}
        this.email = str;
        int after = branchState + 69;
        branchSeed = after % 128;
        switch (after % 2 != 0 ? 1 : 0) {
            case 1:
                try {
                    ((WalletAccountData) null).baseHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    public Address getAddress() {
        int zero = 2 % 2;
        int next = branchSeed + 83;
        branchState = next % 128;
        if (next % 2 == 0) {}
        int lastIndex = -TextUtils.lastIndexOf("", '0', 0);
        String tag = decode("",
                (byte) ((0x51 ^ -lastIndex) + ((0x51 & -lastIndex) << 1)),
                17 - ~-(-(ViewConfiguration.getScrollDefaultDelay() >> 16)) - 1).intern();
        int fadingOffset = -(ViewConfiguration.getFadingEdgeLength() >> 16);
        int slopOffset = -(ViewConfiguration.getWindowTouchSlop() >> 8);
        Logger.log(tag, decode("", (byte) ((0x77 & -fadingOffset) + (0x77 | -fadingOffset)),
                (0xa ^ -slopOffset) + ((0xa & -slopOffset) << 1)).intern());
        Address address = this.address;
        int after = branchSeed + 123;
        branchState = after % 128;
        if (after % 2 == 0) {}
        return address;
    }

    public void setAddress(Address address) {
        int zero = 2 % 2;
        int current = branchSeed;
        int next = ((current | 0x1d) << 1) - (current ^ 0x1d);
        branchState = next % 128;
        switch (next % 2 == 0 ? 0 : 1) {
            case 1:
                this.address = address;
                break;
            default:
                this.address = address;
                try {
                    ((WalletAccountData) null).baseHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int after = branchSeed + 17;
        branchState = after % 128;
        switch (after % 2 == 0 ? 0 : 1) {
            case 1:
                return;
            default:
                try {
                    ((WalletAccountData) null).baseHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Decodes a string by digraph substitution over the character table
    private static String decode(String str, byte b, int i) {
        Object source = str;
        int zero = 2 % 2;
        int next = branchSeed + 25;
        branchState = next % 128;
        toChars: {
            switch (next % 2 == 0 ? 0 : 1) {
                case 0:
                    {
                        int marker;
                        try {
                            int trap = 83 / 0;
                            marker = source != null ? 46 : 48;
                        } catch (Throwable e) {
                            throw e;
                        }
                        switch (marker) {
                            case 46:
                                break;
                            default:
                                break toChars;
                        }
                        break;
                    }
                default:
                    if (source != null) {
                        break;
                    }
                    break toChars;
            }
            source = ((String) source).toCharArray();
        }
        char[] charArray = (char[]) source;
        byte b2 = b;
        int i2 = i;
        char[] cArr = alphabet;
        int length = i2;
        char grid = gridSize;
        byte b3 = b2;
        char[] cArr2 = charArray;
        char[] cArr3 = new char[length];
        switch (length % 2 != 0 ? 89 : 90) {
            case 89:
                length--;
                cArr3[length] = (char) (cArr2[length] - b3);
                break;
            default:
                break;
        }
        switch (length > 1 ? 1 : 0) {
            case 0:
                break;
            default:
                {
                    int startState = branchState + 65;
                    branchSeed = startState % 128;
                    int pos;
                    switch (startState % 2 != 0 ? 0 : 1) {
                        case 0:
                            pos = 1;
                            break;
                        default:
                            pos = 0;
                            break;
                    }
                    int checkState = branchState + 75;
                    branchSeed = checkState % 128;
                    if (checkState % 2 != 0) {}
                    int loopGuard = 2 % 2;
                    for (; pos < length; pos += 2) {
                        int loopState = branchSeed + 71;
                        branchState = loopState % 128;
                        char first;
                        char second;
                        if (loopState % 2 == 0) {
                            first = cArr2[pos];
                            second = cArr2[pos * 1];
                            if (first == second) {
                                cArr3[pos] = (char) (first - b3);
                                cArr3[pos + 1] = (char) (second - b3);
                                continue;
                            }
                        } else {
                            first = cArr2[pos];
                            second = cArr2[pos + 1];
                            if (first == second) {
                                cArr3[pos] = (char) (first - b3);
                                cArr3[pos + 1] = (char) (second - b3);
                                continue;
                            }
                        }
                        int firstRow = CharMath.rowOf(first, grid);
                        int firstColumn = CharMath.columnOf(first, grid);
                        int secondRow = CharMath.rowOf(second, grid);
                        int secondColumn = CharMath.columnOf(second, grid);
                        if (firstColumn == secondColumn) {
                            int shiftedFirstRow = CharMath.shift(firstRow, grid);
                            int shiftedSecondRow = CharMath.shift(secondRow, grid);
                            int firstIndex = CharMath.indexOf(shiftedFirstRow, firstColumn, grid);
                            int secondIndex = CharMath.indexOf(shiftedSecondRow, secondColumn, grid);
                            cArr3[pos] = cArr[firstIndex];
                            cArr3[pos + 1] = cArr[secondIndex];
                        } else if (firstRow == secondRow) {
                            int rowState = branchSeed + 51;
                            branchState = rowState % 128;
                            if (rowState % 2 == 0) {}
                            int shiftedFirstColumn = CharMath.shift(firstColumn, grid);
                            int shiftedSecondColumn = CharMath.shift(secondColumn, grid);
                            int firstIndex = CharMath.indexOf(firstRow, shiftedFirstColumn, grid);
                            int secondIndex = CharMath.indexOf(secondRow, shiftedSecondColumn, grid);
                            cArr3[pos] = cArr[firstIndex];
                            cArr3[pos + 1] = cArr[secondIndex];
                            int rowGuard = 2 % 2;
                        } else {
                            int firstIndex = CharMath.indexOf(firstRow, secondColumn, grid);
                            int secondIndex = CharMath.indexOf(secondRow, firstColumn, grid);
                            cArr3[pos] = cArr[firstIndex];
                            cArr3[pos + 1] = cArr[secondIndex];
                        }
                    }
                    break;
                }
        }
        return new String(cArr3);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
