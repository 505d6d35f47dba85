/*
 * Final exception that carries only a message, handed unchanged to BaseException's constructor.
 */
package util.error;

import util.sdk.internal.errors.BaseException;

public final class ReadException extends BaseException {

    private static final long serialVersionUID = 1L;

    public ReadException(String msg) {
        super(msg);
    }
}
