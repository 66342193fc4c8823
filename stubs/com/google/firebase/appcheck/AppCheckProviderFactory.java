// Stand-in for Firebase App Check's AppCheckProviderFactory (com.google.firebase:firebase-appcheck, not
// served here): marks a provider that FirebaseAppCheck can install.
package com.google.firebase.appcheck;

/**
 * Has no create method, unlike the real interface.
 */
public interface AppCheckProviderFactory {
}
