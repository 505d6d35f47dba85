package util.codec5;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;
import util.decoding.Logger;
import util.core.strings.decoding.CharMath;

public class ProfileSettings {

    private final boolean enabled;
    private int pendingCount = 0;
    private KeyStore2 keys;
    private CardState cardState;
    private PayloadEncoder storage;
    private CardEntry session;
    private Block listener;
    private static final String TAG;
    private String label;

    private static char[] table;
    private static char mask;

    private ProfileChannel channel;

    // Counters driving the opaque branch checks.
    private static int branchCounter = 0, branchToggle = 1;

    static {
        initTables();
        TAG = ProfileSettings.class.getSimpleName();
        int a = branchToggle;
        branchCounter = (((a | 25) << 1) - (a ^ 25)) % 128;
    }

    public ProfileSettings(boolean enabled) {
        this.enabled = enabled;
    }

    public CardEntry getSession() {
        int r = 2%2;
        int a = branchCounter;
        branchToggle = ((a & 125) + (a | 125)) % 128;
        CardEntry result = session;
        int b = branchCounter;
        branchToggle = ((b ^ 59) + ((b & 59) << 1)) % 128;
        return result;
    }

    public void setSession(CardEntry session) {
        int r = 2%2;
        int a = branchToggle;
        int b = (a & 87) + (a | 87);
        branchCounter = b % 128;
        switch (b % 2 != 0 ? 1 : 0) {
            case 0:
                this.session = session;
                break;
            default:
                this.session = session;
                r = ((Object[])null).length;
        }
    }

    public void setListener(Block listener) {
        int r = 2%2;
        int a = branchCounter;
        int b = ((a | 61) << 1) - (a ^ 61);
        branchToggle = b % 128;
        this.listener = listener;
        int c = branchCounter + 55;
        branchToggle = c % 128;
        switch (c % 2 == 0 ? 60 : 0) {
            case 60:
                ((ProfileSettings) null).baseHashCode();
        }
    }

    public Block getListener() {
        int r = 2%2;
        int a = branchToggle;
        int q = ((a | 31) << 1) - (a ^ 31);
        branchCounter = q % 128;
        Block b;
        switch (q % 2 != 0 ? 1 : 0) {
            case 1:
                b = listener;
                r = ((Object[])null).length;
                break;
            default:
                b = listener;
                break;
        }
        a = branchToggle;
        int x = ~69;
        int z = a - x - 1;
        branchCounter = z % 128;
        switch (z % 2 != 0 ? 1 : 0) {
            case 0:
                return b;
            default:
                r = 11 / 0;
        }
        return b;
    }

    public boolean isEnabled() {
        int s = 2%2;
        int d = branchToggle;
        branchCounter = (((d | 119) << 1) - (d ^ 119)) % 128;
        boolean result = enabled;
        int a = branchCounter;
        branchToggle = ((a & 23) + (a | 23)) % 128;
        return result;
    }

    public byte[] getFlagBytes() {
        int r = 2%2;
        int a = branchCounter;
        int q = ((a | 25) << 1) - (a ^ 25);
        branchToggle = q % 128;
        switch (q % 2 == 0 ? 31 : 47) {
            case 31:
            {
                boolean b = enabled;
                r = ((Object[])null).length;
                switch (b ? 17 : 8) {
                    case 17:
                        return new byte[]{1};
                }
                break;
            }
            default:
                switch (enabled ? 1 : 0) {
                    case 1:
                        return new byte[]{1};
                }
                break;
        }
        byte[] result = {0};
        int c = branchCounter;
        int d = ((c | 77) << 1) - (c ^ 77);
        branchToggle = d % 128;
        switch (d % 2 == 0 ? 22 : 76) {
            case 22:
                r = ((Object[])null).length;
        }
        return result;
    }

    public void setPendingCount(int pendingCount) {
        int r = 2%2;
        int a = branchToggle;
        int q = (a ^ 1) + ((a & 1) << 1);
        branchCounter = q % 128;
        switch (q % 2 != 0 ? 26 : 24) {
            case 24:
                this.pendingCount = pendingCount;
                break;
            default:
                this.pendingCount = pendingCount;
                r = 91 / 0;
        }
    }

    public int getPendingCount() {
        int r = 2%2;
        int a = branchToggle;
        branchCounter = (a + 119) % 128;
        int b = pendingCount;
        a = branchToggle;
        int c = (a & 89) + (a | 89);
        branchCounter = c % 128;
        switch (c % 2 != 0 ? 55 : 9) {
            case 9:
                return b;
        }
        r = 5 / 0;
        return b;
    }

    public void setLabel(String label) {
        int r = 2%2;
        int gravity = -Gravity.getAbsoluteGravity(0, 0);
        int spec = -View.MeasureSpec.makeMeasureSpec(0, 0);
        Logger.log(TAG, decodeText("",
                (byte) (((0x10 | -gravity) << 1) - (0x10 ^ -gravity)), ((0x11 | spec) << 1) - (0x11 ^ spec))
                .intern() + label);
        this.label = label;
        int a = branchCounter;
        branchToggle = ((a ^ 49) + ((a & 49) << 1)) % 128;
    }

