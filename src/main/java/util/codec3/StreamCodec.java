package util.codec3;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stream strategy used by the codec classes of this package.
 */
public interface StreamCodec {
    /**
     * Encodes srcLen bytes of srcBuffer, starting at srcPos, and writes the
     * result to outStream.
     *
     * @param srcBuffer the whole byte array to read data from
     * @param srcPos the index within srcBuffer to begin encoding
     * @param srcLen the number of bytes to read and encode
     * @param outStream output stream to write the result to
     * @throws IOException if an I/O error occurs within the output stream
     */
    public int encodeToStream(
            byte[] srcBuffer, int srcPos, int srcLen, OutputStream outStream) throws IOException;

    /**
     * Decodes srcLen bytes of srcBuffer, starting at srcPos, and writes the
     * result to outStream.
     *
     * @param srcBuffer the whole byte array to read data from
     * @param srcPos the index within srcBuffer to begin decoding
     * @param srcLen the number of bytes to read and decode
     * @param outStream output stream to write the result to
     * @throws IOException if an I/O error occurs within the output stream
     */
    public int decodeToStream(
            byte[] srcBuffer, int srcPos, int srcLen, OutputStream outStream) throws IOException;

    /**
     * Decodes a string and writes the result to outStream.
     *
     * @param stringBuffer the string to decode
     * @param outStream output stream to write the result to
     * @throws IOException if an I/O error occurs within the output stream
     */
    public int decodeStringToStream(String stringBuffer, OutputStream outStream)
            throws IOException;
}
