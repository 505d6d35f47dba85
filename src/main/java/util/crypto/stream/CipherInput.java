package util.crypto.stream;

/**
 * What CipherStream.transform is keyed with.
 */
interface CipherInput {
}
