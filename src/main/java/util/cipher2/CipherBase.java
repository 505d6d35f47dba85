/*
 * Shared state of the store ciphers. getKey and getSecret both return the name a cipher was built
 * with, and isReady and isInitialized both report one flag. Subclasses get a lock object to guard
 * their own state.
 */
package util.cipher2;

import util.context.MessageBuilder;
import util.context.ProtocolException;

/**
 * Base of the store ciphers: keeps the name they were made with (their key), a lock and whether
 * init has run. Each cipher implements init, encrypt, decrypt and reset; the further steps are
 * named differently by each one and have no default.
 */
abstract class CipherBase {

	protected final Object lock = new Object();

	/**
	 * Nothing here sets this flag, so a subclass's init must set it. Until it does, isReady stays
	 * false and CipherStore refuses every read and write.
	 */
	protected boolean initialized;

	private final String key;

	CipherBase(String key) {
		this.key = key;
	}

	protected String getKey() {
		return key;
	}

	protected String getSecret() {
		return key;
	}

	public boolean isReady() {
		return initialized;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public abstract void init(MessageBuilder params) throws ProtocolException;

	protected abstract byte[] encrypt(byte[] data) throws ProtocolException;

	protected abstract byte[] decrypt(byte[] data) throws ProtocolException;

	protected abstract void reset();

	/**
	 * The optional steps below fail with UnsupportedOperationException unless a subclass overrides
	 * them, so callers must know which steps their cipher provides.
	 */
	protected String getName() {
		throw new UnsupportedOperationException();
	}

	protected String getAlgorithmName() {
		throw new UnsupportedOperationException();
	}

	protected byte[] wrap(byte[] data) throws ProtocolException {
		throw new UnsupportedOperationException();
	}

	protected byte[] unwrap(byte[] data) throws ProtocolException {
		throw new UnsupportedOperationException();
	}

	protected byte[] updateBlock(byte[] block) throws ProtocolException {
		throw new UnsupportedOperationException();
	}

	protected byte[] doFinal(byte[] block) throws ProtocolException {
		throw new UnsupportedOperationException();
	}

	protected int getBlockSize() {
		throw new UnsupportedOperationException();
	}

	protected int getMaxInputSize() {
		throw new UnsupportedOperationException();
	}

	protected void setPassword(String secret) throws ProtocolException {
		throw new UnsupportedOperationException();
	}

	protected void setKey(String key) throws ProtocolException {
		throw new UnsupportedOperationException();
	}
}
