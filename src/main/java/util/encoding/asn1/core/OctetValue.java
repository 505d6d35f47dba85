/*
 * Holds an OCTET STRING, made by Primitive.of for parsed octet values or by getInstance from a
 * tagged field, with explicit choosing wrapped or implicit tagging.
 */
package util.encoding.asn1.core;

import org.bouncycastle.asn1.ASN1OctetString;

/**
 * An ASN.1 OCTET STRING.
 */
public class OctetValue extends Primitive {

    OctetValue(ASN1OctetString value) {
        super(value);
    }

    public static OctetValue getInstance(TaggedObject tagged, boolean explicit) {
        return new OctetValue(ASN1OctetString.getInstance(tagged.tagged(), explicit));
    }
}
