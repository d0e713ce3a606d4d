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

    protected DataSnapshot(DataSnapshot snapshot) {
        this(snapshot.key, snapshot.value);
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
                    Object property = map.get(propertyName(valueType, name.substring(3)));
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

    // The database key of a bean property: its field's @PropertyName, or else the property's own name.
    static String propertyName(Class<?> beanType, String capitalized) {
        String name = Character.toLowerCase(capitalized.charAt(0)) + capitalized.substring(1);
        for (Class<?> type = beanType; type != null; type = type.getSuperclass()) {
            try {
                PropertyName annotation = type.getDeclaredField(name).getAnnotation(PropertyName.class);
                return annotation != null ? annotation.value() : name;
            } catch (NoSuchFieldException e) {
                // declared higher up, if at all
            }
        }
        return name;
    }
}
