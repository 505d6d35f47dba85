/*
 * Fixed at construction except for the causing exception. The constructors fill the value, success
 * flag, message, code and information, and the shorter forms default the code to 0 and the
 * information to null. setCausingException returns this, so it chains onto construction, for
 * example new Result<>("failed", code).setCausingException(e).
 */
package util.sdk.support.result;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.HashMap;

/**
 * Plain {@link AsyncResult}: a value, whether the operation succeeded, an error message and code,
 * additional information and the causing exception.
 */
public class Result<T> implements AsyncResult<T> {

    private final T result;
    private final boolean successful;
    private final String errorMessage;
    private final int errorCode;
    /**
     * Kept as given, not copied, so later changes to the caller's map show through
     * getAdditionalInformation.
     */
    private final HashMap<String, Object> additionalInformation;
    /**
     * The only field not set in the constructor; only setCausingException writes it.
     */
    private Throwable causingException;

    public Result(T result, boolean successful, String errorMessage, int errorCode,
                  HashMap<String, Object> additionalInformation) {
        this.result = result;
        this.successful = successful;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.additionalInformation = additionalInformation;
    }

    /**
     * Leaves the additional information null.
     */
    public Result(T result, boolean successful, String errorMessage, int errorCode) {
        this(result, successful, errorMessage, errorCode, null);
    }

    /**
     * The error code defaults to 0 and the information to null, as in new Result<>(value, true,
     * null) for a plain success.
     */
    public Result(T result, boolean successful, String errorMessage) {
        this(result, successful, errorMessage, 0, null);
    }

    /** A failed result with no value. */
    public Result(String errorMessage, int errorCode) {
        // Value null, success false, information null.
        this(null, false, errorMessage, errorCode, null);
    }

    /**
     * Returns this, so it can follow a constructor in one expression. Calling it again replaces
     * the earlier exception.
     */
    public Result<T> setCausingException(Throwable causingException) {
        this.causingException = causingException;
        return this;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public T getResult() {
        return result;
    }

    @Override
    public HashMap<String, Object> getAdditionalInformation() {
        return additionalInformation;
    }

    @Override
    public Throwable getCausingException() {
        return causingException;
    }
}
