/*
 * Collects SEQUENCE elements: add unwraps each Encodable to its Bouncy Castle value at once, and
 * VectorSequence reads the finished vector.
 */
package util.encoding.asn1.core;

import org.bouncycastle.asn1.ASN1EncodableVector;

/**
 * The elements of a SEQUENCE being built.
 */
public class EncodableVector {
    private final ASN1EncodableVector elements = new ASN1EncodableVector();

    public void add(Encodable element) {
        elements.add(Primitive.bc(element));
    }

    ASN1EncodableVector elements() {
        return elements;
    }
}
