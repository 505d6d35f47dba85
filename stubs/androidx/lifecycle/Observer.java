/*
 * Stand-in for androidx.lifecycle.Observer (lifecycle-livedata-core), which is served only
 * as an AAR that Maven can't put on a class path. Only what this project calls.
 */
package androidx.lifecycle;

/** Gets each new value of what it observes. */
public interface Observer<T> {
    void onChanged(T value);
}
