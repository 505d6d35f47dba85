/*
 * Typed view of a SEQUENCE: getInstance accepts anything Primitive.from accepts but rejects other
 * kinds, and the element accessors read the held Bouncy Castle sequence.
 */
package util.encoding.asn1.core;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * An ASN.1 SEQUENCE.
 */
public class Sequence extends Primitive {

    Sequence(ASN1Sequence value) {
        super(value);
    }

    public static Sequence getInstance(Object object) {
        Primitive primitive = from(object);
        if (primitive instanceof Sequence) {
            return (Sequence) primitive;
        }
        throw new IllegalArgumentException("not a SEQUENCE: " + primitive);
    }

    public static Sequence getInstance(TaggedObject tagged, boolean explicit) {
        return new Sequence(ASN1Sequence.getInstance(tagged.tagged(), explicit));
    }

    public int size() {
        return ((ASN1Sequence) value).size();
    }

    public Encodable getObjectAt(int index) {
        // Wraps afresh on each call, so a nested SEQUENCE comes back as Sequence and a tagged
        // element as TaggedObject.
        return of(((ASN1Sequence) value).getObjectAt(index));
    }
}
