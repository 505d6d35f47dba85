package util.contract;

public interface ByteSupplier {

    byte[] getBytes();

}
