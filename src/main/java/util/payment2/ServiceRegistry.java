/*
 * A one-method contract for a payment step that takes an Object argument and returns an Object
 * result.
 */
package util.payment2;

/**
 * A step of the payment that runs on a value and hands back its result.
 */
public interface ServiceRegistry {
    Object execute(Object param);
}
