package util.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the provisioning server to one request: its type (the HTTP status), its kind, its
 * status and, for an error, the server's error and reason codes, message and data; otherwise the
 * parameters, signature and content that the server sent.
 */
public class BasePayload {

    public enum Kind {
        PLAIN,
        ENCRYPTED,
        ERROR
    }

    public enum Status {
        OK,
        SERVICE_ERROR
    }

    /**
     * Holds the HTTP status that BaseParams passed in, not a server error code.
     */
    private final int type;
    /**
     * Stays PLAIN unless setError or setKind changes it. setError always makes it ERROR.
     */
    private Kind kind = Kind.PLAIN;
    /**
     * Becomes SERVICE_ERROR only when BaseParams sees a status of 400 or above.
     */
    private Status status = Status.OK;
    /**
     * Stays 0 when the server sent no error.
     */
    private int errorCode;
    private int reasonCode;
    private String errorMessage;
    private String errorDetails;
    /**
     * Stays null until setError. BaseParams always passes a map, which is empty when the server
     * sent no errorData.
     */
    private Map<String, Object> errorData;
    /**
     * Starts empty, and setParams replaces the whole map.
     */
    private Map<String, Object> params = new HashMap<>();
    private String signature;
    private String content;

    public BasePayload(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Kind getKind() {
        return kind;
    }

    public void setKind(Kind kind) {
        this.kind = kind;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** Sets the error the server answered with and makes this an error payload. */
    public void setError(int errorCode, int reasonCode, String errorMessage, Map<String, Object> errorData) {
        // A later setKind can still overwrite this kind, and the error fields stay set.
        this.kind = Kind.ERROR;
        this.errorCode = errorCode;
        this.reasonCode = reasonCode;
        this.errorMessage = errorMessage;
        this.errorData = errorData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Another name for getErrorCode.
     */
    public int getCode() {
        return errorCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    /**
     * getStatusCode and getSubCode both return the reason code. The HTTP status comes from
     * getType.
     */
    public int getStatusCode() {
        return reasonCode;
    }

    public int getSubCode() {
        return reasonCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * getDescription and getMessage are other names for getErrorMessage.
     */
    public String getDescription() {
        return errorMessage;
    }

    public String getMessage() {
        return errorMessage;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    /** A payload parsed from the server's answer carries no exception of its own. */
    public Throwable getCause() {
        return null;
    }

    /**
     * All three error-data getters return the same map object, not copies.
     */
    public Map<String, Object> getDetails() {
        return errorData;
    }

    public Map<String, Object> getDetail() {
        return errorData;
    }

    public Map<String, Object> getErrorData() {
        return errorData;
    }

    /**
     * Returns the stored map itself, so changes to it show in the payload.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
