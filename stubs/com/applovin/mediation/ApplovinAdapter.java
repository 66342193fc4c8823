// Stand-in for the AppLovin mediation adapter class for Google Mobile Ads (not served); it only
// names the network whose extras an AdRequest carries.
package com.applovin.mediation;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/**
 * Holds no adapter code; the real adapter loads and serves ads.
 */
public class ApplovinAdapter implements MediationExtrasReceiver {
}
