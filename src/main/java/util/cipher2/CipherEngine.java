/*
 * Derives one AES key and uses it for CBC encryption and decryption, buffered encryption through
 * update and finish, and key wrapping. init must run first with an EncodedMap. Every operation
 * goes through requireKey, so before init or after reset it throws ProtocolException rather than
 * running without a key.
 */
package util.cipher2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESWrapEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.Arrays;

import util.cipher.CipherHelper;
import util.context.MessageBuilder;
import util.context.ProtocolException;

/**
 * The AES work of KeyedCipher and CipherChannel. Its key is SHA-256 of the cipher's secret and
 * the value of the EncodedMap that init gets. encrypt and decrypt use CipherHelper's AES-CBC (a
 * random 16-byte IV before the text); wrap and unwrap the AES key wrap of RFC 3394; update
 * collects blocks that finish encrypts together with the last one. Both names of a step do the same.
 */
final class CipherEngine {

	private static final int IV_LENGTH = 16;

	/**
	 * Blocks given to update wait here until finish; reset drops them as well.
	 */
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	private String secret;
	private byte[] value;
	private byte[] key;

	CipherEngine(String secret) {
		this.secret = secret;
	}

	void init(String secret, MessageBuilder params) throws ProtocolException {
		if (!(params instanceof EncodedMap)) {
			throw new ProtocolException("parameters are not an EncodedMap", 10901);
		}
		byte[] given = ((EncodedMap) params).getValue();
		// A null value counts as empty. The caller's array is cloned, so later changes to it leave
		// the key material alone.
		this.value = given == null ? new byte[0] : given.clone();
		setSecret(secret);
	}

	void start(String secret, MessageBuilder params) throws ProtocolException {
		init(secret, params);
	}

	/**
	 * The key is rebuilt only when a value is present: the secret's UTF-8 bytes followed by the
	 * value are hashed into 32 bytes, and a null secret hashes as empty. Before init or after
	 * reset, only the secret is stored.
	 */
	void setSecret(String secret) throws ProtocolException {
		this.secret = secret;
		if (value != null) {
			try {
				MessageDigest digest = MessageDigest.getInstance("SHA-256");
				digest.update((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8));
				key = digest.digest(value);
			} catch (GeneralSecurityException e) {
				throw new ProtocolException(e.getMessage());
			}
		}
	}

	void configure(String secret) throws ProtocolException {
		setSecret(secret);
	}

	byte[] encrypt(byte[] data) throws ProtocolException {
		// A fresh IV on every call means the same plaintext gives different output each time.
		byte[] iv = CipherHelper.randomBytes(IV_LENGTH);
		return Arrays.concatenate(iv, CipherHelper.encrypt(requireKey(), data, iv));
	}

	byte[] decrypt(byte[] data) throws ProtocolException {
		// Anything shorter than an IV is rejected before the split; bytes 0 to 15 are the IV and
		// the rest is the ciphertext.
		if (data == null || data.length < IV_LENGTH) {
			throw new ProtocolException("no IV");
		}
		return CipherHelper.decryptFull(requireKey(), Arrays.copyOfRange(data, IV_LENGTH, data.length),
				Arrays.copyOf(data, IV_LENGTH));
	}

	byte[] encryptBlock(byte[] data) throws ProtocolException {
		return encrypt(data);
	}

	byte[] decryptBlock(byte[] data) throws ProtocolException {
		return decrypt(data);
	}

	byte[] update(byte[] block) throws ProtocolException {
		// Returns an empty array each time; nothing is encrypted until finish.
		pending.write(block, 0, block.length);
		return new byte[0];
	}

	byte[] finish(byte[] block) throws ProtocolException {
		// The last block joins the buffer, and the buffer is emptied before encrypting. So the
		// next update starts a new message even if encryption throws.
		update(block);
		byte[] all = pending.toByteArray();
		pending.reset();
		return encrypt(all);
	}

	byte[] wrap(byte[] data) throws ProtocolException {
		// A new engine is built per call and keyed with the derived key, so no state is carried
		// between calls.
		AESWrapEngine engine = new AESWrapEngine();
		engine.init(true, new KeyParameter(requireKey()));
		try {
			return engine.wrap(data, 0, data.length);
		} catch (IllegalArgumentException e) {
			throw new ProtocolException(e.getMessage());
		}
	}

	byte[] unwrap(byte[] data) throws ProtocolException {
		AESWrapEngine engine = new AESWrapEngine();
		engine.init(false, new KeyParameter(requireKey()));
		// Integrity or length failures from the library surface as ProtocolException with the
		// library's message.
		try {
			return engine.unwrap(data, 0, data.length);
		} catch (InvalidCipherTextException | IllegalArgumentException e) {
			throw new ProtocolException(e.getMessage());
		}
	}

	void reset() {
		// The key bytes are zeroed before the reference is dropped. Clearing value too stops a
		// later setSecret from deriving a new key, so only init can revive the engine.
		if (key != null) {
			Arrays.fill(key, (byte) 0);
		}
		key = null;
		value = null;
		pending.reset();
	}

	private byte[] requireKey() throws ProtocolException {
		if (key == null) {
			throw new ProtocolException("cipher not initialized");
		}
		return key;
	}
}
