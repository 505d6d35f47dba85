package util.storage.keys;

import android.content.ContentValues;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import util.codec3.Base64Codec;
import util.sdk.core.crypto.impl.CryptoUtil;
import util.storage.db.DatabaseHolder;
import util.storage.db.RecordStore;
import util.storage.db.StoreException;
import util.storage.db.TableRef;
import util.storage.keystore.CryptoStoreException;
import util.storage.keystore.SecretStorage;
import util.storage.keystore.SecurityFactory;

/**
 * SecureStore whose records lie AES-GCM encrypted in the RecordStore, under a key derived from
 * the password (PBKDF2) and a salt kept beside them. A check record tells a wrong password.
 */
final class SecureStoreImpl implements SecureStore {

    private static final String DATA = "data";
    private static final String SALT = "salt";
    private static final String CHECK = "check";
    private static final byte[] CHECK_VALUE = {0x53, 0x53, 0x31};

    private final RecordStore records = DatabaseHolder.getInstance();
    private final TableRef recordTable = table("secure_records");
    private final TableRef keyTable = table("secure_keys");
    private final SecureRandom random = new SecureRandom();

    private SecretKeySpec key;

    private static TableRef table(String name) {
        Map<String, String> columns = new LinkedHashMap<String, String>();
        columns.put("id", "TEXT PRIMARY KEY");
        columns.put(DATA, "BLOB");
        return new TableRef(name, "id = ?", columns);
    }

    @Override
    public synchronized void open() throws CryptoStoreException {
        try {
            records.createTable(recordTable);
            records.createTable(keyTable);
        } catch (StoreException e) {
            throw new CryptoStoreException(e.getMessage());
        }
    }

    @Override
    public synchronized void initialize(char[] password, char[] confirm) throws CryptoStoreException {
        if (password == null && confirm == null) {
            SecretStorage storage = SecurityFactory.getKeyStorage();
            if (!storage.isInitialized()) {
                byte[] secret = new byte[32];
                random.nextBytes(secret);
                storage.setKey(secret);
            }
            password = Base64Codec.encodeToString(storage.getKey()).toCharArray();
            confirm = password;
        }
        SecretKeySpec derived = unlock(password, confirm, true);
        if (derived == null) {
            throw new CryptoStoreException("wrong password");
        }
        key = derived;
    }

    @Override
    public synchronized boolean verifyPassword(char[] password, char[] confirm) throws CryptoStoreException {
        return unlock(password, confirm, false) != null;
    }

    // Derives the key of the password; null when the passwords differ or the check record refuses it.
    // Without a check record (a new store) the password is taken only when create is set.
    private SecretKeySpec unlock(char[] password, char[] confirm, boolean create) throws CryptoStoreException {
        if (password == null || password.length == 0 || !Arrays.equals(password, confirm)) {
            return null;
        }
        try {
            byte[] check = read(keyTable, CHECK);
            if (check == null && !create) {
                return null;
            }
            byte[] salt = read(keyTable, SALT);
            if (salt == null) {
                salt = new byte[16];
                random.nextBytes(salt);
                write(keyTable, SALT, salt);
            }
            byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password, salt, 10000, 256)).getEncoded();
            SecretKeySpec derived = new SecretKeySpec(raw, "AES");
            if (check == null) {
                write(keyTable, CHECK, CryptoUtil.seal(derived, CHECK_VALUE));
                return derived;
            }
            return Arrays.equals(CHECK_VALUE, CryptoUtil.open(derived, check)) ? derived : null;
        } catch (GeneralSecurityException e) {
            return null;
        } catch (StoreException e) {
            throw new CryptoStoreException(e.getMessage());
        }
    }

    @Override
    public synchronized boolean contains(String id) throws IOException, CryptoStoreException {
        try {
            return records.exists(recordTable, id);
        } catch (StoreException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized void put(String id, byte[] data) throws CryptoStoreException, IOException {
        try {
            write(recordTable, id, CryptoUtil.seal(unlocked(), data));
        } catch (GeneralSecurityException e) {
            throw new CryptoStoreException(e.getMessage());
        } catch (StoreException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized byte[] get(String id) throws IOException, CryptoStoreException {
        try {
            byte[] sealed = read(recordTable, id);
            return sealed == null ? null : CryptoUtil.open(unlocked(), sealed);
        } catch (GeneralSecurityException e) {
            throw new CryptoStoreException(e.getMessage());
        } catch (StoreException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized void remove(String id) throws IOException, CryptoStoreException {
        try {
            records.delete(new TableRef(recordTable.getTable(), recordTable.getWhereClause(),
                    java.util.Collections.singletonMap("id", id)));
        } catch (StoreException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized void clear() throws CryptoStoreException {
        try {
            records.delete(new TableRef(recordTable.getTable(), null, null));
            records.delete(new TableRef(keyTable.getTable(), null, null));
        } catch (StoreException e) {
            throw new CryptoStoreException(e.getMessage());
        }
        key = null;
    }

    private SecretKeySpec unlocked() throws CryptoStoreException {
        if (key == null) {
            throw new CryptoStoreException("store not initialized");
        }
        return key;
    }

    private byte[] read(TableRef table, String id) throws StoreException {
        return records.query(table, id).get(DATA);
    }

    private void write(TableRef table, String id, byte[] data) throws StoreException {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put(DATA, data);
        if (records.exists(table, id)) {
            records.update(table, id, values);
        } else {
            records.insert(table, id, values);
        }
    }
}
