package util.callback;

import util.arrays.ByteUtils;
import util.collections.MethodMarker;

import java.util.Iterator;
import java.util.List;

/**
 * KeyBlobStore
 */
public class KeyBlobStore extends BasePayload {
    private byte[] payload;
    private List<KeyRecord> entries;


    /**
     * Constructor for KeyBlobStore.
     * 
     * @param initialLength  int
     */
    public KeyBlobStore(int initialLength) {
        super(initialLength);
    }

    /**
     * Method getPayload.
     * 
     * @return byte[]
     */
    @MethodMarker
    public byte[] getPayload() {
        byte[] _temp_payload = this.payload.clone();
        return _temp_payload;


    }

    /**
     * Method setPayload.
     * 
     * @param newPayload  byte[]
     */
    @MethodMarker
    public void setPayload(byte[] newPayload) {
        this.payload = newPayload.clone();


    }

    /**
     * Method getEntries.
     * 
     * @return List
     */
    @MethodMarker
    public List<KeyRecord> getEntries() {
        List<KeyRecord> record_temp = entries;
        return record_temp;


    }

    /**
     * Method setEntries.
     * 
     * @param newEntries  List
     */
    @MethodMarker
    public void setEntries(List<KeyRecord> newEntries) {
        this.entries = newEntries;


    }

    /**
     * Wipes the payload and every entry.
     */
    @MethodMarker
    public void wipe() {
        ByteUtils.wipe(payload);
        if (entries != null) {
            Iterator j = entries.iterator();
            while (j.hasNext()) {
                final KeyRecord entry = (KeyRecord) j.next();
                entry.wipe();

            }
        }
    }


    /**
     * KeyBlobStore.KeyBundle
     */
    public final class KeyBundle {

        private byte[] salt, keyData, signature, nonce, header;
        private byte[] cipherText, tag, iv;

        /**
         * Constructor for KeyBundle.
         * 
         * @param k  byte[]
         * @param s  byte[]
         * @param n  byte[]
         * @param c  byte[]
         * @param t  byte[]
         * @param h  byte[]
         * @param sa  byte[]
         * @param i  byte[]
         */
        KeyBundle(byte[] k, byte[] s, byte[] n, byte[] c, byte[] t, byte[] h, byte[] sa, byte[] i) {
			if (null != k) {
				this.keyData = k.clone();
				}
				if (null != c) {
				this.cipherText = c.clone();
                }
				if (null != t) {
				this.tag = t.clone();
				}
				if (null != h) {
				this.header = h.clone();
				}
				if (null != sa) {
				this.salt = sa.clone();
                }
				if (null != i) {
				this.iv = i.clone();
                }
				if (null != s) {
				this.signature = s.clone();
				}
				if (null != n) {
				this.nonce = n.clone();
                }
			}

        /**
         * Method getKeyData.
         * 
         * @return byte[]
         */
        @MethodMarker
        public byte[] getKeyData() {
            byte[] _keyData = keyData;


            return _keyData;

        }

        /**
         * Method getSignature.
         * 
         * @return byte[]
         */
        @MethodMarker
        public byte[] getSignature() {
            byte[] _sig = signature;


            return _sig;
        }

        /**
         * Method getNonce.
         * 
         * @return byte[]
         */
        @MethodMarker
        public byte[] getNonce() {
            byte[] _nonce = nonce;


            return _nonce;
        }

        /**
         * Method getCipherText.
         * 
         * @return byte[]
         */
        @MethodMarker
        public byte[] getCipherText() {
            byte[] _cipherText = cipherText;


            return _cipherText;
        }

        /**
         * Method getTag.
         * 
         * @return byte[]
         */
        @MethodMarker
        public byte[] getTag() {
            byte[] _tag = tag;


            return _tag;
        }

        /**
         * Method getHeader.
         * 
         * @return byte[]
         */
        @MethodMarker
        public byte[] getHeader() {
            byte[] _header = header;


            return _header;

        }

        /**
         * Method getSalt.
         * 
         * @return byte[]
         */
        @MethodMarker
        public byte[] getSalt() {
            byte[] _salt = salt;


            return _salt;
        }

        /**
         * Method getIv.
         * 
         * @return byte[]
         */
        @MethodMarker
        public byte[] getIv() {
            byte[] _iv = iv;


            return _iv;
        }

        /**
         * Method wipe.
         */
        @MethodMarker
        public void wipe() {
            ByteUtils.wipeAll(keyData, signature, cipherText, tag, header, salt, iv);


        }
    }

    /**
     * KeyBlobStore.KeyRecord
     */
    public final class KeyRecord {

        private byte[] data;
        private KeyBundle bundle;

        /**
         * Constructor for KeyRecord.
         * 
         * @param data  byte[]
         * @param bundle  KeyBundle
         */
        public KeyRecord(byte[] data, KeyBundle bundle) {
            this.data = data.clone();
            this.bundle = bundle;
        }

        /**
         * Method getData.
         * 
         * @return byte[]
         */
        @MethodMarker
        public byte[] getData() {
            byte[] _data = data.clone();


            return _data;
        }

        /**
         * Method getBundle.
         * 
         * @return KeyBundle
         */
        @MethodMarker
        public KeyBundle getBundle() {
            KeyBundle _bundle = bundle;


            return _bundle;
        }

        /**
         * Method wipe.
         */
        @MethodMarker
        public void wipe() {
            ByteUtils.wipe(data);
            bundle.wipe();


        }
    }
}
