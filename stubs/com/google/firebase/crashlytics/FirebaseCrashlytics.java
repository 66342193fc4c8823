// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here):
// recorded non-fatal exceptions are kept in memory.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks log, setCustomKey and setUserId of the real class.
 */
public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final List<Throwable> exceptions = new ArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }

    /** The exceptions recorded so far (stand-in only: what the console would receive). */
    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(exceptions);
    }
}
