/*
 * Callback interface that receives one string result, named mapId.
 */
package util.callback;

public interface ResultCallback {
    void onResult(String mapId);
}
