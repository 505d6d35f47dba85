/*
 * Holds shared single-byte array constants, where the number in each name matches the one byte its
 * array holds, so code12 is {12}. The set covers 1 to 6, 8 to 25 and 32, and is listed in string
 * order of the names rather than numeric order.
 */
package util.channel;

public interface PaymentCodes {
    /**
     * Interface fields are implicitly public static final, but final fixes only the reference. The
     * single element stays writable, and every user shares the same array instance.
     */
    public static final byte[] code1 = new byte[]{1};
    public static final byte[] code10 = new byte[]{10};
    public static final byte[] code11 = new byte[]{11};
    public static final byte[] code12 = new byte[]{12};
    public static final byte[] code13 = new byte[]{13};
    public static final byte[] code14 = new byte[]{14};
    public static final byte[] code15 = new byte[]{15};
    public static final byte[] code16 = new byte[]{16};
    public static final byte[] code17 = new byte[]{17};
    public static final byte[] code18 = new byte[]{18};
    public static final byte[] code19 = new byte[]{19};
    public static final byte[] code2 = new byte[]{2};
    public static final byte[] code20 = new byte[]{20};
    public static final byte[] code21 = new byte[]{21};
    public static final byte[] code22 = new byte[]{22};
    public static final byte[] code23 = new byte[]{23};
    public static final byte[] code24 = new byte[]{24};
    public static final byte[] code25 = new byte[]{25};
    public static final byte[] code3 = new byte[]{3};
    public static final byte[] code32 = new byte[]{32};
    public static final byte[] code4 = new byte[]{4};
    public static final byte[] code5 = new byte[]{5};
    public static final byte[] code6 = new byte[]{6};
    public static final byte[] code8 = new byte[]{8};
    public static final byte[] code9 = new byte[]{9};
}
