/*
 * Builds a DER tagged value from any Encodable by unwrapping it with bc; reading it back goes
 * through TaggedObject's accessors.
 */
package util.encoding.asn1.core;

import org.bouncycastle.asn1.DERTaggedObject;

/**
 * A value given a context tag, explicitly (wrapped) or implicitly (its tag replaced), in DER.
 */
public class TaggedValue extends TaggedObject {
    public TaggedValue(boolean explicit, int tagNumber, Encodable object) {
        super(new DERTaggedObject(explicit, tagNumber, bc(object)));
    }
}
