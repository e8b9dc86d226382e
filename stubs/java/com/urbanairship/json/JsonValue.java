// Stand-in for the Urban Airship SDK's JsonValue: one JSON value (null, string, number, boolean,
// JsonMap or JsonList), wrapped from Java objects or parsed with Android's org.json.
package com.urbanairship.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

public class JsonValue {
    public static final JsonValue NULL = new JsonValue(null);

    private final Object mValue;

    private JsonValue(Object value) {
        mValue = value;
    }

    public static JsonValue parseString(String jsonString) throws JsonException {
        if (jsonString == null || jsonString.isEmpty()) {
            return NULL;
        }
        try {
            return wrap(new JSONTokener(jsonString).nextValue());
        } catch (JSONException e) {
            throw new JsonException("Unable to parse string", e);
        }
    }

    /** Wraps the object, or gives NULL when it can't be one. */
    public static JsonValue wrapOpt(Object object) {
        try {
            return wrap(object);
        } catch (JsonException e) {
            return NULL;
        }
    }

    /**
     * A JsonSerializable is not turned into its toJsonValue() in this stub and is rejected as an
     * illegal object, unlike the real JsonValue.wrap, which wraps it.
     */
    public static JsonValue wrap(Object object) throws JsonException {
        if (object == null || object == JSONObject.NULL) {
            return NULL;
        }
        if (object instanceof JsonValue) {
            return (JsonValue) object;
        }
        if (object instanceof JsonMap || object instanceof JsonList || object instanceof Boolean
                || object instanceof Integer || object instanceof Long || object instanceof String) {
            return new JsonValue(object);
        }
        if (object instanceof Character) {
            return new JsonValue(object.toString());
        }
        if (object instanceof Byte || object instanceof Short) {
            return new JsonValue(((Number) object).intValue());
        }
        if (object instanceof Number) {
            double value = ((Number) object).doubleValue();
            if (Double.isInfinite(value) || Double.isNaN(value)) {
                throw new JsonException("Invalid Double value: " + value);
            }
            return new JsonValue(object instanceof Float ? (double) (Float) object : object);
        }
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            Map<String, JsonValue> map = new LinkedHashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, wrap(jsonObject.opt(key)));
            }
            return new JsonValue(new JsonMap(map));
        }
        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;
            List<JsonValue> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(wrap(array.opt(i)));
            }
            return new JsonValue(new JsonList(list));
        }
        if (object instanceof Map) {
            Map<String, JsonValue> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new JsonException("Only string map keys are accepted.");
                }
                if (entry.getValue() != null) {
                    map.put((String) entry.getKey(), wrap(entry.getValue()));
                }
            }
            return new JsonValue(new JsonMap(map));
        }
        if (object instanceof Collection) {
            List<JsonValue> list = new ArrayList<>();
            for (Object item : (Collection<?>) object) {
                if (item != null) {
                    list.add(wrap(item));
                }
            }
            return new JsonValue(new JsonList(list));
        }
        if (object.getClass().isArray() && object instanceof Object[]) {
            List<Object> items = new ArrayList<>();
            for (Object item : (Object[]) object) {
                items.add(item);
            }
            return wrap(items);
        }
        throw new JsonException("Illegal object: " + object);
    }

    public Object getValue() {
        return mValue;
    }

    public boolean isNull() {
        return mValue == null;
    }

    public boolean isString() {
        return mValue instanceof String;
    }

    public boolean isJsonMap() {
        return mValue instanceof JsonMap;
    }

    public boolean isJsonList() {
        return mValue instanceof JsonList;
    }

    public String getString() {
        return mValue instanceof String ? (String) mValue : null;
    }

    public String getString(String defaultValue) {
        String value = getString();
        return value == null ? defaultValue : value;
    }

    public String optString() {
        return getString("");
    }

    public boolean getBoolean(boolean defaultValue) {
        return mValue instanceof Boolean ? (Boolean) mValue : defaultValue;
    }

    public int getInt(int defaultValue) {
        return mValue instanceof Number ? ((Number) mValue).intValue() : defaultValue;
    }

    public float getFloat(float defaultValue) {
        return mValue instanceof Number ? ((Number) mValue).floatValue() : defaultValue;
    }

    public long getLong(long defaultValue) {
        return mValue instanceof Number ? ((Number) mValue).longValue() : defaultValue;
    }

    public double getDouble(double defaultValue) {
        return mValue instanceof Number ? ((Number) mValue).doubleValue() : defaultValue;
    }

    public JsonMap getMap() {
        return mValue instanceof JsonMap ? (JsonMap) mValue : null;
    }

    public JsonMap optMap() {
        JsonMap map = getMap();
        return map == null ? JsonMap.EMPTY_MAP : map;
    }

    public JsonList getList() {
        return mValue instanceof JsonList ? (JsonList) mValue : null;
    }

    public JsonList optList() {
        JsonList list = getList();
        return list == null ? JsonList.EMPTY_LIST : list;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof JsonValue)) {
            return false;
        }
        Object otherValue = ((JsonValue) other).mValue;
        return mValue == null ? otherValue == null : mValue.equals(otherValue);
    }

    @Override
    public int hashCode() {
        return mValue == null ? 17 : mValue.hashCode();
    }

    @Override
    public String toString() {
        if (mValue == null) {
            return "null";
        }
        try {
            if (mValue instanceof String) {
                return JSONObject.quote((String) mValue);
            }
            if (mValue instanceof Number) {
                return JSONObject.numberToString((Number) mValue);
            }
            if (mValue instanceof JsonMap || mValue instanceof JsonList) {
                JSONStringer stringer = new JSONStringer();
                write(stringer);
                return stringer.toString();
            }
            return String.valueOf(mValue);
        } catch (JSONException e) {
            return "";
        }
    }

    private void write(JSONStringer stringer) throws JSONException {
        if (mValue == null) {
            stringer.value(null);
        } else if (mValue instanceof JsonMap) {
            stringer.object();
            for (Map.Entry<String, JsonValue> entry : ((JsonMap) mValue).getMap().entrySet()) {
                stringer.key(entry.getKey());
                entry.getValue().write(stringer);
            }
            stringer.endObject();
        } else if (mValue instanceof JsonList) {
            stringer.array();
            for (JsonValue value : (JsonList) mValue) {
                value.write(stringer);
            }
            stringer.endArray();
        } else {
            stringer.value(mValue);
        }
    }
}
