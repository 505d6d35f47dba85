/*
 * Pulls selected string or number members out of a single JSON object held in a byte array,
 * returning their text as bytes in the same order as the requested names. The reader's charset
 * name is built at runtime by decrypt, whose key depends on the calling thread's id.
 */
package util.json.extract;

import android.os.Process;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public final class JsonExtractor {

    private static long stringKey = 4043119741121877632L;

    // Reads a flat JSON object; the string or number value of each member whose name is in names
    // is stored as bytes at that name's index, all other members are skipped.
    public static byte[][] extract(byte[] input, List<String> names) throws IOException {
        // An entry stays null when its name is absent or its value is not a string or number.
        byte[][] byArray = new byte[names.size()][];
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(input);
        JsonReader jsonReader = new JsonReader(new InputStreamReader(byteArrayInputStream,
                JsonExtractor.decrypt("\u56d5\u1f81\uc46c\u8d52\u73ec", 0x4955 - (Process.myTid() >> 22)).intern()));
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String token = jsonReader.nextName();
                JsonToken jsonToken = jsonReader.peek();
                // Objects, arrays, booleans and nulls are skipped whole.
                if (jsonToken != JsonToken.STRING) {
                    if (jsonToken != JsonToken.NUMBER) {
                        jsonReader.skipValue();
                        continue;
                    }
                }
                // If a name repeats in the input, the later value overwrites the earlier one.
                int index = names.indexOf(token);
                if (index > -1) {
                    // A number comes back as its literal text, and getBytes encodes it in the
                    // platform default charset.
                    byArray[index] = jsonReader.nextString().getBytes();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (Throwable throwable) {
            jsonReader.close();
            byteArrayInputStream.close();
            throw throwable;
        }
        jsonReader.close();
        byteArrayInputStream.close();
        return byArray;
    }

    // Decodes an obfuscated string with the given key.
    private static String decrypt(String string, int n) {
        char[] cArray = string.toCharArray();
        char[] cArray2 = new char[cArray.length];
        for (int n5 = 0; n5 < cArray.length; n5++) {
            cArray2[n5] = (char) (cArray[n5] ^ n5 * n ^ stringKey);
        }
        return new String(cArray2);
    }
}
