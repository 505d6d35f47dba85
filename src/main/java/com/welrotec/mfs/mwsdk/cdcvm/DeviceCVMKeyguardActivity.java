/*
 * Declares a keyguard activity that inherits all of its behaviour from BaseActivity unchanged.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

import util.auth.core.ui.BaseActivity;

public class DeviceCVMKeyguardActivity extends BaseActivity
{}
