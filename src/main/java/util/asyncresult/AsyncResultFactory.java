/*
 * Static factory that wraps outcomes as Result objects typed as AsyncResult. Each holds either a
 * value, success flag, message and integer status code, or just a message and code. Codes in use
 * are 1009, 1010, 1011, 1012, 1013, 1016, 1017, 2001 and -1, plus codes taken from a DCMErrorCodes
 * value, an InternalComponentException or a caller-supplied byte. Some messages come from the
 * private decode, which copies a slice of the static char table and can then unmask, rotate,
 * reverse and shift it. Like the dispatcher, the methods share two static counters, each kept in
 * 0..127.
 */
package util.asyncresult;

import com.welrotec.mfs.mwsdk.dcm.DCMErrorCodes;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import util.sdk.support.result.Result;

public final class AsyncResultFactory {

    static {
        // Static blocks and field initializers run in textual order; this block runs before cursor
        // and phase are set, and table has no initializer of its own, so this value stays.
        table = new char[]{};
    }

    private static int cursor = 0;
    private static int phase = 1;

    private static char[] table;

    /**
     * 构建成功结果
     *
     * @param v 结果值
     * @param <T> 值类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> success(T v) {
        // The only factory that sets the success flag to true; its message is null.
        Result result = new Result<>(v, true, null);
        cursor = (phase + 69) % 128;
        return result;
    }

    /**
     * 构建错误结果
     *
     * @param error 错误
     * @param <T> 值类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> failure(String error) {
        // No value, flag false, fixed code 1010.
        Result result = new Result<>(null, false, error, 1010);
        int step = phase + 27;
        cursor = step % 128;
        switch (step % 2 != 0 ? '(' : 21) {
            case 40:
                int i = 32 / 0;
                return result;
            default:
                return result;
        }
    }

    /**
     * 构建未知错误结果
     *
     * @param <T> 值类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> fallbackError() {
        Result result = new Result<>(decode(new int[]{}, true, null).intern(), 2001);
        int step = phase + 19;
        cursor = step % 128;
        switch (step % 2 != 0 ? 'Q' : '\'') {
            case 'Q':
                int i = 3 / 0;
                return result;
            default:
                return result;
        }
    }

    /**
     * 构建带有错误代码的异步结果
     *
     * @param errorCode 与 0xfa1 按位或组合的错误代码
     * @param <T> 异步结果类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> errorWithCode(byte errorCode) {
        // & binds before ^, and ^ before |, so the code is (0xfa1 ^ e) | (0xfa1 & e), which equals
        // 0xfa1 | e. For e = 0x0e: 0xfaf | 0x000 = 0xfaf (4015). The byte is sign-extended, so e =
        // -1 yields -1.
        Result result = new Result<>(decode(new int[]{}, true, "").intern(), 0xfa1 ^ errorCode | 0xfa1 & errorCode);
        int step = cursor + 71;
        phase = step % 128;
        switch (step % 2 == 0 ? 'V' : 6) {
            case 'V':
                int none[] = null;
                int length = none.length;
                return result;
            default:
                return result;
        }
    }

    /**
     * 通过异常对象，构建带有对应错误代码的异步结果
     *
     * @param throwable 异常对象
     * @param <T> 异步结果值类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> fromException(Exception throwable) {
        int step = cursor + 109;
        phase = step % 128;
        switch (step % 2 == 0 ? '.' : '6') {
            case '.':
                int i = 35 / 0;
                break;
            default:
                break;
        }
        // This subtype keeps its own code from getmErrorCode; any other exception falls through to
        // 1009. The message is whatever getMessage returns, possibly null.
        if (throwable instanceof InternalComponentException) {
            return new Result<>(throwable.getMessage(), ((InternalComponentException) throwable).getmErrorCode());
        }
        Result result = new Result<>(throwable.getMessage(), 1009);
        step = cursor + 5;
        phase = step % 128;
        switch (step % 2 == 0 ? '=' : ')') {
            case '=':
                int j = 80 / 0;
                return result;
            default:
                return result;
        }
    }

    /**
     * 通过异常对象，构建无法捕获错误的异步结果
     *
     * @param throwable 异常对象
     * @param <T> 异步结果值类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> fromThrowable(Exception throwable) {
        // Uses 1011 for any exception type without checking it; throwable must be non-null because
        // getMessage is called on it first.
        Result result = new Result<>(throwable.getMessage(), 1011);
        int step = cursor + 43;
        phase = step % 128;
        switch (step % 2 == 0 ? 'Y' : '\016') {
            case 'Y':
                int h[] = null;
                int i = h.hashCode();
                return result;
            default:
                return result;
        }
    }

    /**
     * 构建错误结果
     *
     * @param v 错误值
     * @param error 错误
     * @param <T> 错误值类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> errorWithValue(T v, String error) {
        // Keeps the value but sets the flag to false, with 1011, the same code fromThrowable uses.
        Result result = new Result<>(v, false, error, 1011);
        phase = (cursor + 115) % 128;
        return result;
    }

    /**
     * 构建带有值的警告结果
     *
     * @param v 警告值
     * @param error 错误
     * @param <T> 错误值类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> warningWithValue(T v, String error) {
        // Code 1013 with the flag still false, so the result does not count as a success even
        // though it carries a value.
        Result result = new Result<>(v, false, error, 1013);
        cursor = (phase + 71) % 128;
        return result;
    }

    /**
     * 构建带有值的未知错误结果
     *
     * @param v 错误值
     * @param error 错误
     * @param <T> 错误值类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> unknownErrorWithValue(T v, String error) {
        // Code -1, outside the positive codes used elsewhere in this class.
        Result result = new Result<>(v, false, error, -1);
        phase = (cursor + 111) % 128;
        return result;
    }

    /**
     * 构建拒绝结果
     *
     * @param v 拒绝值
     * @param error 错误
     * @param <T> 错误值类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> rejectedWithValue(T v, String error) {
        // Code 1012, value kept, flag false.
        Result result = new Result<>(v, false, error, 1012);
        int step = cursor + 27;
        phase = step % 128;
        switch (step % 2 == 0 ? 'F' : 23) {
            case 'F':
                int n[] = null;
                int g = n.hashCode();
                return result;
            default:
                return result;
        }
    }

    /**
     * 构建带有错误代码和附加信息的错误结果
     *
     * @param errorCode 错误代码
     * @param errorName 错误名称
     * @param addedInfo 附加信息
     * @param <T> 错误值类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> failureWithDetails(DCMErrorCodes errorCode, String errorName, HashMap<String, Object> addedInfo) {
        // errorCode must be non-null because getIntValue is called on it; addedInfo is passed as
        // an extra constructor argument.
        Result result = new Result<>(null, false, errorName, errorCode.getIntValue(), addedInfo);
        int step = phase + 25;
        cursor = step % 128;
        switch (step % 2 != 0 ? 'L' : ']') {
            case 'L':
                int p[] = null;
                int e = p.length;
                return result;
            default:
                return result;
        }
    }

    /**
     * 构建带有错误代码和无值的异步结果
     *
     * @param errorCode 错误代码
     * @param errorName 错误名称
     * @param <T> 异步结果数据类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> failureWithCode(DCMErrorCodes errorCode, String errorName) {
        // No value; the code comes from errorCode.getIntValue.
        Result result = new Result<>(null, false, errorName, errorCode.getIntValue());
        int step = phase + 39;
        cursor = step % 128;
        switch (step % 2 != 0 ? 'N' : '\\') {
            case 'N':
                int m = 1 / 0;
                return result;
            default:
                return result;
        }
    }

    /**
     * 构建带有错误代码和错误名称的异步结果
     *
     * @param errorCode 错误代码
     * @param errorName 错误名称
     * @param <T> 异步结果数据类型
     * @return 异步结果
     */
    public static <T> AsyncResult<T> failureWithCodeAndValue(DCMErrorCodes errorCode, String errorName) {
        // Built the same way as failureWithCode, with a null value and the code from errorCode.
        Result result = new Result<>(null, false, errorName, errorCode.getIntValue());
        phase = (cursor + 103) % 128;
        return result;
    }

