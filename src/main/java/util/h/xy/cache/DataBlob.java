package util.h.xy.cache;

/**
 * An entry of RecordCache's maps. RecordCache only keeps and clears entries; nothing reads one.
 */
final class DataBlob {
}
