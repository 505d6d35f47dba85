package com.welrotec.mfs.mwsdk.exception;

import androidx.annotation.NonNull;

/**
 * Exception related to an internal component.
 */
public class InternalComponentException extends Exception {

    /**
     * Shared message text, usable with any constructor here that takes a message.
     */
    public static final String INVALID_PREVIOUS_VERSION = "Invalid previous version";

    /**
     * Error value that is used to report the serialNumber migration failure.
     */
    public static final int ERROR_CODE_SERIAL_NUMBER_MIGRATION_FAILURE = 505;
    /**
     * This value equals the one in CPSKeyStoreException; the two classes are separate, so this
     * causes no clash.
     */
    private static final long serialVersionUID = -4851424658708213010L;

    /**
     * Defaults to -1 from every constructor that omits an error id.
     */
    private final int errorCode;

    /**
     * Constructs an {@code InternalComponentException} with the empty detail message.
     */
    public InternalComponentException() {
        // The empty message keeps getMessage() non-null even when nothing is reported.
        this(-1, "", null);
    }

    /**
     * Constructs an {@code InternalComponentException} with the specified detail message.
     *
     * @param msg the detail message {@code String}.
     */
    public InternalComponentException(@NonNull final String msg) {
        this(-1, msg, null);
    }

    /**
     * Constructs an {@code InternalComponentException} with the specified detail message and cause {@link Throwable}.
     *
     * @param msg the detail message {@code String}.
     */
    public InternalComponentException(@NonNull final String msg, final Throwable e) {
        this(-1, msg, e);
    }

    /**
     * Use with ERROR_CODE_SERIAL_NUMBER_MIGRATION_FAILURE (505) to report that specific failure;
     * other ids are not constrained.
     */
    public InternalComponentException(final int error, @NonNull final String msg) {
        this(error, msg, null);
    }

    /**
     * Constructs an {@code InternalComponentException} with the specified detail message and cause {@link Throwable}.
     *
     * @param error the detail error id.
     * @param msg the detail message {@code String}.
     */
    public InternalComponentException(final int error, @NonNull final String msg, final Throwable e) {
        // A null cause is allowed; the error id is stored as given without range checks.
        super(msg, e);
        this.errorCode = error;
    }

    /**
     * Returns the error code information of the current exception. Returns -1 if not set.
     *
     * @return the error id.
     */
    public int getmErrorCode() {
        return this.errorCode;
    }
}
