// Stand-in for Google's User Messaging Platform ConsentForm (UMP is not served).
package com.google.android.ump;

/**
 * Has no show method, unlike the real form.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
