package util.storage.db;

import java.util.Map;

/**
 * Represents a reference to a database table and its associated filtering criteria.
 *
 * <p>This class encapsulates the table name, a WHERE clause
 * and a map of values.</p>
 */
public final class TableRef {
    /**
     * All three fields are kept exactly as passed, with no null checks.
     */
    private final String table;
    /**
     * Holds the WHERE text as given; it is not parsed or checked here.
     */
    private final String whereClause;

    private final Map<String, String> values;

    /**
     * Constructs a new {@code TableRef} with the given table name, where clause and values.
     *
     * @param table Table name to be targeted.
     * @param whereClause WHERE clause.
     * @param values Map of column names to values.
     */
    public TableRef(final String table, final String whereClause, final Map<String, String> values) {
        this.table = table;
        this.whereClause = whereClause;
        // The map is stored by reference, so the caller and this object share the same map and any
        // changes to it.
        this.values = values;
    }

    /**
     * Returns the name of the table.
     *
     * @return Table name.
     */
    public String getTable() {
        return this.table;
    }

    /**
     * Returns the WHERE clause.
     *
     * @return WHERE clause string.
     */
    public String getWhereClause() {
        return this.whereClause;
    }

    /**
     * Returns a map of column names to their corresponding values.
     *
     * @return A map where keys are column names and values are their associated string values.
     */
    public Map<String, String> getValues() {
        // Returns the shared map itself, not a copy, so changes made through it reach this
        // reference.
        return this.values;
    }
}
