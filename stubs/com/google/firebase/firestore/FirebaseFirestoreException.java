// Stand-in for Cloud Firestore's FirebaseFirestoreException (com.google.firebase:firebase-firestore):
// the failure of a store operation.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/**
 * Has no error Code, unlike Firestore, whose exceptions carry one.
 */
public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