    public String getLabel() {
        int r = 2%2;
        int flingShift = ViewConfiguration.getMaximumFlingVelocity() >> 16;
        int keyShift = -(KeyEvent.getMaxKeyCode() >> 16);
        Logger.log(TAG, decodeText("",
                (byte) ((0x10 & flingShift) + (0x10 | flingShift)), (0x11 & keyShift) + (0x11 | keyShift))
                .intern() + label);
        String result = label;
        int u = branchToggle;
        branchCounter = (u + 107) % 128;
        return result;
    }

    public KeyStore2 getKeys() {
        int r = 2%2;
        int a = branchCounter;
        int q = a - ~-(-7) - 1;
        branchToggle = q % 128;
        KeyStore2 b;
        switch (q % 2 == 0 ? 0 : 1) {
            case 0:
                b = keys;
                r = 49 / 0;
                break;
            default:
                b = keys;
                break;
        }
        a = branchCounter;
        branchToggle = (a + 111) % 128;
        return b;
    }

    public void setKeys(KeyStore2 keys) {
        int r = 2%2;
        int a = branchToggle;
        int b = a + 41;
        branchCounter = b % 128;
        switch (b % 2 != 0 ? 0 : 1) {
            case 1:
                this.keys = keys;
                break;
            default:
                this.keys = keys;
                ((ProfileSettings) null).baseHashCode();
        }
    }

    public PayloadEncoder getStorage() {
        int r = 2%2;
        int a = branchCounter;
        branchToggle = (((a | 43) << 1) - (a ^ 43)) % 128;
        PayloadEncoder b = storage;
        a = branchCounter;
        int q = (a - ~5) - 1;
        branchToggle = q % 128;
        switch (q % 2 == 0 ? 1 : 0) {
            case 1:
                ((ProfileSettings) null).baseHashCode();
        }
        return b;
    }

    public void setStorage(PayloadEncoder storage) {
        int r = 2%2;
        int a = branchCounter;
        int q = (a - ~-(-37)) - 1;
        branchToggle = q % 128;
        switch (q % 2 != 0 ? 56 : 35) {
            case 56:
                this.storage = storage;
                break;
            default:
                this.storage = storage;
                ((ProfileSettings) null).baseHashCode();
        }
        a = branchCounter;
        q = a + 17;
        branchToggle = q % 128;
        switch (q % 2 == 0 ? 0 : 1) {
            case 0:
                ((ProfileSettings) null).baseHashCode();
        }
    }

    public CardState getCardState() {
        int r = 2%2;
        int a = branchToggle;
        branchCounter = ((a - ~77) - 1) % 128;
        CardState b = cardState;
        a = branchCounter;
        branchToggle = (((a | 73) << 1) - (a ^ 73)) % 128;
        return b;
    }

    public void setCardState(CardState cardState) {
        int r = 2%2;
        int a = branchCounter;
        branchToggle = (((a | 23) << 1) - (a ^ 23)) % 128;
        this.cardState = cardState;
        a = branchToggle;
        int y = ((a | 123) << 1) - (a ^ 123);
        branchCounter = y % 128;
        switch (y % 2 != 0 ? 1 : 0) {
            case 1:
                r = 93 / 0;
        }
    }

    public ProfileChannel getChannel() {
        int r = 2%2;
        int a = branchCounter;
        int q = (a ^ 45) + ((a & 45) << 1);
        branchToggle = q % 128;
        ProfileChannel b;
        switch (q % 2 == 0 ? 1 : 0) {
            case 1:
                b = channel;
                r = ((Object[])null).length;
                break;
            default:
                b = channel;
                break;
        }
        int s = branchCounter;
        branchToggle = ((s & 55) + (s | 55)) % 128;
        return b;
    }

    public void setChannel(ProfileChannel channel) {
        int r = 2%2;
        int a = branchCounter;
        int q = (a & 53) + (a | 53);
        branchToggle = q % 128;
        switch (q % 2 == 0 ? 59 : 38) {
            case 59:
                this.channel = channel;
                ((ProfileSettings) null).baseHashCode();
                break;
            default:
                this.channel = channel;
                break;
        }
        a = branchCounter;
        q = a + 27;
        branchToggle = q % 128;
        switch (q % 2 != 0 ? 79 : 56) {
            case 56:
                r = 93 / 0;
        }
    }

