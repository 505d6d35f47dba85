/*
 * Wraps one ASN.1 primitive and returns it from toPrimitive(). getInstance is the only way to
 * build one: it passes null and existing instances through and converts any other Encodable by
 * taking its primitive.
 */
package util.codec6;

import util.encoding.asn1.core.Encodable;
import util.encoding.asn1.core.EncodableObject;
import util.encoding.asn1.core.Primitive;

/**
 * The untagged alternative of ContentWrapper: a value carried as it is.
 */
public final class DirectContent extends EncodableObject {
    private final Primitive value;

    private DirectContent(Primitive value) {
        this.value = value;
    }

    public static DirectContent getInstance(Object object) {
        // Null comes back as null rather than being rejected, and a DirectContent comes back as
        // the same object.
        if (object == null || object instanceof DirectContent) {
            return (DirectContent) object;
        }
        if (object instanceof Encodable) {
            return new DirectContent(((Encodable) object).toPrimitive());
        }
        // Any object that is not ASN.1, such as a String, is rejected, with its class name in the
        // message.
        throw new IllegalArgumentException("not ASN.1: " + object.getClass().getName());
    }

    @Override
    public Primitive toPrimitive() {
        return value;
    }
}
