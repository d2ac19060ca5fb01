/*
 * Provides a Map view over a private insertion-ordered LinkedHashMap, so subclasses store typed
 * fields as string-keyed entries and read them back with casts. Every map operation delegates to
 * that backing map. The "type" entry that the constructor writes stays the first key unless it is
 * removed.
 */
package com.lanvenor.analyticsone.payload;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A base class for all Analytics payloads. */
public abstract class BasePayload implements Map<String, Object> {

    /**
     * Insertion order makes iteration and toString list the fields in the order the constructors
     * set them.
     */
    private final Map<String, Object> data = new LinkedHashMap<>();

    public BasePayload(PayloadType type) {
        setField("type", type);
    }

    public final PayloadType getType() {
        // A put that replaces "type" with a value that is not a PayloadType makes this cast throw
        // ClassCastException, and a removed key gives null.
        return (PayloadType) get("type");
    }

    /**
     * Sets a field in the payload map. Returns the previous value of the field, if any.
     */
    public final Object setField(String key, Object value) {
        return data.put(key, value);
    }

    @Override
    public void clear() {
        data.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return data.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return data.containsValue(value);
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return data.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        // Equality follows the map contents, so a payload equals any Map holding the same entries.
        // hashCode matches this to keep the equals contract.
        return o == this || data.equals(o);
    }

    @Override
    public Object get(Object key) {
        return data.get(key);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public Set<String> keySet() {
        // keySet, entrySet and values are live views of the backing map, so removing through them
        // changes the payload.
        return data.keySet();
    }

    @Override
    public Object put(String key, Object value) {
        return setField(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> map) {
        // Unlike put, this writes straight to the backing map and skips setField, though both
        // store into the same map.
        data.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        return data.remove(key);
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public String toString() {
        return data.toString();
    }

    @Override
    public Collection<Object> values() {
        return data.values();
    }
}
