// Stand-in for Fabric (the crash-reporting service's set-up, not served here): starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
