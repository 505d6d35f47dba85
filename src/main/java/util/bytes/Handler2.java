/*
 * Declares a single abstract method, so a lambda can serve as a link.
 */
package util.bytes;

/**
 * A link of HandlerChain: answers the handler that takes the chunk, or null to pass it on.
 */
public interface Handler2 {
    Handler2 handle(ByteChunk chunk);
}
