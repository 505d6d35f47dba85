/*
 * Builds a DER SEQUENCE from an EncodableVector's elements, readable through Sequence's size and
 * getObjectAt.
 */
package util.encoding.asn1.core;

import org.bouncycastle.asn1.DERSequence;

/**
 * A SEQUENCE made of the elements of an EncodableVector (DER).
 */
public class VectorSequence extends Sequence {
    public VectorSequence(EncodableVector vector) {
        super(new DERSequence(vector.elements()));
    }
}
