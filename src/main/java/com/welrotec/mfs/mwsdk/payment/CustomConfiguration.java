/*
 * An abstract configuration whose only built form is ReaderConfig. The nested Builder supplies the
 * default values and passes them on in a fixed order.
 */
package com.welrotec.mfs.mwsdk.payment;

import util.cvm.service.ReaderConfig;

/**
 * Configuration that the host may hand to the SDK's init; the SDK uses the
 * defaults of {@link Builder} when none is given.
 */
public abstract class CustomConfiguration {

	/**
	 * Protected, so instances come only from subclasses such as ReaderConfig.
	 */
	protected CustomConfiguration() {
	}

	/**
	 * Builds a configuration.
	 */
	public static class Builder {

		private int channelNumber = 1;
		private int timeout = 30;
		private boolean verboseLog = false;
		private int connectionRetryCount = 3;
		private int connectionRetryPollInterval = 1000;
		private int batchConnectSize = 1;
		private boolean batchOperationsEnable = false;

		public CustomConfiguration build() {
			// The argument order must match ReaderConfig's constructor; swapping two of the int
			// values would still compile.
			return new ReaderConfig(channelNumber, timeout, verboseLog, connectionRetryCount,
					connectionRetryPollInterval, batchConnectSize, batchOperationsEnable);
		}
	}
}
