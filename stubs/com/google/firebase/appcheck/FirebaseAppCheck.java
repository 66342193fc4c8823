// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck, not served here): keeps the
// installed provider factory; nothing is attested.
package com.google.firebase.appcheck;

/**
 * Offers no token methods, unlike the real App Check.
 */
public class FirebaseAppCheck {
    private static FirebaseAppCheck instance;
    private AppCheckProviderFactory providerFactory;

    public static synchronized FirebaseAppCheck getInstance() {
        if (instance == null) instance = new FirebaseAppCheck();
        return instance;
    }

    public synchronized void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        providerFactory = factory;
    }
}
