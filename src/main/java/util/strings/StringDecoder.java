/*
 * Builds a four-by-three table of interned strings, once at class load, from packed int arrays.
 * Each string goes through decode, which unpacks the ints into chars and runs them through
 * BlockCipher.transform with a copy of the key table set by initKeys. decode then trims the result
 * to a given length. initKeys must run before any decode call, so it comes first in the static
 * block. Each length argument is a constant adjusted by a term from an Android platform call,
 * joined with bitwise forms that equal plain addition.
 */
package util.strings;

import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.core.crypto.block.BlockCipher;

final class StringDecoder {
    /**
     * Several entries reuse the same input array with a different length, for example tables[0][0]
     * and tables[1][0], or tables[2][0] and tables[3][0].
     */
    static final String[][] tables;
    /**
     * Set by initKeys; decode clones it for each call, so nothing the cipher does to its key
     * argument reaches this shared copy.
     */
    private static int[] keys;
    // Control-flow counters; some states end in a deliberate exception.
    private static int branchState = 0;
    private static int branchSeed;

    static {
        branchSeed = 1;
        // keys must exist before the first decode call below, because decode clones it.
        initKeys();
        String[][] strArrs = new String[4][];
        String[] strArr = new String[3];
        // The second argument is how many decoded chars to keep. It must not exceed twice the
        // array length, here 22 ints giving 44 chars, or the String constructor throws. intern
        // returns the pooled canonical instance.
        strArr[0] = decode(new int[]{-667489079, 835332421, 1186567072, -959618390, 760864253, -1306705620, -587988322, 340075852, -1034483702, 273879929, 1816454188, 1213625015, 1059783546, 1408880111, -170488279, 432371978, 883570090, -430383596, 2105637224, 830378520, 374928607, 1955273752}, 41 + TextUtils.indexOf("", "")).intern();
        // Eight ints unpack to 16 chars; shifting right by 16 turns any slop below 65536 into
        // zero, in which case 15 of the 16 are kept.
        strArr[1] = decode(new int[]{2120291388, 704242287, -1092679660, -2126365714, -988675828, 1280569874, -1205214121, -541068473}, 15 - (ViewConfiguration.getEdgeSlop() >> 16)).intern();
        int[] iArr = {1051965594, -1338366541, -936950876, -538959783, -834100405, 1309164010, -130649359, -991636612, -297254745, -1952318333, -1301674102, 1550450079, -505622864, 39435494, -1432719389, 1084889643, 83609843, -1447810047, 1690913205, -2036487998, 1552322494, -363578813, 2074752764, -989613610, -1962558752, 1413113814, 416499822, -1631752266, -80725792, -1766695735, -1048287351, 367798539};
        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
        // (0x3f ^ x) + ((0x3f & x) << 1) is just 0x3f + x, so with x = 0 this keeps 63 of the 64
        // chars unpacked from 32 ints.
        strArr[2] = decode(iArr, (0x3f ^ -lastIndexOf) + ((0x3f & -lastIndexOf) << 1)).intern();
        strArrs[0] = strArr;
        String[] strArr2 = new String[3];
        int[] iArr1 = {-667489079, 835332421, 1186567072, -959618390, 760864253, -1306705620, -587988322, 340075852, -1034483702, 273879929, 1816454188, 1213625015, 1059783546, 1408880111, -170488279, 432371978, 883570090, -430383596, 2105637224, 830378520, 374928607, 1955273752};
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // ~-s equals s - 1, so 42 - ~-s - 1 reduces to 42 - s, where s is the sign of the timeout:
        // 42 when it is zero, 41 when it is positive.
        strArr2[0] = decode(iArr1, 42 - ~-(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1).intern();
        int[] iArr2 = {879756147, 1407983685, 1896615999, -590671928, 1863422208, 1577450858, -1373042183, -1943487988};
        int capsMode = -TextUtils.getCapsMode("", 0, 0);
        // ((a | b) << 1) - (a ^ b) also equals a + b, giving 16 + x, and 16 is the full unpacked
        // length of these eight ints.
        strArr2[1] = decode(iArr2, ((0x10 | -capsMode) << 1) - (0x10 ^ -capsMode)).intern();
        int[] iArr3 = {1662298504, 1294199034, 1875470698, -55043003, 563188196, -1078216376, 575893742, 490084640, -1686229550, -1948597851, -1767077001, 1490316108, -731906309, -1854063778, 528163252, -1344336835, 1939749874, 1250527417, -2025324588, -680301225, 24959968, -891065875, -494738388, -946168870, -1424563019, -1098635204, -1099473068, -690085243, 94807945, 1300506520, 520347348, 1408872500};
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int frictionSign = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        // frictionSign is already negated, so -frictionSign is the plain sign; with positive
        // friction the length is 64, all chars of the 32 ints.
        strArr2[2] = decode(iArr3, ((0x3f | -frictionSign) << 1) - (0x3f ^ -frictionSign)).intern();
        strArrs[1] = strArr2;
        String[] strArr3 = new String[3];
        int[] iArr4 = {-667489079, 835332421, 1186567072, -959618390, 760864253, -1306705620, -587988322, 340075852, -1034483702, 273879929, 1816454188, 1213625015, 1059783546, 1408880111, 813139114, -1917075402, -1354768097, 584221631, -980606848, -825444631, -2120546214, 1876362112};
        int doubleTap = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
        // Adds 0x2c and the shifted timeout term, giving 44 when the term is zero.
        strArr3[0] = decode(iArr4, ((0x2c | doubleTap) << 1) - (0x2c ^ doubleTap)).intern();
        int[] iArr5 = {879756147, 1407983685, 1896615999, -590671928, 1863422208, 1577450858, -1373042183, -1943487988};
        float maxVolume = AudioTrack.getMaxVolume();
        // Reduces to 17 - s for the sign s of the maximum volume, so 16 when it is positive.
        strArr3[1] = decode(iArr5, 17 - ~-(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1).intern();
        int[] iArr6 = {1662298504, 1294199034, 1875470698, -55043003, 563188196, -1078216376, 575893742, 490084640, -1686229550, -1948597851, -1767077001, 1490316108, -731906309, -1854063778, 528163252, -1344336835, 1939749874, 1250527417, -2025324588, -680301225, 24959968, -891065875, -494738388, -946168870, -1424563019, -1098635204, -1099473068, -690085243, 94807945, 1300506520, 520347348, 1408872500};
        float length = PointF.length(0.0F, 0.0F);
        int lengthSign = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
        // (a & b) + (a | b) is a + b; the length of the zero vector is 0, so its sign is 0 and 64
        // chars are kept.
        strArr3[2] = decode(iArr6, (0x40 & lengthSign) + (0x40 | lengthSign)).intern();
        strArrs[2] = strArr3;
        String[] strArr4 = new String[3];
        int[] iArr7 = {-667489079, 835332421, 1186567072, -959618390, 760864253, -1306705620, -587988322, 340075852, -1034483702, 273879929, 1816454188, 1213625015, 1059783546, 1408880111, 813139114, -1917075402, -1354768097, 584221631, -980606848, -825444631, -2120546214, 1876362112};
        int indexOf = TextUtils.indexOf("", "", 0, 0);
        strArr4[0] = decode(iArr7, (0x2c ^ indexOf) + ((0x2c & indexOf) << 1)).intern();
        int[] iArr8 = {424026092, -1766809889, -862498911, 250816322, -988675828, 1280569874, -1205214121, -541068473};
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int packedSign = packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1;
        // Reduces to 14 minus the sign of the packed position.
        strArr4[1] = decode(iArr8, (0xe & -packedSign) + (0xe | -packedSign)).intern();
        int[] iArr9 = {-1966318255, 185162691, 1225319482, -613509556, -651325803, 1509318405, 1003932781, -1010872438, -2124885143, -151282548, 535777329, -361070647, -612851994, -463324791, 1894915811, -16488710, -2083299400, 757044364, 1779284328, -2024791495, -616098128, 652606258, -1746306614, 205362945, 1458151737, 1659254838, -1926759015, -1875965357, -2101486792, 932549314, 1953617757, 648902176};
        float length1 = PointF.length(0.0F, 0.0F);
        int length1Sign = length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1;
        // Reduces to 64 minus the sign, and the zero vector again gives 64.
        strArr4[2] = decode(iArr9, (0x40 & -length1Sign) + (0x40 | -length1Sign)).intern();
        strArrs[3] = strArr4;
        tables = strArrs;
        int i = 2 % 2;
        int i2 = branchState;
        branchSeed = ((i2 ^ 5) + ((i2 & 5) << 1)) % 128;
    }

    /**
     * Unpacks two chars per int, deciphers them in blocks of four and returns
     * the first {@code i} chars of the result.
     */
    private static String decode(int[] iArr, int i) {
        int c = 2 % 2;
        int i2 = branchSeed + 125;
        branchState = i2 % 128;
        int[] iArr2 = iArr;
        char[] cArr = new char[4];
        char[] cArr2;
        if (i2 % 2 == 0) {
            // Each int holds two chars, so the buffer is twice the input length. The loop reads
            // ints in pairs, so every input array here has an even length.
            cArr2 = new char[iArr2.length << 1];
        } else {
            cArr2 = new char[iArr2.length / 0];
        }
        // Cloned on each call so every string starts from the same key table, whatever transform
        // does to the array it is given.
        int[] iArr3 = (int[]) keys.clone();
        for (int i4 = 0; i4 < iArr2.length; i4 += 2) {
            int i5 = branchState + 117;
            branchSeed = i5 % 128;
            // The high 16 bits give the first char and the low 16 bits the second; the char cast
            // keeps only the low 16 bits, so sign extension from >> has no effect.
            cArr[0] = (char) (iArr2[i4] >> 16);
            cArr[1] = (char) iArr2[i4];
            cArr[2] = (char) (iArr2[i4 + 1] >> 16);
            cArr[3] = (char) iArr2[i4 + 1];
            // The same iArr3 copy serves every block of this string, so any state transform leaves
            // in it carries into the next block.
            BlockCipher.transform(cArr, iArr3, false);
            // Block k lands at chars 4k to 4k+3; with i4 = 2k, i4 << 1 is 4k. For example, the
            // ints at indexes 4 and 5 fill chars 8 to 11.
            cArr2[i4 << 1] = cArr[0];
            cArr2[(i4 << 1) + 1] = cArr[1];
            cArr2[(i4 << 1) + 2] = cArr[2];
            cArr2[(i4 << 1) + 3] = cArr[3];
        }
        // A negative i, or one larger than the buffer, makes this constructor throw
        // StringIndexOutOfBoundsException.
        String str = new String(cArr2, 0, i);
        int i8 = branchState + 93;
        branchSeed = i8 % 128;
        return str;
    }

    // Key table handed to the block cipher.
    static void initKeys() {
        // decode clones this array on each call, so replacing it here changes the key used for
        // every later string.
        keys = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }
}
