package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Set;

/**
 * Stand-in for the Wear data layer's DataMap: typed values by key; a getter gives null or 0 for
 * an absent key or one of another type. toByteArray serialises the map for data items and
 * messages.
 */
public class DataMap {
    private final HashMap<String, Object> map = new HashMap<>();

    public Object get(String key) {
        return map.get(key);
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public void putAll(DataMap other) {
        map.putAll(other.map);
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        Object value = map.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public float getFloat(String key) {
        Object value = map.get(key);
        return value instanceof Float ? (Float) value : 0f;
    }

    public long getLong(String key) {
        Object value = map.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public void putString(String key, String value) {
        map.put(key, value);
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public void putFloat(String key, float value) {
        map.put(key, value);
    }

    public void putLong(String key, long value) {
        map.put(key, value);
    }

    /**
     * Java object serialisation of the HashMap, not the real DataMap's encoding, so only
     * fromByteArray in this stub can read these bytes back.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(map);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            dataMap.map.putAll((HashMap<String, Object>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return dataMap;
    }
}
