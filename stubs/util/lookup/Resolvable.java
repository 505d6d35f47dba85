/*
 * Stand-in for the lookup of the device transport's primary and secondary data
 * (util.device.transport.ResourceReader reads them through Resolvable.element). That data comes
 * from the SDK's native library, which the tree doesn't hold: this element has none, so
 * ResourceReader takes its own path for absent data.
 */
package util.lookup;

public interface Resolvable {

    Resolvable element = new Resolvable() {
        @Override
        public byte[] primary() {
            return null;
        }

        @Override
        public byte[] secondary() {
            return null;
        }
    };

    byte[] primary();

    byte[] secondary();
}
