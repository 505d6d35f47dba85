/*
 * Adapts a CipherEngine to the CipherBase hooks. init reads a cipher mode from an EncodedMap and
 * starts the engine while holding the shared lock. The block, final, key and reset hooks each pass
 * straight to that one engine. The engine field is built with getKey() when the instance is
 * created, after the superclass constructor has run.
 */
package util.cipher2;

import util.context.CipherMode;
import util.context.MessageBuilder;
import util.context.ProtocolException;
import util.text.PairCipher;

final class CipherChannel extends CipherBase
{
	private final CipherEngine engine = new CipherEngine(getKey());
	/**
	 * Name given by getAlgorithmName, built once when the class loads.
	 */
	private static final String emptyString;
	private static final byte[] emptyBytes = {};
	static
	{
		emptyString = new String(emptyBytes);
	}
	
	private CipherMode cipherMode;
	
	CipherChannel(String cipherKey) throws ProtocolException
	{
		super(cipherKey);
	}

	@Override
	public void init(MessageBuilder map) throws ProtocolException
	{
		// A channel may be initialised only once, and a repeat call fails before any state
		// changes.
		if(isReady())
			throw new ProtocolException(decodeString("", 70).intern());

		// Only EncodedMap parameters are accepted, because the mode source is read from them.
		if(!(map instanceof EncodedMap)) throw new ProtocolException(decodeString("", 72).intern(), 10901);
		
		synchronized(lock)
		{
			final EncodedMap params = (EncodedMap)map;
			
			final CipherMode src = params.getSource();
			
			// A missing source falls back to CipherMode.DEFAULT, so cipherMode is set to a
			// non-null value.
			cipherMode = src == null ? CipherMode.DEFAULT : src;
			
			engine.start(getKey(), map);
			
			// Set last inside the lock, only after the engine has started.
			initialized = true;
		}
	}

	@Override
	final protected String getAlgorithmName()
	{
		return emptyString;
	}

	@Override
	protected final byte[] updateBlock(byte[] block) throws ProtocolException
	{
		return engine.update(block);
	}

	@Override
	final protected byte[] encrypt(byte[] block) throws ProtocolException
	{
		return engine.encryptBlock(block);
	}

	@Override
	protected final byte[] decrypt(byte[] block) throws ProtocolException
	{
		return engine.decryptBlock(block);
	}

	@Override
	protected final byte[] doFinal(byte[] block) throws ProtocolException
	{
		return engine.finish(block);
	}

	@Override
	protected final int getMaxInputSize()
	{
		// No input size limit is applied here.
		return Integer.MAX_VALUE;
	}

	@Override
	final protected void setKey(String cipherKey) throws ProtocolException
	{
		// Reconfigures the engine from getKey(), not from the cipherKey argument.
		engine.configure(getKey());
	}

	@Override
	final protected void reset()
	{
		engine.reset();
	}
	
	// Decodes the string two chars at a time with the four key chars and keeps the first 'follows' chars.
	final static private String decodeString(String s, int follows)
	{
		final char[] src = s != null ? s.toCharArray() : null;
		char[] dst = new char[src.length];
		char[] word = new char[2];
		for(int i = 0; i < src.length; i += 2)
		{
			word[0] = src[i];
			word[1] = src[i + 1];
			PairCipher.decode(word, keyChar1, keyChar2, keyChar3, keyChar4);
			dst[i] = word[0];
			dst[i + 1] = word[1];
		}
		return new String(dst, 0, follows);
	}
	static private char keyChar1, keyChar2, keyChar3, keyChar4;
	/**
	 * Fills the key chars that decodeString reads.
	 */
	static
	{
		initKeys();
	}
	static void initKeys()
	{
		keyChar2 = '\ubce2';
		keyChar3 = '\uc30e';
		keyChar4 = '\ud983';
		keyChar1 = '\uf1b9';
	}
}
