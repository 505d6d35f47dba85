package util.core.storage.records;

import org.json.JSONArray;

/**
 * Holds a number, a name and a JSON array.
 */
public final class JsonRecord {
    /**
     * Has a getter like the name, while the items array has none.
     */
    private final int version;
    private final String name;
    private final JSONArray items;

    /**
     * Constructs a new record object.
     *
     * @param version  The number of the record.
     * @param name     The name or identifier of the item.
     * @param items    The JSON array associated with the record.
     */
    public JsonRecord(final int version, final String name, final JSONArray items) {
        this.version = version;
        this.name = name;
        // The array is stored as given and not copied, so later changes by the caller show through
        // this record.
        this.items = items;
    }

    /** @return The number of this record. */
    public int getVersion() {
        return this.version;
    }

    /** @return The name/identifier of the item. */
    public String getName() {
        return this.name;
    }
}
