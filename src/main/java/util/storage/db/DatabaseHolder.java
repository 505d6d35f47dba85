/*
 * Gives every caller the same RecordStore, built once at class initialization.
 */
package util.storage.db;

public final class DatabaseHolder{

    private static RecordStore instance = new RecordStoreImpl();
    public static RecordStore getInstance() {
        return instance;
    }
}
