/*
 * Holds a VAS instance id and a VAS profile byte array. The constructor stores a copy of the
 * array, and getVasProfile returns a fresh copy on each call, so neither the caller nor this
 * object can alter the other's bytes. The constructor and both getters also pass two strings built
 * by decodeText from numeric codes to Logger.log. The getters and decodeText advance the static
 * counters rotationIndex and toggleIndex, which all instances share, so the branch each call takes
 * depends on earlier calls anywhere in the process.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;
import util.helper.text.impl.CharCipher;

public class DataPreparationResponse {

    private String vasInstanceId;
    private byte[] vasProfile;

    static {
        key = -7962097028628522064L;
    }

    /**
     * These counters are shared by every instance and are reduced modulo 128 at each update.
     */
    private static int rotationIndex = 0;
    private static int toggleIndex = 1;

    private static long key;


    public DataPreparationResponse(String vasInstanceId, byte[] vasProfile) {

        Logger.log(decodeText("", ViewConfiguration.getPressedStateDuration() >> 16).intern(), decodeText("", Color.red(0)).intern());
        this.vasInstanceId = vasInstanceId;
        // The copy keeps later changes to the caller's array out of this object; a null profile
        // throws NullPointerException here.
        this.vasProfile = vasProfile.clone();
    }

    public String getVasInstanceId() {
        // Subtracting ~97 adds 98, so next is toggleIndex + 97; from the initial value 1 this
        // gives 98, which is even, so the default branch runs. Both branches return the same
        // field, and only the logged codes differ.
        int next = toggleIndex - ~97 - 1;
        rotationIndex = next % 128;
        switch (next % 2 != 0 ? 1 : 0) {
            case 1: {
                int offset = -TextUtils.indexOf("", 'j', 1);
                String tag = decodeText("", (1 ^ offset) + ((1 & offset) << 1)).intern();
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Logger.log(tag, decodeText("", packedPositionForGroup < 1L ? -1 : packedPositionForGroup == 1L ? 0 : 1).intern());
                return this.vasInstanceId;
            }
            default: {
                int offset = TextUtils.indexOf("", '0', 0);
                String tag = decodeText("", (1 & offset) + (1 | offset)).intern();
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Logger.log(tag, decodeText("", packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1).intern());
                return this.vasInstanceId;
            }
        }
    }

    public byte[] getVasProfile() {
        int current = rotationIndex;
        // XOR plus the carry shifted left is plain addition, so next is rotationIndex + 11; for
        // example 98 gives 109, which is odd and selects the default branch.
        int next = (current ^ 0xb) + ((current & 0xb) << 1);
        toggleIndex = next % 128;
        switch (next % 2 == 0 ? 42 : 1) {
            case 42: {
                String tag = decodeText("", KeyEvent.getMaxKeyCode() * 108).intern();
                int jumpTapTimeout = ViewConfiguration.getJumpTapTimeout();
                Logger.log(tag, decodeText("", (jumpTapTimeout & -123) + (jumpTapTimeout | -123)).intern());
                return this.vasProfile.clone();
            }
            default:
                Logger.log(decodeText("", KeyEvent.getMaxKeyCode() >> 16).intern(), decodeText("", ViewConfiguration.getJumpTapTimeout() >> 16).intern());
                return this.vasProfile.clone();
        }
    }

    /**
     * Decodes an obfuscated string; the first four decoded characters are a header and are skipped.
     */
    private static String decodeText(String s, int code) {
        int k = 4;

        int next = rotationIndex + 53;
        toggleIndex = next % 128;
        if (next % 2 == 0) {
            int trap = 36 / 0;
        }
        char[] chars = s != null ? s.toCharArray() : null;
        chars = CharCipher.decrypt(key, chars, code);
        int i = 4;
        while (i < chars.length) {
            int step = toggleIndex + 93;
            rotationIndex = step % 128;
            switch (step % 2 != 0 ? 'b' : '6') {
                case '6':
                    // Each character past the header is XORed with one of the first four
                    // characters, cycling by i % 4, and with a key term that grows with the
                    // distance past the header.
                    chars[i] = (char) (chars[i] ^ chars[i % k] ^ (i - k) * key);
                    i++;
                    break;
                default:
                    chars[i] = (char) ((chars[i] & chars[(i << 3)]) % ((i + 5) % key));
                    i += 104;
                    break;
            }
        }
        // The result holds only the characters after the four-character header.
        return new String(chars, 4, (chars.length - 4));
    }
}
