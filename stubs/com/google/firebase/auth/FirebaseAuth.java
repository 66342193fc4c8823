// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): anonymous
// sign-in only, kept in memory. Signing in again returns the user already signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            // The user lives only in memory; the real SDK keeps it across app starts.
            currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), null);
        }
        final FirebaseUser user = currentUser;
        return Tasks.forResult(() -> user);
    }
}
