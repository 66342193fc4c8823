// Stand-in for Google Mobile Ads' MediationExtrasReceiver (play-services-ads is not served).
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
