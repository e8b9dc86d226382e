// Stand-in for the Urban Airship SDK's automation Audience: who a message is for, kept as its JSON
// conditions (new user, opt-ins, languages, test devices, app version).
package com.urbanairship.automation;

import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonMap;
import com.urbanairship.json.JsonValue;

public class Audience {
    private final JsonMap mConditions;

    private Audience(JsonMap conditions) {
        mConditions = conditions;
    }

    public static Audience fromJson(JsonValue value) throws JsonException {
        JsonMap map = value.getMap();
        if (map == null) {
            throw new JsonException("Audience must be a JSON object: " + value);
        }
        return new Audience(map);
    }

    public Boolean getNewUser() {
        JsonValue value = mConditions.opt("new_user");
        return value.getValue() instanceof Boolean ? (Boolean) value.getValue() : null;
    }

    public JsonMap getConditions() {
        return mConditions;
    }

    public JsonValue toJsonValue() {
        return JsonValue.wrapOpt(mConditions);
    }
}
