/*
 * Turns stored byte arrays back into enum constants by reading an int ordinal, so stored values
 * depend on the constants' declaration order.
 */
package util.payment.result;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

import util.aid.CardConfig;
import util.arrays.ByteUtils;

/**
 * Reads the card state and the card configuration from their stored bytes, each the ordinal of
 * its constant.
 */
final class ErrorCodesCardCodec {

    private ErrorCodesCardCodec() {
    }

    static DigitalizedCardState toFlag(byte[] bytes) {
        int ordinal = ByteUtils.toInt(bytes);
        DigitalizedCardState[] states = DigitalizedCardState.values();
        // An out-of-range ordinal, negative or too large, maps to UNKNOWN. For example, -1 gives
        // UNKNOWN.
        return ordinal >= 0 && ordinal < states.length ? states[ordinal] : DigitalizedCardState.UNKNOWN;
    }

    static CardConfig toConfig(byte[] bytes) {
        int ordinal = ByteUtils.toInt(bytes);
        CardConfig[] configs = CardConfig.values();
        // An unknown ordinal gives null here rather than a default, so callers must handle null.
        return ordinal >= 0 && ordinal < configs.length ? configs[ordinal] : null;
    }
}
