/*
 * One shared SecureRandom behind a singleton; nextBytes and fillRandom both fill the whole given
 * array with fresh random bytes.
 */
package util.cipher2;

import java.security.SecureRandom;

/**
 * Shared source of random bytes for keys, IVs and nonces.
 */
public final class ConfigRegistry {

	private static final ConfigRegistry instance = new ConfigRegistry();

	private final SecureRandom random = new SecureRandom();

	private ConfigRegistry() {
	}

	public static ConfigRegistry getInstance() {
		return instance;
	}

	public void nextBytes(byte[] bytes) {
		random.nextBytes(bytes);
	}

	public void fillRandom(byte[] bytes) {
		random.nextBytes(bytes);
	}
}
