/*
 * Maps RecordStore calls onto one SQLite file. Every operation first calls database(), which
 * builds the helper on first use and opens the writable database. Tables come from createTable,
 * whose SQL is built from the TableRef's column map. The other calls use the TableRef's table and
 * WHERE clause with the item as the single argument. SQLException becomes StoreException with the
 * same message.
 */
package util.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

import util.notify.NotificationHelper;

/**
 * RecordStore on the app's SQLite database. A TableRef names the table, the WHERE clause that
 * picks an item's rows (one "?" for the item) and, for createTable, the columns and their types;
 * for delete, the values are the WHERE clause's arguments (no clause: all rows). Values always go
 * in as parameters.
 */
final class RecordStoreImpl implements RecordStore {

    private static final String DATABASE = "records.db";

    private SQLiteOpenHelper helper;

    /**
     * Synchronized so that two threads cannot build two helpers. Until NotificationHelper has a
     * context, every store call fails with StoreException.
     */
    private synchronized SQLiteDatabase database() throws StoreException {
        if (helper == null) {
            Context context = NotificationHelper.getInstance().getContext();
            if (context == null) {
                throw new StoreException("no context");
            }
            // Version 1 with empty onCreate and onUpgrade, so the file holds no schema of its own;
            // tables exist only once createTable has run.
            helper = new SQLiteOpenHelper(context, DATABASE, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        try {
            return helper.getWritableDatabase();
        } catch (SQLException e) {
            throw new StoreException(e.getMessage());
        }
    }

    @Override
    public void createTable(TableRef db) throws StoreException {
        // Example: table t with id TEXT PRIMARY KEY and data BLOB gives CREATE TABLE IF NOT EXISTS
        // t (id TEXT PRIMARY KEY, data BLOB). Columns follow the map's order, and an existing
        // table is left as it is.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(db.getTable()).append(" (");
        String separator = "";
        for (Map.Entry<String, String> column : db.getValues().entrySet()) {
            sql.append(separator).append(column.getKey()).append(' ').append(column.getValue());
            separator = ", ";
        }
        try {
            database().execSQL(sql.append(')').toString());
        } catch (SQLException e) {
            throw new StoreException(e.getMessage());
        }
    }

    @Override
    public void insert(TableRef db, String item, ContentValues record) throws StoreException {
        // SQLiteDatabase.insert returns -1 instead of throwing, for example on a duplicate primary
        // key, so that value is turned into StoreException naming the item.
        if (database().insert(db.getTable(), null, record) == -1) {
            throw new StoreException("insert failed: " + item);
        }
    }

    @Override
    public void update(TableRef db, String item, ContentValues record) throws StoreException {
        try {
            // The count of changed rows is not checked, so updating an item that has no row does
            // nothing and raises no error.
            database().update(db.getTable(), record, db.getWhereClause(), new String[]{item});
        } catch (SQLException e) {
            throw new StoreException(e.getMessage());
        }
    }

    @Override
    public boolean exists(TableRef db, String item) throws StoreException {
        Cursor cursor = database().query(db.getTable(), null, db.getWhereClause(), new String[]{item}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void delete(TableRef db) throws StoreException {
        try {
            // The map's values become the WHERE arguments in iteration order. With null values and
            // a null clause, every row is deleted.
            String[] args = db.getValues() == null ? null : db.getValues().values().toArray(new String[0]);
            database().delete(db.getTable(), db.getWhereClause(), args);
        } catch (SQLException e) {
            throw new StoreException(e.getMessage());
        }
    }

    @Override
    public Map<String, byte[]> query(TableRef db, String item) throws StoreException {
        Map<String, byte[]> values = new HashMap<String, byte[]>();
        Cursor cursor = database().query(db.getTable(), null, db.getWhereClause(), new String[]{item}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Only the first matching row is read. Blobs come back as stored; other
                    // columns are read as strings and turned into bytes in the platform's default
                    // charset, and SQL NULL stays null. No match gives an empty map.
                    values.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_BLOB
                            ? cursor.getBlob(i) : cursor.getString(i) == null ? null : cursor.getString(i).getBytes());
                }
            }
        } finally {
            cursor.close();
        }
        return values;
    }
}
