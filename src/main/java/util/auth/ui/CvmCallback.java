package util.auth.ui;

/**
 * Receives progress reports with a push flag and timestamp, and an end notice.
 */
public interface CvmCallback {
  void onProgress(boolean push, long timestamp);
  void onEnd();
}
