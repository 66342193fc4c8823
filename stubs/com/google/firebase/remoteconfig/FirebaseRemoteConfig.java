// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the
// server's template is the map serverValues (empty unless a test sets it); fetchAndActivate makes a
// copy of it the active values, and getString reads them ("" for a key that has no value).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    /** Stand-in only: the values the server would send. */
    public static final Map<String, String> serverValues = new ConcurrentHashMap<>();

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        // Needs no FirebaseApp, unlike Firebase, which throws when none is initialized.
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Stored but never read, so fetchAndActivate ignores the minimum fetch interval Firebase
        // honours.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** True when the fetched values differ from the active ones and were activated. */
    public synchronized Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>(serverValues);
        boolean changed = !fetched.equals(activeValues);
        activeValues.clear();
        activeValues.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }
}
