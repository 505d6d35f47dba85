/*
 * Holds one key and one value string; each getter logs two strings built by decodeString through
 * Logger before returning its field.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.decoding.Logger;

public final class KeyValues {
    /**
     * Mixed into every character by decodeString; only its low 16 bits survive the char cast.
     */
    private static long cipherKey = -8641831767968226127L;

    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        // Seeds are computed at run time from Android framework calls, so the decoded text depends
        // on their results.
        Logger.log(decodeString("", 4049 - TextUtils.getCapsMode("", 0, 0)).intern(),
                decodeString("", 48869 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());
        return key;
    }

    public String getValue() {
        Logger.log(decodeString("", -16773167 - ~-Color.rgb(0, 0, 0) - 1).intern(),
                decodeString("", 23370 - ~-TextUtils.lastIndexOf("", '0', 0) - 1).intern());
        return value;
    }

    // XOR-decodes an encoded string using the given seed and the class key
    private static String decodeString(String encoded, int seed) {
        char[] chars = encoded.toCharArray();
        char[] chars1 = new char[chars.length];
        int x3 = -1;
        // The post-increment tests the old index, so the body runs for x3 from 0 to length minus
        // 1; for length 3 it runs for 0, 1 and 2.
        while (x3++ < chars.length - 1) {
            chars1[x3] = (char) (chars[x3] ^ seed * x3 ^ cipherKey);
        }

        return new String(chars1);
    }

}
