/*
 * Collects named AccessItem entries through a Builder and then answers lookups from a read-only
 * view of that map. Callers add items with addService, call build, and then fetch an item by name,
 * list every item, or take the first item whose kind is SERVICE. Log messages are decoded at run
 * time by one of two decodeString helpers. The outer helper depends on four char keys, which the
 * static initializer sets before any other code in the class runs.
 */
package util.codec4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.core.crypto.cipher.PairCipher;
import util.decoding.Logger;

public class ServiceRegistry {
	static {
		initCipherKeys();
	}

	private static final String TAG = ServiceRegistry.class.getSimpleName();
	static Builder newBuilder() {
		return new Builder();
	}
	
	final static class Builder {
		// Key for the builder's own string decoder
		private static long cipherKey = 891064846707268540L;

        private Map<String, AccessItem> services = new HashMap<>();

        protected Builder() { }

		public Builder addService( final AccessItem service ) {
			Logger.log(
					TAG,
					decodeString("", 37563).intern());
			if (service != null) {
				// Names are the map keys, so a second item with the same name is logged and
				// dropped, and the first one stays.
				if (!services.containsKey(service.getName())) {
					Logger.log(
							TAG,
							decodeString("", 27893).intern()
									+ service.getName()
									+ decodeString("", 28087).intern());
					services.put(service.getName(), service);
				}
				else {
					Logger.log(
							TAG,
							decodeString("", 27893).intern()
									+ service.getName()
									+ decodeString("", 32069).intern());
				}
			}
			return this;
		}

        public ServiceRegistry build() {
            final ServiceRegistry serviceRegistry = new ServiceRegistry(this);

            return serviceRegistry;
        }

		// Each char is XORed with its index times the key and with the long cipher key
		private static String decodeString(String buf, int key) {
			char[] cipherBuf = buf.toCharArray();
			char[] data = new char[cipherBuf.length];
			for (int i = 0; i < cipherBuf.length; i++) {
				data[i] =
						(char) (int) (cipherBuf[i] ^ i * key ^ cipherKey);
			}
			return new String(data);
		}

	}

	private Map<String, AccessItem> services;

	ServiceRegistry(Builder builder) {

		// The builder's map is wrapped rather than copied, so items added later through the same
		// builder still show up here.
		this.services = Collections.unmodifiableMap(builder.services);
	}

	AccessItem findService() {
		Logger.log(
				TAG,
				decodeString("", 17).intern());
		// HashMap order is unspecified, so when several items have kind SERVICE, which one is
		// returned is not fixed.
		for (String serviceName : services.keySet()) {
			Logger.log(TAG, decodeString("", 5).intern() + serviceName);

			final AccessItem service = services.get(serviceName);

			Logger.log(TAG, decodeString("", 14).intern()
					+ service.getKind());

			if (AccessItem.AccessKind.SERVICE == service.getKind()) { 
				return service;
			}
		}

		Logger.log(
				TAG,
				decodeString("", 11)
						.intern());
		// Callers get null when no item has kind SERVICE, including when the registry is empty.
		return null;
	}

	List<AccessItem> listServices() {
		Logger.log(TAG,
				decodeString("", 6)
						.intern());
		// A fresh list is built on each call, so callers may change it without touching the
		// registry.
		List<AccessItem> result = new ArrayList<AccessItem>(); 
		for (String serviceName : services.keySet()) {
			Logger.log(TAG,
					decodeString("", 5).intern() + serviceName);

			result.add(services.get(serviceName));
		}
		return result;
	}

	public AccessItem getService(String serviceName) {
		// Returns null for a name that was never added.
		return services.get(serviceName);
	}
	
	private static char cipherKeyA;
	private static char cipherKeyB;
	private static char cipherKeyC;
	private static char cipherKeyD;

	// Decodes the chars pairwise and keeps the first len chars
	private static String decodeString(String buf, int len) {
		char[] cipherBuf = buf.toCharArray();
		char[] tempBuf = new char[2];
		char[] data = new char[cipherBuf.length];
		for (int i = 0; i < cipherBuf.length; i += 2) {
			tempBuf[0] = cipherBuf[i];
			tempBuf[1] = cipherBuf[i + 1];
			PairCipher.decodePair(tempBuf, cipherKeyA, cipherKeyB, cipherKeyC,
					cipherKeyD);
			data[i] = tempBuf[0];
			data[i + 1] = tempBuf[1];
		}
		// Only the first len chars are kept, so len must not exceed the buffer length; for
		// example, a six-char buffer with len 5 yields five chars.
		return new String(data, 0, len);
	}
	
	static void initCipherKeys() {
		cipherKeyB = (char) 19601;
		cipherKeyC = (char) 23737;
		cipherKeyD = (char) 24211;
		cipherKeyA = (char) 5536;
	}
}
