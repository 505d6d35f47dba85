/*
 * A package-private contract that exposes a secret byte array and an integer key version for
 * signed responses.
 */
package util.net.session;

/**
 * What a signed response comes with: the secret its key derives from and the key's version.
 */
interface Envelope {
    byte[] getSecret();

    int getVersion();
}
