/*
 * A value holder pairing a token id with its authentication state and a cvm string, all fixed at
 * construction.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Authentication state of a card's token as the provisioning service reports it.
 */
public class AuthenticationState {

    /**
     * Only two states exist: the token is authenticated, or it still needs authentication.
     */
    public enum State {
        AUTHENTICATED,
        NEEDS_AUTHENTICATION
    }

    private final String tokenID;
    private final State state;
    private final String cvm;

    public AuthenticationState(String tokenID, State state, String cvm) {
        this.tokenID = tokenID;
        this.state = state;
        this.cvm = cvm;
    }

    public String getTokenID() {
        return tokenID;
    }

    public State getState() {
        return state;
    }

    public String getCvm() {
        return cvm;
    }
}
