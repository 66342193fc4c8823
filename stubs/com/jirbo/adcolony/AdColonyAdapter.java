// Stand-in for the AdColony mediation adapter class for Google Mobile Ads (not served); it only
// names the network whose extras an AdRequest carries.
package com.jirbo.adcolony;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/**
 * Empty, so it loads no ads.
 */
public class AdColonyAdapter implements MediationExtrasReceiver {
}
