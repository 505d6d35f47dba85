/*
 * Holds debug, fixed from SDKEnv at class load, and mutable verbose.
 */
package util.bridge;

import com.welrotec.mfs.mwsdk.SDKEnv;

public final class SdkFlags {
	public static final boolean debug = SDKEnv.DEBUG;
	public static boolean verbose = false;
}
