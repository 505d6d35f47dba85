package com.welrotec.mfs.mwsdk.dcm;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

/**
 * <b>Manufacturers must implement this abstract class in the application level</b>
 */
public abstract class AbstractWalletPinService 
{
	/**
	 * This method is used to inform the WalletFramework that this application
	 * can participate in the setup and verification of Wallet. The application
	 * must provide a wallet pin listener implementation in this method.
	 * @return A WalletPinEventListener
	 */
	
	public abstract WalletPinEventListener setupListener();
	/**
	 * This method is called by the framework when a wallet pin setup is needed
	 * . The implementation of this method by the app developer must render a
	 * UI that asks for Wallet Pin
	 */
	public abstract void onSetWalletPin(CHCodeVerifier codeVerifier);
	
	/**
	 * This method is called by the framework when a wallet pin verification is
	 * needed. The implementation of this method by the app developer must
	 * render a UI that asks for Wallet Pin
	 */
	public abstract void onVerifyWalletPin(CHCodeVerifier codeVerifier);
}
