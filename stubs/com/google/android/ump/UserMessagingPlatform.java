// Stand-in for Google's User Messaging Platform (UMP is not served). The consent status is kept in
// the app's own SharedPreferences file "ump_stand_in" like the real SDK keeps it across starts.
// An update marks an unknown status REQUIRED; the "form" then leaves the status that the
// stand-in's setting `formAnswer` gives (OBTAINED unless a test sets another). Callbacks run on
// the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    /** Test-only setting of this stand-in: the status the user leaves in the consent form. */
    public static int formAnswer = ConsentInformation.ConsentStatus.OBTAINED;

    private static final String PREFS = "ump_stand_in";
    private static final String KEY_STATUS = "consent_status";

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return new StoredConsentInformation(context.getApplicationContext());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Shows no form; the real call displays one when consent is required.
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences prefs = prefs(activity);
            if (prefs.getInt(KEY_STATUS, ConsentInformation.ConsentStatus.UNKNOWN) == ConsentInformation.ConsentStatus.REQUIRED) {
                prefs.edit().putInt(KEY_STATUS, formAnswer).apply();
            }
            listener.onConsentFormDismissed(null);
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static final class StoredConsentInformation implements ConsentInformation {
        private final Context context;

        StoredConsentInformation(Context context) {
            this.context = context;
        }

        @Override
        public int getConsentStatus() {
            return prefs(context).getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // Ignores the params and their debug geography, never calls onFailure and makes no
            // network call; the real update asks the server whether consent is required.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getConsentStatus() == ConsentStatus.UNKNOWN) {
                    prefs(context).edit().putInt(KEY_STATUS, ConsentStatus.REQUIRED).apply();
                }
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }
    }
}
