/*
 * Holds fixed, human-readable message strings that report whether a card profile passed its
 * checks: VALID for success, and one ERROR_MSG_ constant for each field that can be missing, null,
 * empty or in the wrong state. The constants are grouped by the area of the profile they describe:
 * common card data, EMV application data, records, alternate AID data, ODA data and credential
 * counters. Each is a compile-time constant, so Java copies its text into any class that reads it,
 * and an edited message takes effect there only after that class is recompiled.
 */
package com.welrotec.mfs.mwsdk.dcm;

/**
 * This Class Hold the ERROR MESSAGE from the DCM
 *
 */

public final class DCMErrorMessage {
    /**
     * Private so that this constants-only class cannot be instantiated, and being final it cannot
     * be subclassed either.
     */
    private DCMErrorMessage() {}

    /**
     * Returned when it is a valid profile.
     */
    public static final String  VALID = "Valid Profile.";

    // Common
    public static final String  ERROR_MSG_TOKENID_MISSING = "TokenID is missing inside the profile.";
    /**
     * Scheme and DC_SCHEME are reported separately, so a profile can fail on one while the other
     * is present.
     */
    public static final String  ERROR_MSG_SCHEME_MISSING = "Scheme is missing inside the profile.";
    public static final String  ERROR_MSG_DC_SCHEME_MISSING = "DC_SCHEME is missing inside the profile.";
    /**
     * Reports the case where both token identifiers are absent together, as distinct from the
     * single TokenID message above.
     */
    public static final String  ERROR_MSG_BOTH_TOKENID_MISSING = "Both tokenIDs are missing inside the profile.";
    public static final String  ERROR_MSG_ADDITIONAL_DATA_MISSING = "Additional data is missing inside the profile.";
    public static final String  ERROR_MSG_PRODUCTID_MISSING = "ProductID is missing inside the profile.";
    public static final String  ERROR_MSG_PAN_LAST4DIGITS_MISSING = "Pan last 4 digits are missing inside the profile.";
    public static final String  ERROR_MSG_PAN_EXPIRY_DATE_MISSING = "Pan expiry date is missing inside the profile.";

    // EMV
    public static final String ERROR_MSG_PPSE_FCI_MISSING = "PPSE FCI is missing inside the profile";
    /**
     * The AID messages name the nested field that is absent, so the text tells a missing AID Info
     * block apart from a missing field inside it.
     */
    public static final String ERROR_MSG_AIDINFO_MISSING = "AID Info is missing inside the profile.";
    public static final String ERROR_MSG_AIDINFO_AID_MISSING = "AID is missing inside the AID Info.";
    public static final String ERROR_MSG_AIDINFO_PAYMENT_FCI_MISSING = "PaymentFci is missing inside the profile.";
    public static final String ERROR_MSG_AIDINFO_GPORESPONSE_MISSING = "GPOResponse is missing inside the profile";
    public static final String ERROR_MSG_AIDINFO_CAP_MISSING = "Cap is missing inside the profile.";

    /**
     * The record messages cover the record list itself and then the SFI, record number and value
     * of each entry.
     */
    public static final String ERROR_MSG_RECORDS_MISSING = "Records are missing inside the profile.";
    public static final String ERROR_MSG_RECORDS_SFI_MISSING = "SFI is missing.";
    public static final String ERROR_MSG_RECORDS_RECORDNUMBER_MISSING = "RecordNumber is missing";
    public static final String ERROR_MSG_RECORDS_RECORDVALUE_MISSING = "RecordValue is missing.";

    /**
     * These mirror the primary AID Info messages, plus GPOResponseODA, so that failures in the
     * alternate AID data are told apart from failures in the primary data.
     */
    public static final String  ERROR_MSG_ALTERNATE_AIDINFO_AID_MISSING = "Alternate AID is missing.";
    public static final String  ERROR_MSG_ALTERNATE_AIDINFO_PAYMENT_FCI_MISSING  = "Alternate PaymentFci is missing.";
    public static final String  ERROR_MSG_ALTERNATE_AIDINFO_GPORESPONSE_MISSING = "Alternate GPOResponse is missing.";
    public static final String  ERROR_MSG_ALTERNATE_GPORESPONSEODA_MISSING = "Alternate GPOResponseODA is missing.";
    public static final String  ERROR_MSG_ALTERNATE_AIDINFO_CAP_MISSING = "Alternate Cap is missing.";

