// Stand-in for Fabric's kit loader (crash reporting): nothing is started or sent here.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
