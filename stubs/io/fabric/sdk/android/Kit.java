/*
 * Stand-in for Fabric's Kit (not served by any registry): a tool that Fabric.with starts.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    protected abstract void onStart(Context context);
}
