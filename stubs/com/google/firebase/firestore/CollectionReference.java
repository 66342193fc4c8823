// Stand-in for Cloud Firestore's CollectionReference (com.google.firebase:firebase-firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<>());
    }

    /** A reference to a new document with an auto-generated id. */
    public DocumentReference document() {
        return new DocumentReference(firestore, path, firestore.autoId());
    }

    public DocumentReference document(String documentPath) {
        // Rejects any slash, while real Firestore accepts a nested path such as doc/sub/doc.
        if (documentPath == null || documentPath.isEmpty() || documentPath.contains("/")) {
            throw new IllegalArgumentException("Invalid document reference. Document references must"
                    + " have an even number of segments, but " + path + "/" + documentPath + " has not");
        }
        return new DocumentReference(firestore, path, documentPath);
    }
}
