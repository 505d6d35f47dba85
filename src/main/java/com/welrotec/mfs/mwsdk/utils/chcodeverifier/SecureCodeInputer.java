package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

/**
 * The secure code inputer is used to receive the pin digits input.<br>
 * <br> It must forward the operations to the plugins that listen to the input. It can also be used to implement specific
 * data input protection mechanisms.<br><br>
 */
public interface SecureCodeInputer {
    /**
     * Adds a new digit to the current list of those.<br> <strong>It must be securely communicated to the plugins</strong>.
     * It might be padded.
     *
     * @param digit The inputed digit.
     */
    void input(byte digit);

    /**
     * Clears all the inputs back to 0.
     */
    void reset();

    /**
     * Finishes the input, pads if required and closes all the resources.
     */
    void finish();
}
