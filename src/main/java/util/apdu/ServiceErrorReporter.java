package util.apdu;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import util.wallet.cipher.table.PairTable;
import util.decoding.Logger;

/**
 * Runnable service error reporter.
 */
final class ServiceErrorReporter implements Runnable {

    /**
     * Character table used to decode the embedded strings.
     */
    private static char[] table = new char[]{};

    /**
     * Key used to decode the embedded strings.
     */
    private static char key = '\u0007';

    /**
     * Service listener.
     */
    final PaymentServiceListener listener;

    /**
     * Service state.
     */
    final SDKServiceState state;

    /**
     * Constructor.
     *
     * @param listener Listener.
     * @param state Service state.
     */
    ServiceErrorReporter(final PaymentServiceListener listener, final SDKServiceState state) {
        super();
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        final ContactlessPaymentServiceListener listener = (ContactlessPaymentServiceListener) this.listener;
        if (null != listener) {
            Logger.error(PaymentErrorSupport.TAG, decode("", (byte) 36, 45).intern());
            final PaymentServiceErrorCode errorCode;
            final String message;
            if (SDKServiceState.STATE_NOT_INITIALIZED == this.state) {
                errorCode = PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED;
                message = decode("", (byte) 102, 49).intern();
            } else {
                errorCode = PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SDK_INIT_ONGOING;
                message = decode("", (byte) 118, 55).intern();
            }

            Logger.info(PaymentErrorSupport.TAG, decode("", (byte) 68, 35).intern() + errorCode.name()
                    + decode("", (byte) 124, 32).intern());
            Logger.debug(decode("", (byte) 107, 22).intern(), decode("", (byte) 26, 7).intern());
            listener.onError(ErrorFactory.create(errorCode, message));
        } else {
            Logger.warn(PaymentErrorSupport.TAG, decode("", (byte) 81, 41).intern());
        }
    }

    /**
     * Decodes an embedded string pair by pair through the character table.
     */
    private static String decode(final String encoded, final byte offset, final int length) {
        final char[] source = encoded != null ? encoded.toCharArray() : null;
        final char[] result = new char[length];
        int count = length;
        if (count % 2 != 0) {
            count--;
            result[count] = (char) (source[count] - offset);
        }
        if (count > 1) {
            for (int index = 0; index < count; index += 2) {
                final char first = source[index];
                final char second = source[index + 1];
                if (first == second) {
                    result[index] = (char) (first - offset);
                    result[index + 1] = (char) (second - offset);
                } else {
                    final int firstColumn = PairTable.column(first, key);
                    final int firstRow = PairTable.row(first, key);
                    final int secondColumn = PairTable.column(second, key);
                    final int secondRow = PairTable.row(second, key);
                    if (firstRow == secondRow) {
                        // Same row: shift both columns.
                        result[index] = table[PairTable.cell(PairTable.shift(firstColumn, key), firstRow, key)];
                        result[index + 1] = table[PairTable.cell(PairTable.shift(secondColumn, key), secondRow, key)];
                    } else if (firstColumn == secondColumn) {
                        // Same column: shift both rows.
                        result[index] = table[PairTable.cell(firstColumn, PairTable.shift(firstRow, key), key)];
                        result[index + 1] = table[PairTable.cell(secondColumn, PairTable.shift(secondRow, key), key)];
                    } else {
                        // Rectangle: swap the rows.
                        result[index] = table[PairTable.cell(firstColumn, secondRow, key)];
                        result[index + 1] = table[PairTable.cell(secondColumn, firstRow, key)];
                    }
                }
            }
        }
        return new String(result);
    }
}
