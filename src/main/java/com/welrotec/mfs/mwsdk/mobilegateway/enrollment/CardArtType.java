/*
 * Names each kind of card art that a CardArt bitmap request can ask for.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public enum CardArtType {
    BANK_LOGO,
    SCHEME_LOGO,
    CARD_BACKGROUND,
    CARD_BACKGROUND_COMBINED,
    CO_BRAND_LOGO,
    CARD_ICON
}
