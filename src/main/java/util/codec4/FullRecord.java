/*
 * Full-kind profile record that holds a header and eight byte blocks alongside the label, registry
 * and slots kept by ProfileRecord. Every array is stored and returned as the same reference, with
 * no copying and no null checks.
 */
package util.codec4;

import util.codec5.ByteKeyStore;

/**
 * A full card profile record: header, key slots and the blocks A to H.
 */
final class FullRecord extends ProfileRecord {
    private final byte[] header;
    private final byte[] blockA;
    private final byte[] blockB;
    private final byte[] blockC;
    private final byte[] blockD;
    private final byte[] blockE;
    private final byte[] blockF;
    private final byte[] blockG;
    private final byte[] blockH;

    /**
     * The parameter order is blockB before blockA and blockD before blockC, and callers must pass
     * them in that order; each value is still assigned to its matching field.
     */
    FullRecord(String label, ServiceRegistry registry, byte[] header, ByteKeyStore[] slots, byte[] blockB,
            byte[] blockA, byte[] blockD, byte[] blockC, byte[] blockE, byte[] blockF, byte[] blockG, byte[] blockH) {
        super(label, registry, slots);
        this.header = header;
        this.blockA = blockA;
        this.blockB = blockB;
        this.blockC = blockC;
        this.blockD = blockD;
        this.blockE = blockE;
        this.blockF = blockF;
        this.blockG = blockG;
        this.blockH = blockH;
    }

    @Override
    public Kind getKind() {
        return Kind.FULL;
    }

    byte[] getHeader() {
        return header;
    }

    byte[] getBlockA() {
        return blockA;
    }

    byte[] getBlockB() {
        return blockB;
    }

    byte[] getBlockC() {
        return blockC;
    }

    byte[] getBlockD() {
        return blockD;
    }

    byte[] getBlockE() {
        return blockE;
    }

    byte[] getBlockF() {
        return blockF;
    }

    byte[] getBlockG() {
        return blockG;
    }

    byte[] getBlockH() {
        return blockH;
    }

    @Override
    public String toString() {
        // Leaves out the header and blocks and prints only the kind and the label, for example
        // FULL and the label.
        return getKind() + " " + getName();
    }
}
