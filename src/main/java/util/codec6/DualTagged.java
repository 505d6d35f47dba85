/*
 * Reads and writes a sequence with at most two optional fields, each implicitly tagged: tag 0
 * fills firstTagged and tag 1 fills secondTagged. The private constructor does all the parsing
 * from a Sequence, and the getInstance overloads only convert their input into a Sequence first.
 * toPrimitive writes the fields back in tag order and leaves out null ones, so parsing its output
 * gives back the same fields. Sequences of the wrong size, or with one element carrying an unknown
 * tag, are rejected with an exception whose text decodeString builds from its static tables.
 */
package util.codec6;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import util.encoding.asn1.core.EncodableObject;
import util.encoding.asn1.core.EncodableVector;
import util.encoding.asn1.core.FieldValue;
import util.encoding.asn1.core.Primitive;
import util.encoding.asn1.core.Sequence;
import util.encoding.asn1.core.TaggedObject;
import util.encoding.asn1.core.TaggedValue;
import util.encoding.asn1.core.VectorSequence;

public final class DualTagged
        extends EncodableObject {
    /**
     * keyOffset, keyBase and keySeed are fixed offsets used in every decodeString call.
     * encodedBytes is read whenever it is non-null, and encodedShorts only when it is null.
     */
    private static int keyOffset = -1536059784;
    private static int keyBase = 122;
    private static int keySeed = 959309767;
    private static byte[] encodedBytes = new byte[0];
    private static short[] encodedShorts;

    /**
     * Either field may stay null: an empty sequence leaves both null, and a single element sets
     * only one.
     */
    private FieldValue firstTagged;
    private FieldValue secondTagged;

    private DualTagged(Sequence paramSequence) {
        switch (paramSequence.size()) {
            case 0:
                return;
            case 1:
                TaggedObject localTagged = (TaggedObject) paramSequence.getObjectAt(0);
                // With a single element, its tag number decides which field it fills, so a lone
                // tag 1 element fills secondTagged and firstTagged stays null.
                switch (localTagged.getTagNumber()) {
                    case 0:
                        this.firstTagged = FieldValue.getInstance(localTagged, false);
                        return;
                    case 1:
                        this.secondTagged = FieldValue.getInstance(localTagged, false);
                        return;
                }
                // The values below come from framework calls and become the arguments of
                // decodeString; the tag number that was not accepted is appended to the message.
                int i2 = -ExpandableListView.getPackedPositionType(0L);
                int i3 = (byte) KeyEvent.getModifierMetaStateMask();
                int i = (byte) (TextUtils.indexOf("", '0', 0, 0) + 1);
                int i4 = TextUtils.lastIndexOf("", '0');
                int i5 = -TextUtils.indexOf("", "", 0);
                String str = decodeString((i2 & 0x5B8E6988) + (i2 | 0x5B8E6988), (i3 & 0xFFFFFF86) + (i3 | 0xFFFFFF86),
                        (byte) i, (short) (i4 + 1),
                        0xC6D2187B - i5).intern();
                throw new IllegalArgumentException(str + localTagged.getTagNumber());
            case 2:
                // With two elements, the fields are filled by position and the tag numbers are not
                // read.
                this.firstTagged = FieldValue.getInstance((TaggedObject) paramSequence.getObjectAt(0), false);
                this.secondTagged = FieldValue.getInstance((TaggedObject) paramSequence.getObjectAt(1), false);
                return;
            default:
                // Sequences of more than two elements reach this branch and throw a message
                // decoded from the tables.
                int i1 = 1536059811 - TextUtils.getOffsetBefore("", 0);
                int i6 = -124 - ~-MotionEvent.axisFromString("") - 1;
                float f = PointF.length(0.0F, 0.0F);
                byte b = (byte) (f > 0.0F ? 1 : f == 0.0F ? 0 : -1);
                f = PointF.length(0.0F, 0.0F);
                short s = (short) (f > 0.0F ? 1 : f == 0.0F ? 0 : -1);
                int j = Color.alpha(0);
                throw new IllegalArgumentException(
                        decodeString(i1, i6, b, s, ((j | 0xC6D21888) << 1) - (j ^ 0xC6D21888)).intern());
        }
    }

    /**
     * The boolean is passed unchanged to Sequence.getInstance and controls how the tagged object
     * is unwrapped into the sequence.
     */
    public static DualTagged getInstance(TaggedObject paramObject, boolean paramBoolean) {
        return getInstance(Sequence.getInstance(paramObject, paramBoolean));
    }

    public static DualTagged getInstance(Object paramObject) {
        if (paramObject instanceof DualTagged) {
            return (DualTagged) paramObject;
        }
        if (paramObject != null) {
            return new DualTagged(Sequence.getInstance(paramObject));
        }
        return null;
    }

    @Override
    public Primitive toPrimitive() {
        // Example: an instance with only secondTagged set encodes as a one-element sequence with
        // tag 1, which the constructor's single-element branch maps back to secondTagged.
        EncodableVector localVector = new EncodableVector();
        if (this.firstTagged != null) {
            localVector.add(new TaggedValue(false, 0, this.firstTagged));
        }
        if (this.secondTagged != null) {
            localVector.add(new TaggedValue(false, 1, this.secondTagged));
        }
        return new VectorSequence(localVector);
    }

    // Rebuilds a string from the encoded tables; a length of -1 means the length is read from the table.
    private static String decodeString(int p1, int p3, byte p5, short p6, int p7) {
        StringBuilder decoded = new StringBuilder();
        // keyBase is added to p3 to get the length, and a result of -1 means the real length is
        // stored in the table at p1 + keyOffset instead.
        int length = p3 + keyBase;
        int p10 = length == -1 ? 1 : 0;
        if (p10 != 0) {
            if (encodedBytes != null) {
                length = (byte) (encodedBytes[p1 + keyOffset] + keyBase);
            } else {
                length = (short) (encodedShorts[p1 + keyOffset] + keyBase);
            }
        }
        if (length > 0) {
            // Reading goes backwards from the last index. When the length came from the table, p10
            // shifts the start by one so the length cell is skipped. For length 3 read from the
            // table, the loop reads base+2 and then base+1, where base is p1 + keyOffset.
            int index = p1 + length - 2 + keyOffset + p10;
            // The first char comes only from p7 and keySeed. Each later char is the previous one
            // plus the next table entry after adding p6 and XOR with p5, with char arithmetic
            // wrapping modulo 65536.
            char p4 = (char) (p7 + keySeed);
            decoded.append(p4);
            for (int n = 1; n < length; n++) {
                if (encodedBytes != null) {
                    p4 += (byte) (encodedBytes[index--] + p6) ^ p5;
                } else {
                    p4 += (short) (encodedShorts[index--] + p6) ^ p5;
                }
                decoded.append(p4);
            }
        }
        return decoded.toString();
    }
}