    public static <T> AsyncResult<T> errorWithMessage(T message) {
        // The message goes in the value slot; the decoded string becomes the error text, with code
        // 1016.
        Result result = new Result<>(message, false, decode(new int[]{}, true, "").intern(), 1016);
        cursor = (phase + 9) % 128;
        return result;
    }

    public static <T> AsyncResult<T> errorWithMessageAndCode(T message) {
        // Same shape as errorWithMessage, but decode runs with reverse false and the code is 1017.
        Result result = new Result<>(message, false, decode(new int[]{}, false, "").intern(), 1017);
        int step = phase + 49;
        cursor = step % 128;
        switch (step % 2 != 0 ? 'W' : '.') {
            case 'W':
                int i = 85 / 0;
                return result;
            default:
                return result;
        }
    }

    /**
     * 从内置字符表中解码字符串
     *
     * @param params 起始位置、长度、偏移量、轮转位数
     * @param reverse 是否反转字符顺序
     * @param mask 掩码，可为 null
     * @return 解码后的字符串
     */
    private static String decode(int[] params, boolean reverse, String mask) {
        int step = cursor + 45;
        phase = step % 128;
        if (step % 2 == 0) {
            int i = 58 / 0;
        }
        // With a null mask the unmasking step is skipped; otherwise each mask byte decides one
        // char.
        byte[] maskBytes = null;
        if (mask != null) {
            cursor = (phase + 75) % 128;
            try {
                maskBytes = mask.getBytes("");
            } catch (UnsupportedEncodingException e) {
                // An encoding failure is rethrown unchecked through sneakyThrow, so this method
                // needs no throws clause.
                throw sneakyThrow(e);
            }
        }
        // params needs at least four elements; arraycopy below throws if start + length goes past
        // the end of table.
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(table, start, chars, 0, length);
        if (maskBytes != null) {
            char[] unmasked = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                // Each output is 2*c + bit - previous output. Example: chars {5, 7} with mask
                // bytes {1, 0} give 10 + 1 - 0 = 11, then 14 - 11 = 3. maskBytes must be at least
                // length long.
                unmasked[i] = maskBytes[i] == 1 ? (char) ((chars[i] << 1) + 1 - previous) : (char) ((chars[i] << 1) - previous);
                previous = unmasked[i];
            }
            chars = unmasked;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Moves the first rotation chars to the end: "abcde" with rotation 2 becomes "cdeab".
            // rotation must not exceed length.
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            cursor = (phase + 85) % 128;
            for (int i = 0; i < length; i++) {
                // Subtracts shift from every char; char arithmetic wraps modulo 65536.
                chars[i] -= params[2];
            }
        }
        return new String(chars);
    }

    // 不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so a checked exception leaves without being
        // declared; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (E) thrown;
    }
}
