/*
 * Encrypts each record with a ByteCipher before writing it to secure_records, and decrypts it on
 * reading. secure_keys holds one check record that tells whether a password is right. open must
 * run first to create both tables, and initialize must key the cipher before put or get can work.
 * Every public method is synchronized, so the cipher field and the read-then-write steps never
 * interleave. clear empties both tables and forgets the cipher, so the next initialize accepts any
 * password as new.
 */
package util.storage.keys;

import android.content.ContentValues;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import util.codec3.Base64Codec;
import util.crypto4.ByteCipher;
import util.crypto4.DecodeException;
import util.crypto4.KeyDeriver;
import util.h.xy.crypto.PrefKey;
import util.h.xy.crypto.ResourceStore;
import util.storage.db.DatabaseHolder;
import util.storage.db.RecordStore;
import util.storage.db.StoreException;
import util.storage.db.TableRef;
import util.storage.keystore.CryptoStoreException;
import util.storage.keystore.SecretStorage;
import util.storage.keystore.SecurityFactory;

/**
 * SecureStore whose records lie in the RecordStore sealed by a ByteCipher, keyed by a KeyDeriver
 * from the password and ResourceStore's SECURE_SALT and IV. A check record tells a wrong password.
 */
final class SecureStoreImpl implements SecureStore {

    private static final String DATA = "data";
    private static final String CHECK = "check";
    /**
     * Known plaintext for the check record. It is encrypted under the first accepted password, and
     * a later password is right only if decrypting the stored record gives these three bytes back.
     */
    private static final byte[] CHECK_VALUE = {0x53, 0x53, 0x31};

    private final RecordStore records = DatabaseHolder.getInstance();
    private final TableRef recordTable = table("secure_records");
    private final TableRef keyTable = table("secure_keys");
    private final SecureRandom random = new SecureRandom();

    private ByteCipher cipher;

    /**
     * Both tables share the layout id TEXT PRIMARY KEY, data BLOB, with rows picked by id = ?. The
     * LinkedHashMap keeps id as the first column in the CREATE statement.
     */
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
        // With no passwords at all, the store keys itself from a 32-byte random secret kept in
        // SecretStorage, made only the first time. Its Base64 text serves as both password and
        // confirmation, so later calls get the same password.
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
        // create is true here, so an empty store takes the password and writes the check record,
        // while a store that already has one refuses any other password.
        ByteCipher unlocked = unlock(password, confirm, true);
        if (unlocked == null) {
            throw new CryptoStoreException("wrong password");
        }
        cipher = unlocked;
    }

    @Override
    public synchronized boolean verifyPassword(char[] password, char[] confirm) throws CryptoStoreException {
        return unlock(password, confirm, false) != null;
    }

    // Keys a cipher with the password; null when the passwords differ or the check record refuses it.
    // Without a check record (a new store) the password is taken only when create is set.
    private ByteCipher unlock(char[] password, char[] confirm, boolean create) throws CryptoStoreException {
        // Null, empty or mismatched passwords give null rather than an exception; initialize
        // reports this as a wrong password and verifyPassword as false.
        if (password == null || password.length == 0 || !Arrays.equals(password, confirm)) {
            return null;
        }
        try {
            byte[] check = read(keyTable, CHECK);
            // verifyPassword passes create as false, so on a store with no check record it answers
            // false and writes nothing.
            if (check == null && !create) {
                return null;
            }
            ResourceStore resources = ResourceStore.getInstance();
            ByteCipher keyed = new ByteCipher();
            keyed.setKey(new KeyDeriver(256, new String(password).getBytes(StandardCharsets.UTF_8),
                    resources.getBytes(PrefKey.SECURE_SALT), resources.getBytes(PrefKey.IV)));
            if (check == null) {
                write(keyTable, CHECK, keyed.encrypt(CHECK_VALUE));
                return keyed;
            }
            // A DecodeException from decrypt is caught below and also gives null, so the caller
            // sees a refused password, not an error.
            return Arrays.equals(CHECK_VALUE, keyed.decrypt(check)) ? keyed : null;
        } catch (DecodeException e) {
            return null;
        } catch (StoreException e) {
            throw new CryptoStoreException(e.getMessage());
        }
    }

    @Override
    public synchronized boolean contains(String id) throws IOException, CryptoStoreException {
        try {
            // Checks only that a row exists and needs no cipher, so it works before initialize.
            return records.exists(recordTable, id);
        } catch (StoreException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized void put(String id, byte[] data) throws CryptoStoreException, IOException {
        try {
            write(recordTable, id, unlocked().encrypt(data));
        } catch (DecodeException e) {
            throw new CryptoStoreException(e.getMessage());
        } catch (StoreException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized byte[] get(String id) throws IOException, CryptoStoreException {
        try {
            byte[] sealed = read(recordTable, id);
            // A missing id gives null without touching the cipher, so on an uninitialized store
            // get returns null for an absent record but throws for a present one.
            return sealed == null ? null : unlocked().decrypt(sealed);
        } catch (DecodeException e) {
            throw new CryptoStoreException(e.getMessage());
        } catch (StoreException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized void remove(String id) throws IOException, CryptoStoreException {
        try {
            // A TableRef whose only value is the id supplies the single argument for id = ?.
            // Removing an absent id deletes nothing and raises no error.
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
        // With the cipher gone, put and get fail until initialize runs again.
        cipher = null;
    }

    private ByteCipher unlocked() throws CryptoStoreException {
        if (cipher == null) {
            throw new CryptoStoreException("store not initialized");
        }
        return cipher;
    }

    private byte[] read(TableRef table, String id) throws StoreException {
        return records.query(table, id).get(DATA);
    }

    private void write(TableRef table, String id, byte[] data) throws StoreException {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put(DATA, data);
        // Chooses insert or update by a prior lookup, since inserting an existing id would fail on
        // the primary key.
        if (records.exists(table, id)) {
            records.update(table, id, values);
        } else {
            records.insert(table, id, values);
        }
    }
}
