/*
 * Five byte getters for the numbered blocks; there is no getter for block five, so the numbering
 * goes from four to six.
 */
package util.codec5;

/**
 * The data of one application of a card profile: its AID (block one), value (two), data (three),
 * owner (four) and description (six).
 */
public interface PayloadBundle {
    byte[] getBlockOne();

    byte[] getBlockTwo();

    byte[] getBlockThree();

    byte[] getBlockFour();

    byte[] getBlockSix();
}
