/*
 * Keeps a codec's byte buffers, frame array and block references; main, tail, pending and snapshot
 * data and the frames array are copied on the way in and out, so callers never share those arrays
 * with the store, while altData, first, last and blocks are stored and returned as the same
 * references.
 */
package util.codec5;

import util.bytes2.ByteArrays;

public class BlockStore {

    private byte[] mainData;

    private byte[] altData;

    private Block first;

    private Block last;

    private Block[] blocks;

    private byte[] tailData;

    private ByteKeyStore[] frames;

    private byte[] pendingData;

    private byte[] snapshotData;

    /**
     * Call setMainData first; until then mainData is null and reading its length throws
     * NullPointerException, as do getTailData and getFrames on their unset fields.
     */
    public byte[] copyMainData() {
        byte[] copy = new byte[this.mainData.length];
        System.arraycopy(this.mainData, 0, copy, 0, this.mainData.length);
        return copy;
    }

    public void setMainData(byte[] mainData) {
        byte[] copy = new byte[mainData.length];
        System.arraycopy(mainData, 0, copy, 0, mainData.length);
        this.mainData = copy;
    }

    /**
     * The caller's array is returned as is, so edits by either side are seen by the other.
     */
    public byte[] getAltData() {
        return this.altData;
    }

    public void setAltData(byte[] altData) {
        this.altData = altData;
    }

    public byte[] getTailData() {
        byte[] copy = new byte[this.tailData.length];
        System.arraycopy(this.tailData, 0, copy, 0, this.tailData.length);
        return copy;
    }

    public void setTailData(byte[] tailData) {
        byte[] copy = new byte[tailData.length];
        System.arraycopy(tailData, 0, copy, 0, tailData.length);
        this.tailData = copy;
    }

    /**
     * Only the array is copied; each ByteKeyStore element is the same object the store holds.
     */
    public ByteKeyStore[] getFrames() {
        ByteKeyStore[] copy = new ByteKeyStore[this.frames.length];
        System.arraycopy(this.frames, 0, copy, 0, this.frames.length);
        return copy;
    }

    public void setFrames(ByteKeyStore[] frames) {
        ByteKeyStore[] copy = new ByteKeyStore[frames.length];
        System.arraycopy(frames, 0, copy, 0, frames.length);
        this.frames = copy;
    }

    public void setPendingData(byte[] pendingData) {
        // the previous buffer is wiped before it is replaced
        ByteArrays.wipe(this.pendingData);
        // A null argument throws here, after the old buffer has already been wiped.
        int length = pendingData.length;
        this.pendingData = new byte[length];
        System.arraycopy(pendingData, 0, this.pendingData, 0, length);
    }

    public byte[] getPendingData() {
        // Unset or empty pending data both give a new zero-length array, so callers never receive
        // null.
        if (this.pendingData != null && this.pendingData.length > 0) {
            int length = this.pendingData.length;
            byte[] copy = new byte[length];
            System.arraycopy(this.pendingData, 0, copy, 0, length);
            return copy;
        }
        return new byte[0];
    }

    public Block getFirst() {
        return this.first;
    }

    public void setFirst(Block first) {
        this.first = first;
    }

    public Block getLast() {
        return this.last;
    }

    public Block[] getBlocks() {
        return this.blocks;
    }

    public void setLast(Block last) {
        this.last = last;
    }

    public void setBlocks(Block[] blocks) {
        this.blocks = blocks;
    }

    public byte[] getSnapshotData() {
        return this.snapshotData.clone();
    }

    public void setSnapshotData(byte[] snapshotData) {
        // Null and empty input are both stored as a new empty array, so getSnapshotData, which
        // clones without a null check, works after any call here.
        this.snapshotData = null == snapshotData ? new byte[0] : snapshotData.length == 0 ? new byte[0] : snapshotData.clone();
    }

}
