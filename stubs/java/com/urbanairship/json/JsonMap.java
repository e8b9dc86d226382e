// Stand-in for the Urban Airship SDK's JsonMap: a read-only JSON object of JsonValues.
package com.urbanairship.json;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonMap {
    public static final JsonMap EMPTY_MAP = new JsonMap(null);

    private final Map<String, JsonValue> mMap;

    public JsonMap(Map<String, JsonValue> map) {
        mMap = map == null ? Collections.<String, JsonValue>emptyMap() : new LinkedHashMap<>(map);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public JsonValue get(String key) {
        return mMap.get(key);
    }

    /** The value at key, or JsonValue.NULL when absent. */
    public JsonValue opt(String key) {
        JsonValue value = mMap.get(key);
        return value == null ? JsonValue.NULL : value;
    }

    public Map<String, JsonValue> getMap() {
        return Collections.unmodifiableMap(mMap);
    }

    public boolean isEmpty() {
        return mMap.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JsonMap && mMap.equals(((JsonMap) other).mMap);
    }

    @Override
    public int hashCode() {
        return mMap.hashCode();
    }

    @Override
    public String toString() {
        return JsonValue.wrapOpt(this).toString();
    }

    public static class Builder {
        private final Map<String, JsonValue> mMap = new LinkedHashMap<>();

        private Builder() {
        }

        /** A null or JSON null value is left out, as in the real builder. */
        public Builder put(String key, JsonValue value) {
            if (value == null || value.isNull()) {
                mMap.remove(key);
            } else {
                mMap.put(key, value);
            }
            return this;
        }

        public Builder put(String key, int value) {
            return put(key, JsonValue.wrapOpt(value));
        }

        public JsonMap build() {
            return new JsonMap(mMap);
        }
    }
}
