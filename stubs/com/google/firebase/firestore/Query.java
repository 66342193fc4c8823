// Stand-in for Cloud Firestore's Query (com.google.firebase:firebase-firestore): equality filters over
// one collection of the in-memory store (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class Query {
    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, value});
        return new Query(firestore, path, more);
    }

    public Task<QuerySnapshot> get() {
        // Completes at once from memory, unlike Firestore, whose get() is asynchronous.
        return Tasks.forResult(new QuerySnapshot(firestore.query(path, filters)));
    }
}
