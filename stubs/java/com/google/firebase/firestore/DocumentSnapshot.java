// Stand-in for Firebase's com.google.firebase.firestore.DocumentSnapshot, used because Firebase
// is not served by the package registries here.
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.Map;

/** A copy of one document's fields taken at a moment; data is null for a missing document. */
public class DocumentSnapshot {

    private static final Gson GSON = new Gson();

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** The field's text; null when the document or the field is missing. */
    public String getString(String field) {
        Object value = get(field);
        if (value == null || value instanceof String) {
            return (String) value;
        }
        throw new RuntimeException("Field '" + field + "' is not a String");
    }

    /** The fields copied by name onto a new instance of cls; null for a missing document. */
    public <T> T toObject(Class<T> cls) {
        if (data == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(data), cls);
    }

    /** The raw field value, used by queries. */
    Object get(String field) {
        return data == null ? null : data.get(field);
    }

    boolean has(String field) {
        return data != null && data.containsKey(field);
    }
}
