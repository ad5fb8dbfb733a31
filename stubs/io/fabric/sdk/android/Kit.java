// Stand-in for Fabric's io.fabric.sdk.android.Kit (base of the kits Fabric.with starts).
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    protected abstract void onInit(Context context);
}
