package util.storage.db;

import java.util.Map;

/**
 * Interface for structured record persistence operations backed by a database.
 */
public interface RecordStore {
    /**
     * Creates a database table.
     *
     * @param db Reference to the table.
     * @throws StoreException If creation fails.
     */
    void createTable(TableRef db) throws StoreException;

    /**
     * Inserts a new record into the specified table.
     *
     * @param db Reference to the table.
     * @param item   Logical item name.
     * @param record Column names and values to insert.
     * @throws StoreException If insertion fails.
     */
    void insert(TableRef db, final String item, android.content.ContentValues record) throws StoreException;

    /**
     * Updates existing records in the table that match the given item.
     *
     * @param db Reference to the table.
     * @param item   Logical item name.
     * @param record Column names and updated values.
     * @throws StoreException If update fails.
     */
    void update(TableRef db, final String item, android.content.ContentValues record) throws StoreException;

    /**
     * Checks whether a record exists for a specific item.
     *
     * @param db Reference to the table.
     * @param item   Logical item name.
     * @return {@code true} if a matching record exists.
     * @throws StoreException If the check fails.
     */
    boolean exists(TableRef db, final String item) throws StoreException;

    /**
     * Deletes from the table.
     *
     * @param db Reference to the table.
     * @throws StoreException If the deletion fails.
     */
    void delete(TableRef db) throws StoreException;

    /**
     * Reads the records associated with a specific item.
     *
     * @param db Reference to the table.
     * @param item Logical item name.
     * @return A map of column names to their corresponding raw values.
     * @throws StoreException If the read operation fails.
     */
    Map<String, byte[]> query(TableRef db, final String item) throws StoreException;
}
