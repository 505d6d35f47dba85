/*
 * Gives payment processors a one-entry replay cache. processResponse returns the stored response
 * when the terminal repeats the exact previous command. handleResult, reached through
 * processWithExtra, stores each command with its final response. An empty array from
 * processResponse signals that no cached answer exists.
 */
package util.apdu;

import android.os.Bundle;

import java.util.Arrays;

/**
 * Base of the payment command processor. Its responses start with a header byte (see
 * CustomRAPDUHeaderByte); a command that the terminal sends again gets the response it got before,
 * else the subclass asks the payment engine.
 */
public abstract class BasePaymentHandler implements CommandProcessor {

    /** The response to the last command. */
    byte[] cache;

    private byte[] cachedCommand;

    /**
     * Checks a SELECT before the exchange.
     * @return the response, or null to go on
     */
    public byte[] processRequest(byte[] commandApdu, Bundle extras) {
        // By default every SELECT is accepted; a subclass overrides this to refuse one.
        return null;
    }

    /**
     * @return null without a command, the cached response to a repeated command, else an empty
     *         array: the subclass asks the engine
     */
    @Override
    public byte[] processResponse(byte[] commandApdu, Bundle extras) {
        if (commandApdu == null) {
            return null;
        }
        // Arrays.equals compares by content, and only the last command is kept; for example,
        // commands A, B, A get no cache hit on the second A.
        if (cache != null && Arrays.equals(commandApdu, cachedCommand)) {
            return cache;
        }
        return new byte[0];
    }

    /**
     * Keeps the response to the command.
     * @return the response
     */
    public byte[] handleResult(byte[] commandApdu, Bundle extras, byte[] response) {
        // Keeps the arrays themselves, not copies, so neither may be changed afterwards.
        cachedCommand = commandApdu;
        cache = response;
        return response;
    }

    public abstract String getDescription();

    @Override
    public byte[] processCommand(byte[] commandApdu, Bundle extras) {
        return processRequest(commandApdu, extras);
    }

    @Override
    public byte[] processWithExtra(byte[] commandApdu, Bundle extras, byte[] otherData) {
        return handleResult(commandApdu, extras, otherData);
    }

    @Override
    public String getProcessorName() {
        return getDescription();
    }
}
