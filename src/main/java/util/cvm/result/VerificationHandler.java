package util.cvm.result;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

public interface VerificationHandler {

    /**
     * Handles the cardholder verification for the given method.
     *
     * @param method The {@link CHVerificationMethod}
     * @param params The arguments passed along with the verification
     */
    Object verify(CHVerificationMethod method, Object... params);

}
