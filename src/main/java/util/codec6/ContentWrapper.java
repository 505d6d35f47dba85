/*
 * Wraps a value that is one of three kinds: a DirectContent, an OctetValue held under implicit tag
 * 0, or any other Primitive. getInstance turns an arbitrary object into a wrapper by testing those
 * kinds in order and rejects anything else. getContent reverses the wrapping by reading the tagged
 * form back as an OctetValue, and otherwise hands the content to DirectContent. toPrimitive
 * encodes by delegating to whichever object is stored, so the wrapper adds no structure of its
 * own.
 */
package util.codec6;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.encoding.asn1.core.Choice;
import util.encoding.asn1.core.Encodable;
import util.encoding.asn1.core.EncodableObject;
import util.encoding.asn1.core.OctetValue;
import util.encoding.asn1.core.Primitive;
import util.encoding.asn1.core.TaggedObject;
import util.encoding.asn1.core.TaggedValue;
import util.encoding.text.cipher.GridMath;

public final class ContentWrapper
        extends EncodableObject
        implements Choice {
    /**
     * Grid key that decodeChars passes to every GridMath call; it stays fixed for all decodes.
     */
    private static char keyChar = '\005';
    /**
     * Alphabet that decodeChars indexes with GridMath.cellIndex results, so every cell index must
     * fall inside it.
     */
    private static char[] encodedChars = new char[0];

    /**
     * Holds whichever form a constructor stored; isTagged and getContent tell the forms apart by
     * testing for TaggedObject.
     */
    private Encodable content;

    public ContentWrapper(DirectContent paramContent) {
        this.content = paramContent;
    }

    public ContentWrapper(OctetValue paramObject) {
        // The false flag here matches the false that getContent passes to OctetValue.getInstance,
        // so an octet value wrapped here reads back as the same octet value.
        this.content = new TaggedValue(false, 0, paramObject);
    }

    public ContentWrapper(Primitive paramPrimitive) {
        this.content = paramPrimitive;
    }

    /**
     * Null and existing wrappers are returned as they are. DirectContent is tested before
     * OctetValue and Primitive, so an object matching more than one of these takes the first
     * constructor that fits.
     */
    public static ContentWrapper getInstance(Object paramObject) {
        if (paramObject == null || paramObject instanceof ContentWrapper) {
            return (ContentWrapper) paramObject;
        }
        if (paramObject instanceof DirectContent) {
            return new ContentWrapper((DirectContent) paramObject);
        }
        if (paramObject instanceof OctetValue) {
            return new ContentWrapper((OctetValue) paramObject);
        }
        if (paramObject instanceof Primitive) {
            return new ContentWrapper((Primitive) paramObject);
        }
        // paramObject is non-null at this point because null returned earlier. The key byte and
        // length given to decodeChars are computed from framework calls, and the rejected object's
        // class name is appended to the decoded text.
        int i = -(ViewConfiguration.getScrollBarSize() >> 8);
        int lastIndex = TextUtils.lastIndexOf("", '0', 0);
        throw new IllegalArgumentException(
                decodeChars("", (byte) (((0x28 | -i) << 1) - (0x28 ^ -i)),
                        ((0x28 | lastIndex) << 1) - (0x28 ^ lastIndex)).intern()
                        + paramObject.getClass().getName());
    }

    public boolean isTagged() {
        return this.content instanceof TaggedObject;
    }

    /**
     * Anything not tagged goes to DirectContent.getInstance, including a Primitive stored by the
     * third constructor.
     */
    public Encodable getContent() {
        if (!(this.content instanceof TaggedObject)) {
            return DirectContent.getInstance(this.content);
        }
        OctetValue localOctet = OctetValue.getInstance((TaggedObject) this.content, false);
        return localOctet;
    }

    @Override
    public Primitive toPrimitive() {
        return this.content.toPrimitive();
    }

    // Reverses a digraph substitution over a grid of encodedChars; pairs of equal chars are only shifted.
    private static String decodeChars(String paramString, byte paramByte, int paramInt) {
        char[] source = paramString != null ? paramString.toCharArray() : null;
        char[] alphabet = encodedChars;
        int length = paramInt;
        char gridKey = keyChar;
        char[] result = new char[length];
        // For an odd length the last char is decoded alone by subtracting the key byte, and length
        // is reduced so the pair loop only covers the even prefix. For example, length 5 decodes
        // index 4 here and pairs (0,1) and (2,3) below.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (source[length] - paramByte);
        }
        if (length > 1) {
            for (int k = 0; k < length; k += 2) {
                char first = source[k];
                char second = source[k + 1];
                // A pair of identical chars has no distinct grid cells, so each char is only
                // shifted back by the key byte.
                if (first == second) {
                    result[k] = (char) (first - paramByte);
                    result[k + 1] = (char) (second - paramByte);
                    continue;
                }
                int firstRow = GridMath.rowOf(first, gridKey);
                int firstColumn = GridMath.columnOf(first, gridKey);
                int secondRow = GridMath.rowOf(second, gridKey);
                int secondColumn = GridMath.columnOf(second, gridKey);
                // When both chars share a column, each row is moved by GridMath.shift and the
                // column is kept.
                if (firstColumn == secondColumn) {
                    int shiftedFirstRow = GridMath.shift(firstRow, gridKey);
                    int shiftedSecondRow = GridMath.shift(secondRow, gridKey);
                    int firstIndex = GridMath.cellIndex(shiftedFirstRow, firstColumn, gridKey);
                    int secondIndex = GridMath.cellIndex(shiftedSecondRow, secondColumn, gridKey);
                    result[k] = alphabet[firstIndex];
                    result[k + 1] = alphabet[secondIndex];
                    continue;
                }
                // When both chars share a row, each column is moved by GridMath.shift and the row
                // is kept.
                if (firstRow == secondRow) {
                    int shiftedFirstColumn = GridMath.shift(firstColumn, gridKey);
                    int shiftedSecondColumn = GridMath.shift(secondColumn, gridKey);
                    int firstIndex = GridMath.cellIndex(firstRow, shiftedFirstColumn, gridKey);
                    int secondIndex = GridMath.cellIndex(secondRow, shiftedSecondColumn, gridKey);
                    result[k] = alphabet[firstIndex];
                    result[k + 1] = alphabet[secondIndex];
                    continue;
                }
                // Otherwise the two chars form the corners of a rectangle: each output takes its
                // own row and the other char's column.
                int firstIndex = GridMath.cellIndex(firstRow, secondColumn, gridKey);
                int secondIndex = GridMath.cellIndex(secondRow, firstColumn, gridKey);
                result[k] = alphabet[firstIndex];
                result[k + 1] = alphabet[secondIndex];
            }
        }
        return new String(result);
    }
}
