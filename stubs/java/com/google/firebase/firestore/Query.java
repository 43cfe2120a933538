// Stand-in for Firebase's com.google.firebase.firestore.Query, used because Firebase is not
// served by the package registries here.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An immutable query over one collection: equality filters, an ordering, a start cursor and a
 * limit, each call returning a new Query. Ordered fields are compared as strings; documents that
 * lack an ordered field are left out, and ties are broken by document id.
 */
public class Query {

    public enum Direction { DESCENDING, ASCENDING }

    private static final class Filter {
        final String field;
        final Object value;
        Filter(String field, Object value) { this.field = field; this.value = value; }
    }

    private static final class Order {
        final String field;
        final Direction direction;
        Order(String field, Direction direction) { this.field = field; this.direction = direction; }
    }

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final DocumentSnapshot startAfter;
    private final long limit;

    Query(FirebaseFirestore firestore, String collection) {
        this(firestore, collection, Collections.emptyList(), Collections.emptyList(), null, -1);
    }

    private Query(FirebaseFirestore firestore, String collection, List<Filter> filters,
                  List<Order> orders, DocumentSnapshot startAfter, long limit) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.orders = orders;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(new Filter(field, value));
        return new Query(firestore, collection, f, orders, startAfter, limit);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(field, direction));
        return new Query(firestore, collection, filters, o, startAfter, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("limit must be positive");
        }
        return new Query(firestore, collection, filters, orders, startAfter, limit);
    }

    /** Starts the results just after the given document's place in this query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        if (snapshot == null) {
            throw new IllegalArgumentException("startAfter needs a document snapshot");
        }
        return new Query(firestore, collection, filters, orders, snapshot, limit);
    }

    /** Runs the query against the store now; the task is already complete. */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> matched = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.documents(collection)) {
            if (matches(doc)) {
                matched.add(doc);
            }
        }
        // With no orderBy this is plain document-id order.
        Comparator<DocumentSnapshot> order = comparator();
        matched.sort(order);
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot doc : matched) {
            if (startAfter != null && order.compare(doc, startAfter) <= 0) {
                continue;
            }
            if (limit >= 0 && result.size() >= limit) {
                break;
            }
            result.add(doc);
        }
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private boolean matches(DocumentSnapshot doc) {
        for (Filter f : filters) {
            if (!doc.has(f.field) || !sameValue(doc.get(f.field), f.value)) {
                return false;
            }
        }
        for (Order o : orders) {
            if (!doc.has(o.field)) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private Comparator<DocumentSnapshot> comparator() {
        return (x, y) -> {
            for (Order o : orders) {
                // Ordered values are compared by their string form, so the number 10 sorts before
                // 9 and 9 before "a". Firestore instead orders numbers by numeric value, and ranks
                // values of different types by a fixed order of types.
                int c = String.valueOf(x.get(o.field)).compareTo(String.valueOf(y.get(o.field)));
                if (c != 0) {
                    return o.direction == Direction.DESCENDING ? -c : c;
                }
            }
            int c = x.getId().compareTo(y.getId());
            boolean descending = !orders.isEmpty()
                    && orders.get(orders.size() - 1).direction == Direction.DESCENDING;
            return descending ? -c : c;
        };
    }
}
