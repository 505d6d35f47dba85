package util.auth.ui;

/**
 * Receives the outcome of a device cardholder verification: success with a push flag and a
 * timestamp, or failure.
 */
public interface CvmCallback {
  void onSuccess(boolean push, long timestamp);
  void onFailed();
}
