package util.contract;

public interface ByteSource {

    byte[] readBytes();

}
