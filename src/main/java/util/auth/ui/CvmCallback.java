package util.auth.ui;

/**
 * Receives the outcome of a device cardholder verification: success with a push flag and a
 * timestamp, or failure.
 */
public interface CvmCallback {
  void onSuccess(boolean push, long timestamp);
  void onFailed();

  // The keyguard's status observer reports under these names.
  default void apply(boolean push, long timestamp) {
    onSuccess(push, timestamp);
  }

  default void reset() {
    onFailed();
  }
}