    @Override
    public String toString() {
        int r = 2%2;
        char mirror = AndroidCharacter.getMirror('0');
        int firstIndex = TextUtils.indexOf("", '0', 0, 0);
        byte offsetByte = (byte) (80 - ~-(-TextUtils.getOffsetBefore("", 0)) - 1);
        int blue = -Color.blue(0);
        int lastIndex = -TextUtils.lastIndexOf("", '0');
        int charIndex = TextUtils.indexOf("", '0');
        int repeatShift = ViewConfiguration.getKeyRepeatTimeout() >> 16;
        int mode = -View.MeasureSpec.getMode(0);
        int tidShift = -(android.os.Process.myTid() >> 22);
        float length = PointF.length(0.0F, 0.0F);
        int sign = -(length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        int negMirror = -AndroidCharacter.getMirror('0');
        long threadTime = SystemClock.currentThreadTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(decodeText("",
                        (byte) ((0x13 & mirror) + (0x13 | mirror)), (0x24 & firstIndex) + (0x24 | firstIndex)).intern())
                .append(session);
        builder.append(decodeText("", offsetByte, (0xa & -blue) + (0xa | -blue)).intern())
                .append(listener);
        builder.append(decodeText("",
                        (byte) ((0x71 ^ -lastIndex) + ((0x71 & -lastIndex) << 1)), (0x10 & charIndex) + (0x10 | charIndex)).intern())
                .append(enabled)
                .append(decodeText("",
                        (byte) (95 - ~-(ViewConfiguration.getJumpTapTimeout() >> 16) - 1),
                        19 + android.os.Process.getGidForName("")).intern())
                .append(pendingCount);
        builder.append(decodeText("",
                        (byte) ((0x14 ^ repeatShift) + ((0x14 & repeatShift) << 1)),
                        16 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())
                .append(storage);
        builder.append(decodeText("",
                        (byte) (((0x3d | -mode) << 1) - (0x3d ^ -mode)), ((0x12 | tidShift) << 1) - (0x12 ^ tidShift)).intern())
                .append(keys);
        builder.append(decodeText("",
                        (byte) (((0x11 | -sign) << 1) - (0x11 ^ -sign)), 21 - ~TextUtils.lastIndexOf("", '0', 0) - 1).intern())
                .append(cardState);
        String result = builder.append(decodeText("",
                        (byte) ((0x6e & negMirror) + (0x6e | negMirror)),
                        9 + (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)).intern())
                .append(channel)
                .append('}').toString();
        int j = branchCounter + 21;
        branchToggle = j % 128;
        return result;
    }

    // Decodes a string by substituting its character pairs through the character table grid.
    private static String decodeText(String s, byte offset, int order) {
        Object source = s;
        int r = 2%2;
        int v = branchCounter + 45;
        branchToggle = v % 128;
        if (v % 2 == 0) {
            ((ProfileSettings) null).baseHashCode();
        }
        if (source != null) {
            int w = branchCounter + 89;
            branchToggle = w % 128;
            switch (w % 2 == 0 ? 42 : 43) {
                case 42:
                    source = ((String) source).toCharArray();
                    r = 8 / 0;
                    break;
                default:
                    source = ((String) source).toCharArray();
                    break;
            }
        }
        char[] src = (char[]) source;
        char[] arr = table;
        int length = order;
        char seed = mask;
        char[] res = new char[length];
        switch (length % 2 != 0 ? 2 : 55) {
            case 55:
                break;
            default:
                length--;
                res[length] = (char) (src[length] - offset);
                break;
        }
        if (length > 1) {
            int i = 0;
            int x = branchCounter + 89;
            branchToggle = x % 128;
            while (i < length) {
                int y = branchCounter + 31;
                branchToggle = y % 128;
                char first = src[i];
                char second = src[i + 1];
                if (first == second) {
                    int z = branchCounter + 21;
                    branchToggle = z % 128;
                    switch (z % 2 == 0 ? 0 : 1) {
                        case 0:
                            res[i] = (char) (first - offset);
                            res[i << 1] = (char) (second << offset);
                            break;
                        default:
                            res[i] = (char) (first - offset);
                            res[i + 1] = (char) (second - offset);
                            break;
                    }
                } else {
                    int row1 = CharMath.rowOf(first, seed);
                    int col1 = CharMath.columnOf(first, seed);
                    int row2 = CharMath.rowOf(second, seed);
                    int col2 = CharMath.columnOf(second, seed);
                    if (col1 == col2) {
                        int nextRow1 = CharMath.next(row1, seed);
                        int nextRow2 = CharMath.next(row2, seed);
                        res[i] = arr[CharMath.index(nextRow1, col1, seed)];
                        res[i + 1] = arr[CharMath.index(nextRow2, col2, seed)];
                    } else if (row1 == row2) {
                        int nextCol1 = CharMath.next(col1, seed);
                        int nextCol2 = CharMath.next(col2, seed);
                        res[i] = arr[CharMath.index(row1, nextCol1, seed)];
                        res[i + 1] = arr[CharMath.index(row2, nextCol2, seed)];
                    } else {
                        res[i] = arr[CharMath.index(row1, col2, seed)];
                        res[i + 1] = arr[CharMath.index(row2, col1, seed)];
                    }
                }
                i += 2;
                int step = branchCounter + 123;
                branchToggle = step % 128;
            }
        }
        return new String(res);
    }

    private static void initTables() {
        table = new char[]{};
        mask = '\u0006';
    }

    private int baseHashCode() {
        return super.hashCode();
    }

}
