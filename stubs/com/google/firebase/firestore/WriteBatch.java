// Stand-in for Cloud Firestore's WriteBatch (com.google.firebase:firebase-firestore): deletes collected
// and applied together on commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<DocumentReference> deletes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch delete(DocumentReference documentRef) {
        deletes.add(documentRef);
        return this;
    }

    /**
     * Can be called again, unlike Firestore, which throws once a batch was committed.
     */
    public Task<Void> commit() {
        synchronized (firestore) {
            for (DocumentReference ref : deletes) ref.delete();
        }
        return Tasks.forResult(null);
    }
}
