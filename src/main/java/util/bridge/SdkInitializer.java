package util.bridge;

import android.content.Context;

import util.codec.ContextHolder;
import util.cvm.service.ReaderConfig;
import util.device.status.StatusCodes;
import util.h.xy.crypto.CryptoException;

/**
 * First step of the SDK's setup: keeps the application context for the
 * callback dispatch, initializes the crypto domain and returns the SDK's
 * status (-91 when nothing failed).
 */
final class SdkInitializer {

	private SdkInitializer() {
	}

	static int initialize(Context context, ReaderConfig readerConfig) {
		// The context is stored before the crypto setup, so it is kept even when that setup fails.
		ContextHolder.getInstance().init(context);
		try {
			util.h.xy.crypto.SdkInitializer.getInstance().init();
		} catch (CryptoException e) {
			// InitRunnable reports it to the listener as SDK_INIT_FAILED
			throw new IllegalStateException(e.getMessage(), e);
		}
		// The status comes from the StatusCodes singleton, not from anything computed here.
		return StatusCodes.getInstance().getStatus();
	}
}
