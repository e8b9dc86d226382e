/*
 * Wraps one JsonValue so instances compare and hash by that value alone, and serialize as a
 * single-entry JSON object keyed "custom".
 */
package app.attributes;

import com.urbanairship.json.JsonMap;
import com.urbanairship.json.JsonSerializable;
import com.urbanairship.json.JsonValue;

public final class CustomAttributeValue implements JsonSerializable {
    public final JsonValue value;

    public CustomAttributeValue(JsonValue value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Checks the exact class rather than using instanceof; since the class is final the two
        // agree, and equality is then decided by the wrapped value.
        if (obj != null && CustomAttributeValue.class == obj.getClass()) {
            CustomAttributeValue that = (CustomAttributeValue) obj;
            return value.equals(that.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final JsonValue toJsonValue() {
        // For a wrapped value v the result is the object {"custom": v}.
        JsonMap.Builder builder = JsonMap.newBuilder();
        builder.put("custom", value);
        return JsonValue.wrapOpt(builder.build());
    }
}
