// Stand-in for Fabric's io.fabric.sdk.android.Fabric: starts each kit once per process.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class Fabric {

    private static Fabric instance;
    private final Set<Class<?>> startedKits = new HashSet<>();

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        for (Kit kit : kits) {
            if (instance.startedKits.add(kit.getClass())) {
                // Kits run onInit synchronously here, unlike Fabric, which initializes them on
                // background threads.
                kit.onInit(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
        }
        return instance;
    }
}
