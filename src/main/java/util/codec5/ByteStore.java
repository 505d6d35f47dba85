package util.codec5;

public final class ByteStore extends BlockStore {

	private byte[] data;

	public byte[] getData() {
		return (data != null) ? ( data.clone() ) :
			      (null);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

}
