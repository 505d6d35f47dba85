/*
 * Wraps one JSON response: parse takes an object from the root, and a second object nested inside
 * that one, as header and body, and the load methods copy optional objects from header into the
 * payload, meta and extra fields. Every key comes from decode, which runs packed ints through
 * BlockCipher with a copy of the static table. Call parse or setHeader before any load method;
 * payloadString and metaString report the stored fields without loading, while extraString loads
 * first.
 */
package util.parse;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

import util.aid.Callback2;
import util.core.impl.cipher.BlockCipher;

/**
 * Base class for JSON responses.
 */
public abstract class JsonResponse {
    static {
        // Runs before any instance exists, so table is set before the decode calls in field
        // initializers and the constructor; the later table declaration has no initializer and
        // does not reset it.
        initTable();
    }

    private static final String className = JsonResponse.class.getName();

    public JsonResponse(String rawData) {
        // longPressShift is 0 for timeouts under 65536 ms, and ((13 | -s) << 1) - (13 ^ -s) equals
        // 13 - s, so typeKey keeps 13 of its 16 decoded chars.
        int longPressShift = ViewConfiguration.getLongPressTimeout() >> 16;
        this.typeKey = decode(new int[]{645134587, -1440775548, 1446954698, 1236201095, -1781147277, 2051694915, 428000613, -611806368}, ((0xd | -longPressShift) << 1) - (0xd ^ -longPressShift)).intern();
        this.idKey = decode(new int[]{645134587, -1440775548, 1611290938, 1211602905}, 6 + KeyEvent.normalizeMetaState(0)).intern();
        this.source = rawData;
    }

    public void parse(JSONObject root) throws JSONException {
        int defaultSize = View.getDefaultSize(0, 0);
        // getDefaultSize(0, 0) is 0 and (7 & -d) + (7 | -d) is 7 - d, so this key is 7 chars;
        // below, indexOf gives -1, making 2. getJSONObject throws JSONException on a missing
        // object before any field changes.
        JSONObject headerOfRoot = root.getJSONObject(decode(new int[]{-196962858, 90871551, 1043658511, -1786246636}, (7 & -defaultSize) + (7 | -defaultSize)).intern());
        int indexOf = TextUtils.indexOf("", '0', 0);
        JSONObject bodyOfHeader = headerOfRoot.getJSONObject(decode(new int[]{-368976564, 2074654794}, (3 & indexOf) + (3 | indexOf)).intern());
        setHeader(headerOfRoot);
        setBody(bodyOfHeader);
    }

    public String getSource() {
        return source;
    }

    public void setHeader(JSONObject header) {
        this.header = header;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    public JSONObject getBody() {
        return body;
    }

    public JSONObject loadPayload() throws JSONException {
        int pidShift = android.os.Process.myPid() >> 22;
        // Same ints and length 11 as headerKey; a missing or JSON-null entry leaves payload at its
        // previous value, null until one is found.
        if (header.has(decode(new int[]{-1993792325, 1111724657, 666948481, -796735960, -133788617, -572929844}, ((0xb | -pidShift) << 1) - (0xb ^ -pidShift)).intern())
                && !header.isNull(decode(new int[]{-1993792325, 1111724657, 666948481, -796735960, -133788617, -572929844}, 12 + MotionEvent.axisFromString("")).intern())) {
            payload = header.getJSONObject(decode(new int[]{-1993792325, 1111724657, 666948481, -796735960, -133788617, -572929844}, 12 - ~-(-android.os.Process.getGidForName("")) - 1).intern());
        }
        return payload;
    }

    public JSONObject loadMeta() throws JSONException {
        // Each length reduces to 6, matching bodyKey; for example 6 - ~(k >> 16) - 1 is 6 + (k >>
        // 16), and the max key code is below 65536.
        if (header.has(decode(new int[]{-559651259, 1624435146, -669171023, 1152844015}, 6 - ~(KeyEvent.getMaxKeyCode() >> 16) - 1).intern())
                && !header.isNull(decode(new int[]{-559651259, 1624435146, -669171023, 1152844015}, 6 - TextUtils.getTrimmedLength("")).intern())) {
            meta = header.getJSONObject(decode(new int[]{-559651259, 1624435146, -669171023, 1152844015}, 6 - ~-TextUtils.getOffsetBefore("", 0) - 1).intern());
        }
        return meta;
    }

    public JSONObject loadExtra() throws JSONException {
        int resolveSize = View.resolveSize(0, 0);
        // All three lookups use typeKey's ints and length 13: resolveSize(0, 0) is 0, and (14 &
        // -s) + (14 | -s) is 14 - s, which is 13 once uptime is positive.
        if (header.has(decode(new int[]{645134587, -1440775548, 1446954698, 1236201095, -1781147277, 2051694915, 428000613, -611806368}, ((0xd | resolveSize) << 1) - (0xd ^ resolveSize)).intern())) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int sign = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
            if (!header.isNull(decode(new int[]{645134587, -1440775548, 1446954698, 1236201095, -1781147277, 2051694915, 428000613, -611806368}, (0xe & -sign) + (0xe | -sign)).intern())) {
                extra = header.getJSONObject(decode(new int[]{645134587, -1440775548, 1446954698, 1236201095, -1781147277, 2051694915, 428000613, -611806368}, 13 - ~-(ViewConfiguration.getKeyRepeatDelay() >> 16) - 1).intern());
            }
        }
        return extra;
    }

