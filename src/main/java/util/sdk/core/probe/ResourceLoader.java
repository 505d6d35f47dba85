/*
 * Reads probe entries line by line, runs each one through probe, and collects the hits as
 * StringPair values. It then builds a Filters result from those hits and the flag word. Every
 * selected probe bit receives the same hit list, so the bits differ only in which of them are
 * present. Both a read error and an unknown kind end the load with a DataException, and any hits
 * found before that are discarded.
 */
package util.sdk.core.probe;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import util.data.DataException;
import util.data.Filters;
import util.data.ObjectList;
import util.data.StringPair;
import util.diagnostics.probe.SecurityChecks;

/**
 * Runs the device probes that a flag word selects (the word is checked by SecurityChecks.checkFlags).
 * The probe entries are read from the given stream, one "kind value" pair a line, kind being
 * "file" (a path that must not exist), "package" (an app that must not be installed) or "text"
 * (a file whose content SecurityChecks.fileContains inspects). Each entry that hits is listed in
 * the filter of every probe bit (0x10000 to 0x100000) of the flag word, and the result's mask is
 * the flag word's mode (0x180 bits) when anything hit, else 0. No stream: nothing to probe.
 */
public final class ResourceLoader {

    /**
     * The five probe bits 0x10000, 0x20000, 0x40000, 0x80000 and 0x100000, visited in this order.
     */
    private static final int[] TYPES = {65536, 131072, 262144, 524288, 1048576};

    public Object load(Context context, int flags, InputStream is) throws DataException {
        ObjectList<StringPair> hits = new ObjectList<StringPair>();
        if (is != null) {
            try {
                // The entry text is read as UTF-8. The reader is never closed here, so the stream
                // stays the caller's to close.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Outer blanks are dropped and the line is split only at the first run of
                    // whitespace, so a value may contain spaces. For example, "file  /a b" gives
                    // kind "file" and value "/a b".
                    String[] entry = line.trim().split("\\s+", 2);
                    // Blank lines, and lines with a kind but no value, give fewer than two parts
                    // and are skipped without probing.
                    if (entry.length == 2 && probe(context, entry[0], entry[1])) {
                        hits.add(new StringPair(entry[0], entry[1]));
                    }
                }
            } catch (IOException e) {
                // The whole load fails, and no partial result is built.
                throw new DataException(102, e.getMessage());
            }
        }
        // 0x180 keeps only bits 7 and 8 of the flag word. For example, flags 0x10180 with one hit
        // give mask 0x180, while the same flags with no hits give 0.
        Filters.Builder builder = new Filters.Builder().setMask(hits.size() > 0 ? flags & 0x180 : 0);
        for (int type : TYPES) {
            // Unset bits get no filter at all rather than an empty one; for example, flags 0x30000
            // set filters only for 0x10000 and 0x20000.
            if ((flags & type) != 0) {
                builder.setFilter(type, hits);
            }
        }
        return builder.build();
    }

    /**
     * Dispatches on the exact, case-sensitive kind. Any other kind, such as "File", throws and
     * ends the whole load.
     */
    private static boolean probe(Context context, String kind, String value) throws DataException {
        switch (kind) {
            case "file":
                return SecurityChecks.fileExists(value);
            case "package":
                return SecurityChecks.isPackageInstalled(context, value);
            case "text":
                return SecurityChecks.fileContains(value);
            default:
                throw new DataException(125, kind);
        }
    }
}
