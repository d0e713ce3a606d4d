// Stand-in for Firebase Database's DataSnapshot: the key and value read at a path. getValue(Class) makes a
// bean back through its setters; getChildren lists the children, getKey is the key.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        Map<String, Object> map = DatabaseReference.asMap(value);
        try {
            T bean = valueType.getDeclaredConstructor().newInstance();
            for (Method setter : valueType.getMethods()) {
                String name = setter.getName();
                if (name.startsWith("set") && name.length() > 3 && setter.getParameterTypes().length == 1
                        && !Modifier.isStatic(setter.getModifiers())) {
                    Object property = map.get(propertyName(setter));
                    if (property != null) {
                        setter.invoke(bean, property);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : DatabaseReference.asMap(value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return key;
    }

    // The database key of a bean property: its accessor's @PropertyName, or else the property's own name.
    static String propertyName(Method accessor) {
        PropertyName annotation = accessor.getAnnotation(PropertyName.class);
        if (annotation != null) {
            return annotation.value();
        }
        String capitalized = accessor.getName().substring(3);
        return Character.toLowerCase(capitalized.charAt(0)) + capitalized.substring(1);
    }
}