    /**
     * Default implementation returns no result.
     */
    public AsyncResult buildResult(String data, Callback2 onProblem)
            throws JSONException {
        return null;
    }

    public abstract int kind() throws JSONException;

    protected JSONObject header;
    protected JSONObject body;

    protected JSONObject payload;
    protected JSONObject meta;
    protected JSONObject extra;

    protected String source;

    final String headerKey = decode(new int[]{-1993792325, 1111724657, 666948481, -796735960, -133788617, -572929844}, 11 - TextUtils.indexOf("", "", 0)).intern();
    final String bodyKey = decode(new int[]{-559651259, 1624435146, -669171023, 1152844015}, 5 - TextUtils.indexOf("", '0', 0)).intern();
    final String typeKey;
    final String idKey;


    public String payloadString() {
        String p = null;
        if (null != this.payload) {
            p = this.payload.toString();
        }
        return p;
    }

    public String metaString() {
        String m = null;
        if (null != this.meta) {
            m = this.meta.toString();
        }
        return m;
    }

    public String extraString() throws JSONException {
        String e = null;
        // Reloads from header first, so header must already be set.
        this.extra = loadExtra();
        if (null != this.extra) {
            e = this.extra.toString();
        }
        return e;
    }

    /**
     * Each pair of ints becomes four chars, the high then low 16 bits of each, which transform
     * rewrites in place; array length must be even and caller at most twice it, else an index
     * exception is thrown.
     */
    private static String decode(int[] array, int caller) {
        char[] bailOut = new char[4];
        char[] decryptedArray = new char[array.length << 1];
        // Cloned per call so whatever transform does to the key never touches the shared table.
        int[] key = table.clone();
        int i = 0;
        while (i < array.length) {
            bailOut[0] = (char) (array[i] >> 16);
            bailOut[1] = (char) array[i];
            bailOut[2] = (char) (array[i + 1] >> 16);
            bailOut[3] = (char) array[i + 1];
            BlockCipher.transform(bailOut, key, false);
            decryptedArray[i << 1] = bailOut[0];
            decryptedArray[(i << 1) + 1] = bailOut[1];
            decryptedArray[(i << 1) + 2] = bailOut[2];
            decryptedArray[(i << 1) + 3] = bailOut[3];
            i += 2;
        }
        // Keeps the first caller chars: four ints give 8 chars, and caller 7 keeps 7.
        String r = new String(decryptedArray, 0, caller);
        return r;
    }

    // Key table used by decode()
    static void initTable() {
        table = new int[]{0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0};
    }

    private static int[] table;
}
