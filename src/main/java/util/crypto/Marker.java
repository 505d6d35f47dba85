/*
 * Declares no methods; implementing it adds a type without behaviour.
 */
package util.crypto;

public interface Marker {

}
