// Stand-in for the Urban Airship SDK's automation Trigger: an event type and the count (goal) that
// fires it, read from its JSON.
package com.urbanairship.automation;

import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonMap;
import com.urbanairship.json.JsonValue;

public class Trigger {
    public static final int LIFE_CYCLE_FOREGROUND = 1;
    public static final int LIFE_CYCLE_BACKGROUND = 2;
    public static final int REGION_ENTER = 3;
    public static final int REGION_EXIT = 4;
    public static final int CUSTOM_EVENT_COUNT = 5;
    public static final int CUSTOM_EVENT_VALUE = 6;
    public static final int SCREEN_VIEW = 7;
    public static final int LIFE_CYCLE_APP_INIT = 8;
    public static final int ACTIVE_SESSION = 9;
    public static final int VERSION = 10;
    public static final int FEATURE_FLAG_INTERACTED = 11;

    private static final String[] TYPE_NAMES = {
            null, "foreground", "background", "region_enter", "region_exit", "custom_event_count",
            "custom_event_value", "screen", "app_init", "active_session", "version", "feature_flag_interaction"
    };

    private final int mType;
    private final double mGoal;
    private final JsonValue mPredicate;

    public Trigger(int type, double goal, JsonValue predicate) {
        mType = type;
        mGoal = goal;
        mPredicate = predicate;
    }

    public static Trigger fromJson(JsonValue value) throws JsonException {
        JsonMap map = value.optMap();
        String typeName = map.opt("type").getString();
        int type = -1;
        for (int i = 1; i < TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equals(typeName)) {
                type = i;
            }
        }
        if (type == -1) {
            throw new JsonException("Invalid trigger type: " + typeName);
        }
        double goal = map.opt("goal").getDouble(-1);
        if (goal <= 0) {
            throw new JsonException("Trigger goal must be defined and greater than 0.");
        }
        // The predicate is kept as raw JSON without any check in this stub, whereas the real
        // Trigger parses it as a predicate and rejects a malformed one.
        return new Trigger(type, goal, map.opt("predicate"));
    }

    public int getType() {
        return mType;
    }

    public double getGoal() {
        return mGoal;
    }

    public JsonValue getPredicate() {
        return mPredicate;
    }
}
