/*
 * Bridges this package's ASN.1 types and Bouncy Castle: of wraps a Bouncy Castle value in the
 * subclass that matches its runtime type, from turns any accepted input into a Primitive, and bc
 * goes back the other way. Subclasses add typed accessors over the shared value field.
 */
package util.encoding.asn1.core;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

/**
 * An ASN.1 value in its primitive form, held as Bouncy Castle's ASN1Primitive, which does the
 * encoding and parsing. of() gives the subclass that fits the value.
 */
public class Primitive extends EncodableObject {

    /**
     * Package-private so subclasses can cast it to their own Bouncy Castle type.
     */
    final ASN1Primitive value;

    Primitive(ASN1Primitive value) {
        this.value = value;
    }

    static Primitive of(ASN1Encodable encodable) {
        ASN1Primitive value = encodable.toASN1Primitive();
        // Each check is on the primitive form, so a parsed SEQUENCE becomes Sequence and an OCTET
        // STRING becomes OctetValue, never FieldValue; anything else, such as an INTEGER, stays a
        // plain Primitive.
        if (value instanceof ASN1Sequence) {
            return new Sequence((ASN1Sequence) value);
        }
        if (value instanceof ASN1TaggedObject) {
            return new TaggedObject((ASN1TaggedObject) value);
        }
        if (value instanceof ASN1ObjectIdentifier) {
            return new TypeIdentifier((ASN1ObjectIdentifier) value);
        }
        if (value instanceof ASN1OctetString) {
            return new OctetValue((ASN1OctetString) value);
        }
        return new Primitive(value);
    }

    /**
     * The value that an object stands for: a Primitive, an Encodable's form, or DER bytes parsed.
     */
    static Primitive from(Object object) {
        if (object instanceof Primitive) {
            return (Primitive) object;
        }
        if (object instanceof Encodable) {
            return ((Encodable) object).toPrimitive();
        }
        if (object instanceof byte[]) {
            try {
                // Bouncy Castle parses the bytes, and a parse failure becomes
                // IllegalArgumentException with the reason in its message.
                return of(ASN1Primitive.fromByteArray((byte[]) object));
            } catch (IOException e) {
                throw new IllegalArgumentException("not ASN.1: " + e.getMessage(), e);
            }
        }
        // A null object matches no check and fails here with NullPointerException from getClass.
        throw new IllegalArgumentException("not ASN.1: " + object.getClass().getName());
    }

    static ASN1Encodable bc(Encodable encodable) {
        return encodable.toPrimitive().value;
    }

    @Override
    public Primitive toPrimitive() {
        return this;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
