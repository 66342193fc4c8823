// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase:firebase-auth): a signed-in
// user; an anonymous one has no e-mail.
package com.google.firebase.auth;

/**
 * Lacks isAnonymous and the token methods of the real class.
 */
public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
