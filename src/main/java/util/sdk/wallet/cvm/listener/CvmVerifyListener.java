package util.sdk.wallet.cvm.listener;

import util.auth.ui.BiometricsFactory;

/**
 * The wallet's name for the biometric prompt's verify listener.
 */
public abstract class CvmVerifyListener extends BiometricsFactory.CvmVerifyListener {
}
