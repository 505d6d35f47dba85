/*
 * Holds an OBJECT IDENTIFIER; getInstance takes a Primitive, Encodable or DER bytes through
 * Primitive.from and throws IllegalArgumentException naming the value when the result is any other
 * kind.
 */
package util.encoding.asn1.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * An ASN.1 OBJECT IDENTIFIER.
 */
public class TypeIdentifier extends Primitive {

    TypeIdentifier(ASN1ObjectIdentifier value) {
        super(value);
    }

    public static TypeIdentifier getInstance(Object object) {
        Primitive primitive = from(object);
        if (primitive instanceof TypeIdentifier) {
            return (TypeIdentifier) primitive;
        }
        throw new IllegalArgumentException("not an OBJECT IDENTIFIER: " + primitive);
    }
}
