/*
 * Holds a two-element sequence whose first element is parsed as a TypeIdentifier and whose second
 * is kept as an unparsed Encodable. getInstance passes existing instances through, returns null
 * for null, and otherwise builds a Sequence and hands it to the constructor. toPrimitive writes
 * the two elements back in the same order.
 */
package util.codec6;

import util.encoding.asn1.core.Encodable;
import util.encoding.asn1.core.EncodableObject;
import util.encoding.asn1.core.EncodableVector;
import util.encoding.asn1.core.Primitive;
import util.encoding.asn1.core.Sequence;
import util.encoding.asn1.core.TaggedObject;
import util.encoding.asn1.core.TypeIdentifier;
import util.encoding.asn1.core.VectorSequence;

public final class SequencePair
        extends EncodableObject {
    private TypeIdentifier firstElement;
    private Encodable secondElement;

    public SequencePair(Sequence paramSequence) {
        // The sequence needs at least two elements, and any elements after index 1 are ignored and
        // dropped when the pair is encoded again.
        this.firstElement = TypeIdentifier.getInstance(paramSequence.getObjectAt(0));
        this.secondElement = paramSequence.getObjectAt(1);
    }

    public static SequencePair getInstance(TaggedObject paramObject, boolean paramBoolean) {
        return getInstance(Sequence.getInstance(paramObject, paramBoolean));
    }

    public static SequencePair getInstance(Object paramObject) {
        if (paramObject instanceof SequencePair) {
            return (SequencePair) paramObject;
        }
        if (paramObject != null) {
            return new SequencePair(Sequence.getInstance(paramObject));
        }
        return null;
    }

    @Override
    public Primitive toPrimitive() {
        EncodableVector localVector = new EncodableVector();
        localVector.add(this.firstElement);
        localVector.add(this.secondElement);
        VectorSequence localSequence = new VectorSequence(localVector);
        return localSequence;
    }
}
