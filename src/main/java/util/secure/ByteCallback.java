/*
 * Callback interface that hands one byte array to its implementer.
 */
package util.secure;

public interface ByteCallback {
	
	public void onBytes(byte[] b);

}
