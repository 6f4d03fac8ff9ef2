// Stand-in for the Fabric SDK: keeps the kits it is given; sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    final Kit[] kits;

    Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric(kits);
    }
}
