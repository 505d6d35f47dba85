/*
 * Thin subclass that passes its random source and bit strength unchanged to Bouncy Castle's
 * KeyGenerationParameters. BaseKeyGenerator.setSource reads them back through the inherited
 * getters.
 */
package util.crypto.engine.core;

import java.security.SecureRandom;

import org.bouncycastle.crypto.KeyGenerationParameters;

/**
 * What a key generator draws from: a random source and the key strength in bits.
 */
public class Source extends KeyGenerationParameters {
    public Source(SecureRandom random, int strength) {
        super(random, strength);
    }
}