    /**
     * The ODA messages cover the certificate expiry held in the additional data, the private key
     * and the ODA GPO response.
     */
    public static final String  ERROR_MSG_ADDITIONAL_DATA_ODA_CERTIFICATE_EXPIRY_MISSING = "ODA Certificate Expriry Date is missing.";
    public static final String  ERROR_MSG_ODA_PRIVATE_KEY_MISSING = "ODA Private Key is missing.";
    public static final String  ERROR_MSG_ODA_GPORESPONSEODA_MISSING = "GPOResponse ODA is missing.";

    /**
     * From here on the wording is "null or empty" rather than "missing", so one message covers
     * both an absent value and a blank one.
     */
    public static final String  ERROR_MSG_NUMBER_OF_CREDS_NULL = "Number of creds is  null or empty.";
    public static final String  ERROR_MSG_MINIMUM_PAYMENT_CREDS_NULL = "Minimum payment creds is  null or empty.";
    /**
     * Unlike its neighbours, this message reports a value that is present but holds an
     * unacceptable state.
     */
    public static final String  ERROR_MSG_WRONG_DIGITALIZED_CARD_STATE = "Digitalized card state is wrong.";
    public static final String  ERROR_MSG_CARD_HAS_PROVISIONED_NULL = "CARD_HAS_PROVISIONED is  null or empty.";
    public static final String  ERROR_MSG_NEXT_ATC_INDEX_NULL = "Next Atc Index is null or empty.";
    public static final String  ERROR_MSG_CACHED_ATC_NULL = "Cached ATC is  null or empty." ;
    public static final String  ERROR_MSG_KEY_TYPE_NULL = "Key Type is  null or empty.";
    public static final String  ERROR_MSG_MINDAY_NULL = "MINDAY is  null or empty.";
    public static final String  ERROR_MSG_ATC_START_INDEX_NULL = "Atc start index is  null or empty.";
    public static final String  ERROR_MSG_REP_COUNTER_NULL = "Rep Counter is  null or empty.";
    public static final String  ERROR_MSG_LUK_PAY_REMAINING_NULL = "Luk Pay Remaining is  null or empty.";
    public static final String  ERROR_MSG_ATC_NULL = "ATC is  null or empty.";

    public static final String  ERROR_MSG_CONTACTLESS_DATA_MISSING = "Contactless data is null or empty";
    /**
     * "Creds Status is null or empty"
     */
    public static final String ERROR_MSG_CREDS_STATUS_NULL = "Creds Status is null or empty";
    /**
     * "Key Expiry Date is null or empty"
     */
    public static final String ERROR_MSG_KEY_EXPIRY_DATE_NULL = "Key Expiry Date is null or empty";
    /**
     * "TimeStamp is null or empty"
     */
    public static final String ERROR_MSG_TIMESTAMP_NULL = "TimeStamp is null or empty";
    /**
     * "DKI is null or empty"
     */
    public static final String ERROR_MSG_DKI_NULL = "DKI is null or empty";
    /**
     * "DKI is null or empty"
     */
    public static final String ERROR_MSG_MAX_NO_OF_PAYMENT_NULL = "DKI is null or empty";
    /**
     * "DKI is null or empty"
     */
    public static final String ERROR_MSG_PAYMENT_TYPE_NULL = "DKI is null or empty";
    /**
     * "Diversifier is null or empty"
     */
    public static final String ERROR_MSG_DIVERSIFIER_NULL = "Diversifier is null or empty";
    /**
     * "DigitalCard ID is null or empty"
     */
    public static final String ERROR_MSG_DIGITAL_CARD_ID_NULL = "DigitalCard ID is null or empty";
    /**
     * "Device Suspicious"
     */
	public static final String ERROR_MSG_DEVICE_SUSPICIOUS = "Device Suspicious";
}
