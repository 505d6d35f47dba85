/*
 * Exposes the tag number, and through tagged() the raw Bouncy Castle object that the tagged
 * getInstance readers unwrap; a [2] tag gives getTagNumber 2.
 */
package util.encoding.asn1.core;

import org.bouncycastle.asn1.ASN1TaggedObject;

/**
 * A context-tagged ASN.1 value ([n]).
 */
public class TaggedObject extends Primitive {

    TaggedObject(ASN1TaggedObject value) {
        super(value);
    }

    ASN1TaggedObject tagged() {
        return (ASN1TaggedObject) value;
    }

    public int getTagNumber() {
        return tagged().getTagNo();
    }
}
