/*
 * Integer codes for digitalized card operation outcomes; NO_ERROR is -1, outside the 1011–1017
 * failure range, so success never collides with a failure code.
 */
package com.welrotec.mfs.mwsdk.dcm;

/**
 * Error codes for digitalized card operations.
 */
public final class DigitalizedCardErrorCodes {
	static public final int NO_ERROR = -1 ;

	static public final int CARD_NOT_EXISTING = 1011 ;
	static public final int CARD_NOT_ACTIVE = 1012;
	static public final int CARD_NOT_DEFAULT_CARD = 1013 ;
	static public final int CD_CVM_REQUIRED = 1015;
	static public final int NULL_CONTEXT =  1016;
    static public final int SDK_NOT_INITIALIZED =  1017;

    private DigitalizedCardErrorCodes() {}
}
