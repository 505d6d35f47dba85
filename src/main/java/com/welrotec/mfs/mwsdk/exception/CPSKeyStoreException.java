package com.welrotec.mfs.mwsdk.exception;

import androidx.annotation.NonNull;

/**
 * Exception related to cps KeyStore.
 */
public class CPSKeyStoreException extends Exception {

    private static final long serialVersionUID = -4851424658708213010L;

    /**
     * Holds -1 whenever a constructor without an explicit error id was used.
     */
    private final int errorCode;

    /**
     * Constructs an {@code CPSKeyStoreException} with the empty detail message.
     */
    public CPSKeyStoreException() {
        // The empty string, not null, is passed so getMessage() never returns null here.
        this(-1, "", null);
    }

    /**
     * Constructs an {@code CPSKeyStoreException} with the specified detail message.
     *
     * @param msg the detail message {@code String}.
     */
    public CPSKeyStoreException(@NonNull final String msg) {
        this(-1, msg, null);
    }

    /**
     * Constructs an {@code CPSKeyStoreException} with the specified detail message and cause {@link Throwable}.
     *
     * @param msg the detail message {@code String}.
     */
    public CPSKeyStoreException(@NonNull final String msg, final Throwable e) {
        this(-1, msg, e);
    }

    /**
     * Sets an explicit error id without a cause; -1 here would be indistinguishable from "not
     * set".
     */
    public CPSKeyStoreException(final int error, @NonNull final String msg) {
        this(error, msg, null);
    }

    /**
     * Constructs an {@code CPSKeyStoreException} with the specified detail message and cause {@link Throwable}.
     *
     * @param error the detail error id.
     * @param msg the detail message {@code String}.
     */
    public CPSKeyStoreException(final int error, @NonNull final String msg, final Throwable e) {
        // The cause may be null; only the message is annotated non-null.
        super(msg, e);
        this.errorCode = error;
    }

    /**
     * Returns the error code information of the current exception. Returns -1 if not set.
     *
     * @return the error id.
     */
    public int getmErrorCode() {
        // Callers should treat -1 as "no specific error id".
        return this.errorCode;
    }
}
