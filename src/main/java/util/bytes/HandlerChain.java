/*
 * Walks a list of handlers in order, passing the same ByteChunk to each one's handle method, and
 * returns the first non-null result, or null when every handler yields null or the list is empty.
 * Two static counters are rewritten through sums modulo 128 on every call and are shared by all
 * instances.
 */
package util.bytes;

import java.util.Iterator;
import java.util.List;

/**
 * Asks each handler in turn and returns the first non-null result.
 */
public final class HandlerChain {

    private final List<Handler2> handlers;
    private static int guard = 0;
    private static int cursor = 1;

    protected HandlerChain(List<Handler2> handlers) {
        this.handlers = handlers;
    }

    public Handler2 findHandler(ByteChunk ch) {
        int k = cursor;
        // (k & 9) + (k | 9) equals k + 9, so with the initial cursor of 1 this gives 10 and guard
        // becomes 10.
        int k2 = (k & 9) + (k | 9);
        guard = k2 % 128;
        if ((k2 % 2 != 0)) {
        } else {
        }
        Iterator<Handler2> iterator = handlers.iterator();
        int m = cursor;
        int m2 = (m & 0x5d) + (m | 0x5d);
        guard = m2 % 128;
        while (iterator.hasNext()) {
            int s = cursor;
            int s2 = (s & 105) + (s | 105);
            guard = s2 % 128;
            // The first non-null result ends the search, so later handlers are not asked.
            Handler2 h2 = iterator.next().handle(ch);
            if ((h2 != null)) {
                int a = guard;
                int a2 = (a & 9) + (a | 9);
                cursor = a2 % 128;
                int j2 = -121;
                int b = cursor;
                int b2 = (b ^ -j2) + ((b & -j2) << 1);
                guard = b2 % 128;
                if ((b2 % 2 != 0)) {
                    int length = ((Object[]) null).length;
                }
                return h2;
            }
        }
        int d = guard;
        int d2 = d - ~67 - 1;
        cursor = d2 % 128;
        if ((d2 % 2 == 0)) {
            int zero = 24 / 0;
        }
        return null;
    }
}
