// Stand-in for Cloud Firestore's DocumentReference (com.google.firebase:firebase-firestore): reads and
// writes one document of the in-memory store (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collectionPath + "/" + id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, getPath() + "/" + collectionPath);
    }

    /** Overwrites the document with the fields of data (a Map). */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // Only a Map works here, and any other object fails the cast; real Firestore also maps
        // custom objects.
        firestore.write(collectionPath, id, (Map<String, Object>) data);
        return Tasks.forResult(null);
    }

    /** Merges the fields into the document; fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore) {
            Map<String, Object> current = firestore.read(collectionPath, id);
            if (current == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "NOT_FOUND: No document to update: " + getPath()));
            }
            // Dotted keys are stored as they are, unlike real Firestore, which treats them as
            // nested field paths.
            current.putAll(data);
            firestore.write(collectionPath, id, current);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(collectionPath, id, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(collectionPath, id)));
    }
}
