/*
 * Each command goes through a fixed sequence. select may pick a processor and answer directly;
 * otherwise the current processor's processResponse produces the response. processWithExtra then
 * post-processes it, and the header byte is stripped. current, tapping, paymentStarted and
 * paymentSucceeded span one tap and are cleared by onDeactivated, so that a later SELECT counts as
 * a new tap.
 */
package util.apdu;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import java.util.Arrays;

import util.apdu2.ApduHandler;

/**
 * Hands each command APDU of a contactless session to a command processor. A SELECT by name picks
 * the app's processor when the app registered a listener for the AID, else the payment processor;
 * the other commands go to the one picked. A processor's response starts with a header byte (see
 * CustomRAPDUHeaderByte) that the processor acts on and the terminal doesn't get.
 */
public final class ApduRouter {

    public static final ApduRouter INSTANCE = new ApduRouter();

    /** The same router, under the name the payment reset timer reads. */
    public static final ApduRouter instance = INSTANCE;

    /** CLA, INS, P1, P2. */
    private static final int HEADER_LENGTH = 4;

    private static final byte INS_SELECT = (byte) 0xa4;

    private static final byte P1_SELECT_BY_NAME = 4;

    private final DebugFlags session = new DebugFlags();

    private ApduHandler customProcessor;

    private PaymentResponseHandler paymentProcessor;

    private CommandProcessor current;

    /** A SELECT came since the field was last lost. */
    private boolean tapping;

    /** The app was told that a payment transaction started in this tap. */
    private boolean paymentStarted;

    /** The last payment response ended with status word 9000. */
    private boolean paymentSucceeded;

    private ApduRouter() {
    }

    /**
     * @return the session's flags
     */
    public DebugFlags getSession() {
        return session;
    }

    /**
     * @return the session's flags, as {@link #getSession()}
     */
    public DebugFlags current() {
        return getSession();
    }

    /**
     * @param commandApdu the command from the terminal
     * @param extras the extras
     * @return the response to the terminal
     */
    public synchronized byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        // A command too short to hold a header gets PAYLOAD_J; the constant is cloned so the
        // caller can't change the shared array.
        if (commandApdu == null || commandApdu.length < HEADER_LENGTH) {
            return CommandProcessor.PAYLOAD_J.clone();
        }
        byte[] response = null;
        // Only SELECT by name (INS A4, P1 04) switches processors; any other command needs a
        // processor already picked by a SELECT in this tap.
        if (commandApdu[1] == INS_SELECT && commandApdu[2] == P1_SELECT_BY_NAME) {
            response = select(commandApdu, extras);
        } else if (current == null) {
            return CommandProcessor.PAYLOAD_K.clone();
        }
        // A null from select means go on, so the chosen processor's processResponse also answers
        // the SELECT.
        if (response == null) {
            response = current.processResponse(commandApdu, extras);
        }
        if (response == null || response.length == 0) {
            return CommandProcessor.PAYLOAD_J.clone();
        }
        // For the payment processor this stores the command and its response, so an exact repeat
        // is answered from that cache.
        response = current.processWithExtra(commandApdu, extras, response);
        // Drops the header byte; for example, a response {00, 90, 00} reaches the terminal as {90,
        // 00}.
        byte[] rapdu = Arrays.copyOfRange(response, 1, response.length);
        // Only payment responses update the success flag that onDeactivated reports; a trailing 90
        // 00 counts as success.
        if (current == paymentProcessor) {
            paymentSucceeded = rapdu.length >= 2 && rapdu[rapdu.length - 2] == (byte) 0x90
                    && rapdu[rapdu.length - 1] == 0;
        }
        return rapdu;
    }

    private byte[] select(byte[] commandApdu, Bundle extras) {
        // Only the first SELECT after a deactivation starts a tap and advances SessionConfig.
        boolean newTap = !tapping;
        if (newTap) {
            tapping = true;
            SessionConfig.next();
        }
        if (customProcessor == null) {
            customProcessor = new ApduHandler(session);
        }
        customProcessor.processCommand(commandApdu, extras);
        // The custom processor sees every SELECT first; when it has a listener, it takes the
        // commands that follow, and the payment processor never sees this SELECT.
        if (customProcessor.listener != null) {
            current = customProcessor;
            return null;
        }
        if (paymentProcessor == null) {
            paymentProcessor = new PaymentResponseHandler();
        }
        current = paymentProcessor;
        if (newTap && session.getLocked()) {
            // This is the second tap that a plug-in asked for.
            session.setLocked(false);
        }
        byte[] refused = paymentProcessor.processCommand(commandApdu, extras);
        // The app hears of a payment start at most once per tap. It is told only when the payment
        // processor accepts the SELECT by returning null and the session is active.
        if (refused == null && !paymentStarted && session.getActive()) {
            paymentStarted = true;
            PaymentListenerDispatch.notifyTransactionStarted(ConfigHolder.instance.getKey());
        }
        return refused;
    }

    /**
     * The field is lost: the processors and the session's flags are reset, and the app hears of the
     * end of a payment transaction.
     * @param reason the reason Android gives
     */
    public synchronized void onDeactivated(int reason) {
        if (customProcessor != null) {
            customProcessor.release();
        }
        current = null;
        tapping = false;
        // The completion carries the status of the last payment response of this tap.
        if (paymentStarted) {
            paymentStarted = false;
            PaymentListenerDispatch.notifyTransactionCompleted(ConfigHolder.instance.getKey(),
                    new TransactionContext(PaymentType.CONTACTLESS, paymentSucceeded));
        }
        session.reset();
    }
}
