/*
 * Abstract base that keeps toPrimitive abstract, so every concrete subclass must supply it.
 */
package util.encoding.asn1.core;

/**
 * Base of the ASN.1 structures: each tells its primitive form.
 */
public abstract class EncodableObject implements Encodable {
    @Override
    public abstract Primitive toPrimitive();
}
