// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): an in-memory
// document store. Collections and sub-collections are kept by path; documents by id, in id order as
// Firestore returns them. Deleting a document leaves its sub-collections, as in Firestore.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseFirestore instance;

    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final Random random = new Random();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    synchronized String autoId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        return id.toString();
    }

    synchronized Map<String, Object> read(String collectionPath, String id) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        Map<String, Object> data = docs == null ? null : docs.get(id);
        // The copy is shallow, so nested maps and lists stay shared with the store; real Firestore
        // returns independent values.
        return data == null ? null : new HashMap<>(data);
    }

    /** Stores a copy of data, or removes the document when data is null. */
    synchronized void write(String collectionPath, String id, Map<String, Object> data) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs == null) {
            if (data == null) return;
            docs = new TreeMap<>();
            collections.put(collectionPath, docs);
        }
        if (data == null) docs.remove(id);
        else docs.put(id, new HashMap<>(data));
    }

    synchronized List<QueryDocumentSnapshot> query(String collectionPath, List<Object[]> filters) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs == null) return result;
        for (Map.Entry<String, Map<String, Object>> doc : docs.entrySet()) {
            boolean matches = true;
            for (Object[] filter : filters) {
                Map<String, Object> data = doc.getValue();
                // Only equality on a top-level key is checked, and a missing key never matches; an
                // Integer filter never equals a stored Long, unlike real Firestore, which compares
                // the numbers.
                if (!data.containsKey((String) filter[0]) || !Objects.equals(data.get((String) filter[0]), filter[1])) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                DocumentReference ref = new DocumentReference(this, collectionPath, doc.getKey());
                result.add(new QueryDocumentSnapshot(ref, new HashMap<>(doc.getValue())));
            }
        }
        return result;
    }
}
