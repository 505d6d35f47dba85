/*
 * Wraps one value, set in the constructor and only read afterwards.
 */
package util.model;

public final class Holder<T> {
    private T value;

    public Holder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
