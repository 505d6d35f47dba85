/*
 * Encodes and decodes lists of application identifier entries as tag/length/value byte records.
 * Reading starts at decodeBlock, which takes the 0x6F element and then the 0xA5 element inside it.
 * unwrapPayload takes the 0xBF0C element from that result, splitRecords cuts it into 0x61 records,
 * and parseEntries turns each record into an AidEntry. Writing goes the other way: serializeAids
 * and buildRecords turn entries back into bytes, buildRecords reusing trailing bytes of matching
 * raw records through extractMatch, while replaceSegments patches one element's value in place.
 * Log and error texts come from decryptString and decryptChars, which read static tables set once
 * by the static initializer.
 */
package util.aid;

import com.welrotec.mfs.mwsdk.dcm.Aid;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.arrays.ByteOps;
import util.arrays.ByteUtils;
import util.core.common.bytes.PaymentHelper;
import util.decoding.ByteCodec;
import util.decoding.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AidCodec {

    private static final String TAG = AidCodec.class.getSimpleName();

    /**
     * These fields are assigned only by init_statics_imm, run once from the static initializer,
     * and are afterwards only read by decryptString and decryptChars.
     */
    private static boolean TABLE_INITIALIZED;
    private static int tabkeyy;
    private static boolean dirrect;
    private static char[] CHAR_TABLE;
    private static char[] STRING_TABLE;

    static {
        init_statics_imm();
    }

    /**
     * Compares text forms and returns the first candidate whose text starts with the target's
     * text; if the texts are "AB" for the target and "CD", "ABEF" for the candidates, the bytes of
     * "ABEF" come back. With no match the last candidate checked is returned, and with an empty
     * list cstr still holds the target's text, so the target's own bytes are returned.
     */
    public static byte[] extractMatch(byte[] target, List<byte[]> candidates) {
        String tgtHex = ByteUtils.toText(target);

        // the last candidate checked is returned when none starts with the target
        String cstr = tgtHex;

        byte[] res;

        int i = 0;

        while (true) {

            if (i < candidates.size()) {

                String cndHex = ByteUtils.toText(candidates.get(i));
                cstr = cndHex;

                if (cndHex.startsWith(tgtHex)) {
                    res = ByteUtils.toBytes(cndHex);
                    break;
                }

                i++;
                continue;
            }

            res = ByteUtils.toBytes(cstr);
            break;
        }
        return res;
    }

    /**
     * A null or empty list yields a zero-length array; otherwise each entry adds its AID under tag
     * 79 (0x4F) and then a one-byte lock status under tag 5, in list order.
     */
    public static byte[] serializeAids(List<AidEntry> aids) {
        byte[] aidArray = new byte[0];

        if (aids != null && aids.size() != 0) {

            List<Byte> einderau = new ArrayList<>();

            for (AidEntry aid : aids) {

                byte[] aidDat = PaymentHelper.mix(new byte[]{(byte) 79}, ByteUtils.toBytes(aid.getAid()));

                for (byte b : aidDat) {
                    einderau.add(b);
                }

                // The status is written as the enum ordinal, while parseLockStatus reads 0x01 as
                // UNLOCKED and 0x00 as LOCKED, so a round trip holds only if the Aid.LockStatus
                // declaration order gives those ordinals.
                byte[] lckDat = PaymentHelper.mix(new byte[]{(byte) 5},
                        new byte[]{(byte) aid.getLockStatus().ordinal()});

                for (byte b : lckDat) {
                    einderau.add(b);
                }
            }

            aidArray = new byte[einderau.size()];

            for (int k = 0; k < einderau.size(); k++) {
                aidArray[k] = einderau.get(k);
            }
        }

        return aidArray;
    }

    /**
     * Parses a full response through parseEntries and re-encodes the entries in the same layout as
     * serializeAids. parseEntries marks every entry UNLOCKED, so every lock byte written here is
     * UNLOCKED's ordinal; unwrapping errors propagate as InternalComponentException.
     */
    public static byte[] decodeAids(byte[] aidb) throws InternalComponentException {
        byte[] aidArray;
        List<AidEntry> aidList = parseEntries(aidb);

        if (aidList.size() == 0) {
            aidArray = new byte[0];
        } else {
            List<Byte> cumTers = new ArrayList<>();

            for (AidEntry a : aidList) {

                byte[] aidDat = PaymentHelper.mix(new byte[]{(byte) 79}, ByteUtils.toBytes(a.getAid()));

                for (byte b : aidDat) {
                    cumTers.add(b);
                }

                byte[] lckDat = PaymentHelper.mix(new byte[]{(byte) 5},
                        new byte[]{(byte) a.getLockStatus().ordinal()});

                for (byte b : lckDat) {
                    cumTers.add(b);
                }
            }

            aidArray = new byte[cumTers.size()];

            for (int k = 0; k < cumTers.size(); k++) {
                aidArray[k] = cumTers.get(k);
            }

        }
        return aidArray;
    }

    /**
     * A null or empty lback yields an empty array. Each entry becomes an AID under 0x4F, a label
     * under 0x50 only when the label is non-null and non-empty, and a priority under 0x87 (-121)
     * cast to one byte, so 256 becomes 0. The record is then wrapped under 0x61 and appended in
     * list order.
     */
    public static byte[] buildRecords(List<AidEntry> lback, List<byte[]> lblst) {
        byte[] empty = new byte[0];
        if (lback == null || lback.size() == 0) {
            return empty;
        }
        List<Byte> records = new ArrayList<>();

        for (AidEntry entry : lback) {
            List<Byte> recBuff = new ArrayList<>();

            byte[] byteAid = PaymentHelper.mix(new byte[]{(byte) 79},
                    ByteUtils.toBytes(entry.getAid()));

            for (byte b : byteAid) {
                recBuff.add(b);
            }

            if (entry.getLabel() != null && !entry.getLabel().isEmpty()) {

                byte[] strbytes = ByteUtils.fromText(entry.getLabel());

                byte[] byteLabel = PaymentHelper.mix(new byte[]{(byte) 80}, strbytes);

                for (byte b : byteLabel) {
                    recBuff.add(b);
                }
            }

            byte[] bytePriority = PaymentHelper.mix(new byte[]{(byte) -121},
                    new byte[]{(byte) entry.getPriority()});

            for (byte b : bytePriority) {
                recBuff.add(b);
            }

            // extractMatch receives the tag-wrapped AID, so a raw record in lblst matches only if
            // its text starts with those same bytes; with no match the last raw record is used, or
            // byteAid itself when lblst is empty.
            byte[] byteLockStatus = extractMatch(byteAid, lblst);

            // appends whatever the matching record has beyond the bytes built so far
            if (byteLockStatus.length > recBuff.size()) {
                // Positions line up with recBuff: if 12 bytes were built and the matched record
                // has 20, bytes 12 to 19 are appended, and a matched record of 12 bytes or fewer
                // adds nothing.
                for (int i = recBuff.size(); i < byteLockStatus.length; i++) {
                    recBuff.add(byteLockStatus[i]);
                }
            }

            byte[] recordDat = new byte[recBuff.size()];

            for (int i = 0; i < recBuff.size(); i++) {
                recordDat[i] = recBuff.get(i);
            }

            recordDat = PaymentHelper.mix(new byte[]{0x61}, recordDat);

            for (byte b : recordDat) {
                records.add(b);
            }
        }

        byte[] aidRecords = new byte[records.size()];
        for (int i = 0; i < records.size(); i++) {
            aidRecords[i] = records.get(i);
        }

        // Logs the finished records in text form before returning.
        Logger.log(TAG, decryptString(
                null, null, 127,
                "").intern()
                + ByteUtils.toText(aidRecords));

        return aidRecords;
    }

    // Walks the tag/length headers, into constructed elements and over primitive ones,
    // and overwrites the value of the first matching tag
    public static void replaceSegments(byte[] record, byte[] lengthEncoding,
                                       byte[] fullLengthData) {

        // i moves forward only past headers and primitive values; on a constructed element it
        // lands on that element's first child header, so nested tags are visited depth-first. If
        // no tag matches, record is left unchanged.
        for (int i = 0; i < record.length; ) {

            byte[] combined;

            // All five low bits set marks a multi-byte tag, and only two-byte tags are handled: a
            // 0xBF byte is read together with the next one, as in BF 0C.
            if ((record[i] & 0x1F) == 0x1F) {
                combined = new byte[2];
                System.arraycopy(record, i, combined, 0, combined.length);
                i += combined.length;
            } else {
                combined = new byte[1];
                System.arraycopy(record, i, combined, 0, combined.length);
                i += combined.length;
            }

            int valueLength;
            // High bit clear means the short form, with a length of 0 to 127 held in this single
            // byte.
            if ((record[i] & 0x80) == 0x00) {
                valueLength = record[i];
                i += 1;
            } else {
                // In the long form the low seven bits give the count of length bytes that follow,
                // for example 0x82 means two; those bytes go through ByteCodec.encode and are
                // parsed as base 16.
                int encodedLengthLength = Integer.parseInt(ByteCodec.encode(
                        new byte[]{(byte) (record[i] & 0x7F)}), 16);
                int lengthStart = i + 1;
                byte[] encodedLengthField = new byte[encodedLengthLength];

                System.arraycopy(record, lengthStart, encodedLengthField, 0, encodedLengthLength);
                i = lengthStart + encodedLengthLength;

                valueLength = Integer.parseInt(ByteCodec.encode(encodedLengthField), 16);
            }

            if (Arrays.equals(combined, lengthEncoding)) {
                // The value is overwritten from its first byte while the tag and length stay as
                // they are, so fullLengthData must be no longer than the old value. Old bytes past
                // it are kept, and data running past the end of record makes arraycopy throw
                // IndexOutOfBoundsException.
                System.arraycopy(fullLengthData, 0, record, i, fullLengthData.length);
                return;
            }

            // a primitive element holds no tags: step over its value
            if ((combined[0] & 0x20) == 0) {
                // For example, tag 0x4F has bit 0x20 clear and its value is skipped, while 0xA5
                // and 0xBF have it set, so their children are walked next.
                i += valueLength;
            }

        }
    }

    /**
     * Overwrites the value of the first 0xA5 element found by replaceSegments.
     */
    public static void applyMaskFirst(byte[] record, byte[] ba) {
        replaceSegments(record, new byte[]{(byte) 0xa5}, ba);
    }

    /**
     * Overwrites the value of the first two-byte BF 0C element found by replaceSegments.
     */
    public static void applyMaskSecond(byte[] record, byte[] ba) {
        replaceSegments(record, new byte[]{(byte) 0xbf, (byte) 0x0c}, ba);
    }

    /**
     * Returns the 0x61 record values from the unwrapped payload in order. An empty first record
     * raises an exception, so a non-empty list is the only normal result.
     */
    public static List<byte[]> splitRecords(byte[] records) throws InternalComponentException {
        byte[] totalData = unwrapPayload(records);

        List<byte[]> lstData = new ArrayList<>();

        byte[] recordTag = new byte[]{(byte) 0x61};

        byte[] data = ByteOps.mask(totalData, recordTag);

        if (data.length == 0) {
            throw new InternalComponentException(decryptString(null, null, 127,
                    "").intern());
        }

        lstData.add(data);

        // The +2 steps over one tag byte and one short-form length byte, so each record's value
        // must be under 128 bytes for index to land on the next header; an 18-byte first value
        // puts the next record at offset 20.
        int index = data.length + 2;

        while (index < totalData.length) {
            data = ByteOps.mask(Arrays.copyOfRange(totalData, index, totalData.length), recordTag);

            lstData.add(data);
            index += data.length + 2;
        }
        return lstData;
    }

    public static byte[] unwrapPayload(byte[] inneba) throws InternalComponentException {
        // Takes the value of the 0xBF0C element from decodeBlock's result; an empty result raises
        // an exception.
        byte[] fora = ByteOps.mask(decodeBlock(inneba), new byte[]{(byte) 0xbf, (byte) 0x0c});

        if (fora.length == 0) {
            throw new InternalComponentException(decryptString(null, null, 127,
                    "").intern());
        }
        return fora;
    }

    public static byte[] decodeBlock(byte[] tlvs) throws InternalComponentException {

        // Logs the raw input in text form before parsing it.
        Logger.log(TAG, decryptString(
                null, null, 127,
                "").intern()
                + ByteUtils.toText(tlvs));

        // Takes the 0x6F element's value and then, below, the value of 0xA5 (-91) inside it; an
        // empty result at either step raises an exception.
        byte[] payload = ByteOps.mask(tlvs, new byte[]{(byte) 0x6F});

        if (payload.length == 0) {
            throw new InternalComponentException(decryptString(null, null, 127,
                    "").intern());
        }

        payload = ByteOps.mask(payload, new byte[]{(byte) -91});

        if (payload.length == 0) {
            throw new InternalComponentException(decryptChars(new int[]{}, false,
                    "").intern());
        }

        return payload;
    }

    /**
     * For each record, the 0x4F AID text is required, and an empty one raises error code 2022. The
     * 0x50 label may be empty, and the 0x87 priority digits go through Integer.parseInt, which
     * throws NumberFormatException on non-digit text. Every entry is created UNLOCKED, because
     * lock status is read separately by parseLockStatus.
     */
    private static List<AidEntry> parseEntries(byte[] recordsba) throws InternalComponentException {
        List<AidEntry> aidEntries = new ArrayList<>();

        List<byte[]> dataList = splitRecords(recordsba);

        if (dataList.size() == 0) {
            throw new InternalComponentException(2022,
                    decryptString(null, null,
                            127,
                            "").intern());
        }

        // The three tags 0x4F, 0x50 and 0x87, indexed in the order the loop below uses them.
        byte[][] tuples = {{79}, {80}, {-121}};

        String aidString;
        String label;
        String priorityString;
        int priority;

        for (byte[] data : dataList) {

            aidString = ByteUtils.toText(ByteOps.mask(data, tuples[0]));
            if (aidString.isEmpty()) {
                throw new InternalComponentException(2022,
                        decryptChars(new int[]{}, true,
                        "").intern());
            }

            label = ByteUtils.toName(ByteOps.mask(data, tuples[1]));
            priorityString = ByteUtils.toDigits(ByteOps.mask(data, tuples[2]));
            if (priorityString.isEmpty()) {
                priorityString = decryptString(null, null, 127,
                        "").intern();
            }

            priority = Integer.parseInt(priorityString);

            AidEntry entry = new AidEntry(aidString, label, priority, Aid.LockStatus.UNLOCKED);
            aidEntries.add(entry);
        }

        return aidEntries;
    }

    /**
     * Walks the flat sequence of tag-79 AID and tag-5 status pairs that serializeAids writes, with
     * i as the offset handed to readSecure. Null or empty input yields an empty map, and when an
     * AID appears twice the later status replaces the earlier one in the HashMap.
     */
    public static Map<String, Aid.LockStatus> parseLockStatus(byte[] recordsBa) throws InternalComponentException {
        Map<String, Aid.LockStatus> lockStatusMap = new HashMap<>();

        if (recordsBa != null && recordsBa.length != 0) {
            int i = 0;
            Aid.LockStatus aidStatus;

            do {

                PaymentHelper aidTlv = ByteOps.readSecure(recordsBa, new byte[]{(byte) 79}, i);
                byte[] data = ByteOps.readSecure(recordsBa, new byte[]{(byte) 5},
                        i).getData();

                // Status byte 0x01 gives UNLOCKED, 0x00 gives LOCKED, and any other value raises
                // an exception.
                if (!(data[0] == 0x01)) {
                    if (data[0] == 0x00) {
                        aidStatus = Aid.LockStatus.LOCKED;
                    } else {
                        throw new InternalComponentException(decryptChars(new int[]{}, false,
                                "").intern());
                    }
                } else {
                    aidStatus = Aid.LockStatus.UNLOCKED;
                }

                lockStatusMap.put(ByteUtils.toText(aidTlv.getData()), aidStatus);

                // skips the AID entry and the three-byte lock status entry after it
                i += aidTlv.getEncryptedData().length + 3;
            } while ((i < recordsBa.length));
        }

        return lockStatusMap;
    }

    private static String decryptString(String text, int[] mix, int diff, String keytext) {
        byte[] key = null;

        if (keytext != null) {
            try {
                key = keytext.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
        }

        char[] text_arr = null;

        if (text != null) {
            text_arr = text.toCharArray();
        }

        // TABLE_INITIALIZED is true after static initialization, so the key branch below is taken.
        // It reads the key bytes in reverse, adds diff to each, looks the result up in CHAR_TABLE
        // and subtracts tabkeyy; the other branches do the same with text or mix, subtracting diff
        // instead.
        char[] TABLE = CHAR_TABLE;
        int TABLE_SHIFT = tabkeyy;

        if (!TABLE_INITIALIZED) {

            if (dirrect) {
                int length = text_arr.length;
                char[] result = new char[length];

                for (int counter = 0; counter < length; counter++) {
                    result[counter] = (char) (TABLE[text_arr[length - 1 - counter] - diff] - TABLE_SHIFT);
                }
                return new String(result);
            }

            int[] mix_copy = mix;
            int length = mix_copy.length;
            char[] result = new char[length];

            for (int counter = 0; counter < length; counter++) {
                result[counter] = (char) (TABLE[mix_copy[length - 1 - counter] - diff] - TABLE_SHIFT);
            }
            return new String(result);
        }

        byte[] mix_copy = key;
        int length = mix_copy.length;
        char[] result = new char[length];

        for (int counter = 0; counter < length; counter++) {
            result[counter] = (char) (TABLE[mix_copy[length - 1 - counter] + diff] - TABLE_SHIFT);
        }

        return new String(result);
    }

    private static String decryptChars(int[] mix, boolean rev, String keytext) {
        byte[] key = null;

        if (keytext != null) {
            try {
                key = keytext.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
        }

        // mix gives, in order, the start offset and length in STRING_TABLE, an amount to subtract
        // from every char, and a left rotation count.
        int ioffset = mix[0];
        int itoffset = mix[1];
        int lcase_sub = mix[2];
        int rightShift = mix[3];

        char[] text_arr = new char[itoffset];

        System.arraycopy(STRING_TABLE, ioffset, text_arr, 0, itoffset);

        if (key != null) {

            char[] resultTab = new char[itoffset];

            char candid = 0;

            for (int i = 0; i < itoffset; i++) {
                if (key[i] == 1) {
                    // With a key, each char is doubled, gets the key bit added, and has the
                    // previous result char subtracted.
                    resultTab[i] = (char) ((text_arr[i] << 1) + 1 - candid);
                } else {
                    resultTab[i] = (char) ((text_arr[i] << 1) - candid);
                }

                candid = resultTab[i];
            }

            text_arr = resultTab;
        }

        if (rightShift > 0) {

            char[] text_arr_copy = new char[itoffset];

            System.arraycopy(text_arr, 0, text_arr_copy, 0, itoffset);

            // Rotates left by rightShift: "abcde" rotated by 2 becomes "cdeab", because the first
            // two chars are copied to the end and the rest to the front.
            System.arraycopy(text_arr_copy,
                    0,
                    text_arr,
                    itoffset - rightShift,
                    rightShift);

            System.arraycopy(text_arr_copy,
                    rightShift,
                    text_arr,
                    0,
                    itoffset - rightShift);
        }

        if (rev) {
            char[] containedString = new char[itoffset];

            for (int i = 0; i < itoffset; i++) {
                containedString[i] = text_arr[itoffset - i - 1];
            }

            text_arr = containedString;
        }

        if (lcase_sub > 0) {
            for (int i = 0; i < itoffset; i++) {
                text_arr[i] -= mix[2];
            }
        }

        return new String(text_arr);
    }

    /**
     * Runs once from the static initializer, before any method of the class can use the tables.
     */
    static void init_statics_imm() {
        TABLE_INITIALIZED = true;
        tabkeyy = 299;
        dirrect = true;
        CHAR_TABLE = new char[]{};
        STRING_TABLE = new char[]{};
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception object is thrown unchanged;
        // the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
