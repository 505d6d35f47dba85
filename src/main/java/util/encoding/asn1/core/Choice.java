package util.encoding.asn1.core;

/**
 * Marks a structure that is an ASN.1 CHOICE: its form is the form of the chosen alternative.
 */
public interface Choice {
}
