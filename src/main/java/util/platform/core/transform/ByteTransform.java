/*
 * A streaming transform: write any number of chunks, then read the result into an array that has
 * size() bytes free from offset.
 */
package util.platform.core.transform;

/**
 * Takes bytes in and hands its result out: size() tells how many bytes read() writes.
 */
public interface ByteTransform {

    void write(byte[] buffer, int offset, int length);

    int size();

    int read(byte[] out, int offset);
}
