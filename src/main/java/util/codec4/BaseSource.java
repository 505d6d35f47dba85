/*
 * Named block with a ServiceRegistry; getLabel and getRegistry default to getName and getScope, so
 * implementers supply only those two plus getKind.
 */
package util.codec4;

import util.codec5.Block;

/**
 * A card profile record as KeyStoreHelper keeps it: its label (name), the registry of its
 * applications (scope) and its kind.
 */
interface BaseSource extends Block {
    String getName();

    ServiceRegistry getScope();

    default String getLabel() {
        return getName();
    }

    default ServiceRegistry getRegistry() {
        return getScope();
    }
}
