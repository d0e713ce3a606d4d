// Stand-in for Firebase Database's DatabaseReference: a slash-separated path into one in-memory tree of
// maps shared by the process. setValue stores a string, number, map or bean (its getters) at once and
// finishes its Task on the main looper; a single-value read calls back on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private static final Map<String, Object> ROOT = new TreeMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // No path check is made here, while the real child() throws a DatabaseException for a key
        // holding '.', '#', '$', '[' or ']'.
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public Task<Void> setValue(Object value) {
        String[] keys = keys();
        Map<String, Object> parent = ROOT;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof Map)) {
                parent.put(keys[i], new TreeMap<String, Object>());
            }
            parent = asMap(parent.get(keys[i]));
        }
        parent.put(keys[keys.length - 1], toTree(value));
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] keys = keys();
                Object node = ROOT;
                for (String key : keys) {
                    node = node instanceof Map ? asMap(node).get(key) : null;
                }
                listener.onDataChange(new DataSnapshot(keys.length == 0 ? null : keys[keys.length - 1], node));
            }
        });
    }

    private String[] keys() {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }

    // A value as the tree keeps it: strings, numbers and booleans as they are, maps and beans as maps.
    private static Object toTree(Object value) {
        // The real library stores a List as children keyed by index, but no case here handles
        // lists, so a List falls through to the getter scan below.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
            return map;
        }
        try {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterTypes().length == 0
                        && getter.getDeclaringClass() != Object.class && !Modifier.isStatic(getter.getModifiers())) {
                    Object property = getter.invoke(value);
                    if (property != null) {
                        map.put(DataSnapshot.propertyName(getter), toTree(property));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return map;
    }
}
