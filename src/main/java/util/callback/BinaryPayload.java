/*
 * Carries a response code for the base payload plus its own copy of a byte array.
 */
package util.callback;

import util.collections.MethodMarker;

public class BinaryPayload extends BasePayload {
	private byte[] data;

	public BinaryPayload(int responseCode) {
		super(responseCode);
	}
	
	@MethodMarker
	public void setData(byte[] data) {
		int i = 2 % 2;
		this.data = data.clone();
	}
}
