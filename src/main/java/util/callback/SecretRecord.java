/*
 * Payload holding a label and a byte array; the array is copied on every set and get, while the
 * label is stored as given.
 */
package util.callback;

public final class SecretRecord extends BasePayload {

    private String label;
    private byte[] data;

    public SecretRecord(final int type) {
        super(type);
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setData(final byte[] data) {
        this.data = data.clone();
    }

    public String getLabel() {
        return label;
    }

    public byte[] getData() {
        return data.clone();
    }
}
