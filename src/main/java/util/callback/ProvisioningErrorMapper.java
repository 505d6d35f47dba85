/*
 * Translates the numeric error code of a server payload into a ProvisioningServiceError, logging
 * the call and the raw code first. The static initializer fills the character table and key that
 * decode reads, and class loading runs it before mapError can be called. Any code without its own
 * case falls back to COMMON_SERVER_ERROR, and the payload's message, details and data are carried
 * over into the result.
 */
package util.callback;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import util.decoding.Logger;
import util.provisioning.EnrollingServiceFactory;

public final class ProvisioningErrorMapper {

    /** Encoded string table */
    private static char[] encodedChars;

    /** Key mixed into every decoded character */
    private static long decodeKey;

    static {
        initDecodeTable();
    }

    public static ProvisioningServiceError mapError(BasePayload pPayload) {
        Logger.debug(className, decode(ViewConfiguration.getScrollBarFadeDuration() >> 16,
                0x22 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                (char) (0x91b5 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()))).intern());
        // The code alone picks the enum value; the other payload fields are only read again when
        // the result is built.
        int code = pPayload.getErrorCode();
        Logger.debug(className, decode(33 + Color.green(0), 31 - TextUtils.getOffsetBefore("", 0),
                (char) (0x807f - Color.alpha(0))).intern() + code);
        ProvisioningServiceError serviceError;
        // Default result, so any code not matched below, for example 600, keeps this value.
        ProvisioningServiceErrorCodes error = ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR;
        switch(code) {
            case 523:
                error = ProvisioningServiceErrorCodes.ENROLLMENT_REQUIRED;
                break;
            case 524:
                error = ProvisioningServiceErrorCodes.CARD_NOT_ENROLLED;
                break;
            case 597:
                error = ProvisioningServiceErrorCodes.ENROLLMENT_CREDENTIAL_EXPIRED;
                break;
            case 555:
                error = ProvisioningServiceErrorCodes.ENROLLMENT_TRY_LIMIT_EXCEEDED;
                break;
            case 554:
                error = ProvisioningServiceErrorCodes.ENROLLMENT_WRONG_ACTIVATION_CODE;
                break;
            case 561:
                error = ProvisioningServiceErrorCodes.CARD_STATE_DESYNCHRO;
                break;
            default:
                // these codes stay a common server error
                if(code==581 || (code>=671 && code<=678))
                    break;
                // Only codes other than 581 and 671 to 678 reach here; for example 603 maps to
                // SDK_NEED_TO_BE_UPGRADED, while 604 falls to the inner default and keeps the
                // common error.
                switch (code) {
                    case 603:
                        error = ProvisioningServiceErrorCodes.SDK_NEED_TO_BE_UPGRADED;
                        break;
                    case 599:
                        error = ProvisioningServiceErrorCodes.DEVICE_STATE_NOT_OK;
                        break;
                    default:
                        break;
                }
        }
        // The raw numeric code is kept next to the mapped enum, so callers still see codes that
        // had no case of their own; the fourth argument is always null here.
        serviceError = new ProvisioningServiceError(error, pPayload.getErrorMessage(), code, null, pPayload.getErrorDetails(),pPayload.getErrorData());
        return serviceError;
    }

    // XOR-decodes a slice of the string table
    private static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The multiplication binds before the XORs, so i times decodeKey is a long that is
            // XORed with the table char and key and then cut to its low 16 bits by the cast;
            // offset plus length must stay within the table or an ArrayIndexOutOfBoundsException
            // is thrown.
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    static void initDecodeTable() {
        decodeKey = -900494192234958716L;
        encodedChars = new char[]{};
    }

    /**
     * Log entries from this class use EnrollingServiceFactory's class name as their tag.
     */
    private static final String className = EnrollingServiceFactory.class.getName();
}
