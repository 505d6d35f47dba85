/*
 * Holds one push message from the provisioning service. It guards its parameter array by cloning
 * it both on the way in and on the way out.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

import java.util.Arrays;

/**
 * Message sent by the provisioning service with a push: its id, name, parameters and severity.
 */
public class ProvisioningServiceMessage {

    private final String messageId;
    private final String messageName;
    private final String[] parameters;
    private final MessageClassification messageClassification;

    public ProvisioningServiceMessage(String messageId, String messageName, String[] parameters,
                                      MessageClassification messageClassification) {
        this.messageId = messageId;
        this.messageName = messageName;
        // Cloning keeps the caller's later writes to its array out of this message; null stays
        // null.
        this.parameters = parameters == null ? null : parameters.clone();
        this.messageClassification = messageClassification;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageName() {
        return messageName;
    }

    public String[] getParameters() {
        // Each call returns a fresh clone, so a caller can change it without affecting the message
        // or other callers.
        return parameters == null ? null : parameters.clone();
    }

    public MessageClassification getMessageClassification() {
        return messageClassification;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the parameters as "[a, b]", or "null" when there are none.
        return messageId + " " + messageName + " " + Arrays.toString(parameters) + " " + messageClassification;
    }
}
