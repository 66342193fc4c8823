// Stand-in for the AdColony mediation adapter's AdColonyBundleBuilder (not served): the extras
// bundle for AdColony ad requests (no options are set by the app, so it is empty).
package com.jirbo.adcolony;

import android.os.Bundle;

public final class AdColonyBundleBuilder {
    private AdColonyBundleBuilder() {}

    public static Bundle build() {
        // Always empty, lacking the adapter's option setters.
        return new Bundle();
    }
}
