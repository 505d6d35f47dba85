/*
 * Supplies an Android Context to code that holds only this interface.
 */
package com.welrotec.mfs.mwsdk.payment;

import android.content.Context;

public interface ContextResolverInterface {
    Context getContextResolver();
}
