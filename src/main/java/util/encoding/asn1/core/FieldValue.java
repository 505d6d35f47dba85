/*
 * Reads a tagged field through Bouncy Castle's OCTET STRING reader: explicit true expects an OCTET
 * STRING inside the tag, and false takes the tag's own content as the octets.
 */
package util.encoding.asn1.core;

import org.bouncycastle.asn1.ASN1OctetString;

/**
 * The content of a tagged field, kept as its content octets: tagged again with the same tag, it
 * encodes as it came.
 */
public class FieldValue extends OctetValue {

    FieldValue(ASN1OctetString value) {
        super(value);
    }

    public static FieldValue getInstance(TaggedObject tagged, boolean explicit) {
        return new FieldValue(ASN1OctetString.getInstance(tagged.tagged(), explicit));
    }
}
