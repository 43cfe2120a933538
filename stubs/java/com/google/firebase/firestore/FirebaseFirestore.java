// Stand-in for Firebase's com.google.firebase.firestore.FirebaseFirestore, used because Firebase
// is not served by the package registries here. It is a small in-memory document store whose
// starting data is /firestore.json on the class path: {collection: {docId: {field: value}}}.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every collection and every snapshot listener. The state lives in the singleton, so
 * dropping {@code instance} (by reflection, from a test) starts again from the data file.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** collection name → document id → fields, in insertion order. */
    private final Map<String, Map<String, Map<String, Object>>> collections;
    /** collection name → document id → listeners registered on that document. */
    private final Map<String, Map<String, List<EventListener<DocumentSnapshot>>>> listeners =
            new LinkedHashMap<>();

    private FirebaseFirestore(Map<String, Map<String, Map<String, Object>>> collections) {
        this.collections = collections;
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore(loadData());
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    // ---- store operations used by the references and queries of this package ----

    /** The current state of one document; its data is null when the document does not exist. */
    synchronized DocumentSnapshot snapshot(String collection, String id) {
        Map<String, Map<String, Object>> docs = collections.get(collection);
        Map<String, Object> data = docs == null ? null : docs.get(id);
        return new DocumentSnapshot(id, data == null ? null : new LinkedHashMap<>(data));
    }

    /** Every existing document of a collection, in the order they were first written. */
    synchronized List<DocumentSnapshot> documents(String collection) {
        List<DocumentSnapshot> out = new ArrayList<>();
        Map<String, Map<String, Object>> docs = collections.get(collection);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                out.add(new DocumentSnapshot(e.getKey(), new LinkedHashMap<>(e.getValue())));
            }
        }
        return out;
    }

    /** Replaces the document with exactly these fields, creating it if needed. */
    synchronized void replace(String collection, String id, Map<String, Object> fields) {
        collections.computeIfAbsent(collection, k -> new LinkedHashMap<>())
                .put(id, new LinkedHashMap<>(fields));
        notifyListeners(collection, id);
    }

    /** Merges these fields into an existing document; returns false, writing nothing, if absent. */
    synchronized boolean merge(String collection, String id, Map<String, Object> fields) {
        Map<String, Map<String, Object>> docs = collections.get(collection);
        Map<String, Object> data = docs == null ? null : docs.get(id);
        if (data == null) {
            return false;
        }
        data.putAll(fields);
        notifyListeners(collection, id);
        return true;
    }

    /** Registers the listener and delivers the document's current state to it. */
    synchronized ListenerRegistration listen(String collection, String id, EventListener<DocumentSnapshot> listener) {
        List<EventListener<DocumentSnapshot>> list = listeners.computeIfAbsent(collection, k -> new LinkedHashMap<>())
                .computeIfAbsent(id, k -> new ArrayList<>());
        list.add(listener);
        deliver(list, listener, snapshot(collection, id));
        return () -> {
            synchronized (this) {
                list.remove(listener);
            }
        };
    }

    private void notifyListeners(String collection, String id) {
        Map<String, List<EventListener<DocumentSnapshot>>> byId = listeners.get(collection);
        List<EventListener<DocumentSnapshot>> list = byId == null ? null : byId.get(id);
        if (list == null) {
            return;
        }
        for (EventListener<DocumentSnapshot> listener : new ArrayList<>(list)) {
            // Each listener gets its own snapshot of the state right after this write.
            deliver(list, listener, snapshot(collection, id));
        }
    }

    /** Posts the snapshot to the main thread; a listener removed before then gets nothing. */
    private void deliver(List<EventListener<DocumentSnapshot>> list,
                         EventListener<DocumentSnapshot> listener, DocumentSnapshot value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!list.contains(listener)) {
                    return;
                }
            }
            listener.onEvent(value, null);
        });
    }

    private static Map<String, Map<String, Map<String, Object>>> loadData() {
        InputStream in = FirebaseFirestore.class.getResourceAsStream("/firestore.json");
        if (in == null) {
            throw new IllegalStateException("/firestore.json is not on the class path");
        }
        Type type = new TypeToken<LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, Object>>>>() {}.getType();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, Map<String, Map<String, Object>>> data = new Gson().fromJson(reader, type);
            return data == null ? new LinkedHashMap<>() : data;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /firestore.json", e);
        }
    }
}
