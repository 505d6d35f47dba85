/*
 * The one conversion every ASN.1 wrapper here offers: yielding its Primitive form.
 */
package util.encoding.asn1.core;

/**
 * Anything that has an ASN.1 form.
 */
public interface Encodable {
    Primitive toPrimitive();
}
