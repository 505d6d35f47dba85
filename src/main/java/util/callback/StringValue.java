/*
 * Payload storing one text string, set and read through the marked accessors with no copying or
 * checks.
 */
package util.callback;

import util.collections.MethodMarker;

public class StringValue extends BasePayload {

    private String text;

    public StringValue(final int type) {
        super(type);
    }

    @MethodMarker
    public void setText(final String string) {
        text = string;
    }

    @MethodMarker
    public String getText() {
        return text;
    }
}
