/*
 * Holds a card's additional payment data as byte values keyed by path. It lists the paths in a
 * stable order and throws on a path it does not hold.
 */
package com.welrotec.mfs.mwsdk.dcm;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Additional payment data of a digitalized card: values by their path.
 */
public final class DigitalizedCardAdditionalPaymentData {

    private final Map<String, byte[]> values;

    public DigitalizedCardAdditionalPaymentData(Map<String, byte[]> values) {
        // Copying into a LinkedHashMap keeps the caller's later map changes out. It also fixes
        // getPaths to the source map's iteration order.
        this.values = new LinkedHashMap<>(values);
    }

    public String[] getPaths() {
        return values.keySet().toArray(new String[0]);
    }

    public byte[] getValue(String path) throws InternalComponentException {
        byte[] value = values.get(path);
        // An unknown path, or one mapped to null, throws with the path as the message.
        if (value == null) {
            throw new InternalComponentException(path);
        }
        return value;
    }
}
