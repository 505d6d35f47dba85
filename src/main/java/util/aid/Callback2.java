package util.aid;

/**
 * A callback handed to SdkUpgradeHelper.runUpgrade and to JsonResponse.buildResult (as the one
 * told of a problem); neither calls a member of it.
 */
public interface Callback2 {
}
