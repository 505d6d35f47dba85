package util.apdu;

import android.os.Bundle;

/**
 * Command processor abstraction.<br />
 */
public interface CommandProcessor
{
    //CHECKSTYLE CONSTANT:OFF
    /* APDU byte constants. */
    byte[] PAYLOAD_A = new byte[] { 106, -126 };

    byte[] PAYLOAD_B = new byte[] { 0, 110, 0 };

    byte[] PAYLOAD_C = new byte[] { 0, 109, 0 };

    byte[] PAYLOAD_D = new byte[] { 106, -16 };

    byte[] PAYLOAD_E = new byte[] { 0, 106, -127 };

    byte[] PAYLOAD_F = new byte[] { 0, 127, -126 };

    byte[] PAYLOAD_G = new byte[] { 0, 127, -125 };

    byte[] PAYLOAD_H = new byte[] { 0, 127, -124 };

    byte[] PAYLOAD_I = new byte[] { 0, 127, -123 };

    byte[] PAYLOAD_J = new byte[] { 111, 0 };

    byte[] PAYLOAD_K = new byte[] { 105, -123 };
    //CHECKSTYLE CONSTANT:ON

    /**
     * Processes a command.
     *
     * @param commandApdu the command apdu
     * @param extras the extras
     *
     * @return the byte[]
     */
    byte[] processCommand(byte[] commandApdu, Bundle extras);

    /**
     * Processes a command with additional data.
     *
     * @param commandApdu the command apdu
     * @param extras the extras
     * @param otherData the other data
     *
     * @return the byte[]
     */
    byte[] processWithExtra(byte[] commandApdu, Bundle extras, byte[] otherData);

    /**
     * Processes a response.
     *
     * @param commandApdu the command apdu
     * @param extras the extras
     *
     * @return the byte[]
     */
    byte[] processResponse(byte[] commandApdu, Bundle extras);

    /**
     * Returns the name of this processor.
     *
     * @return String
     */
    String getProcessorName();
}
