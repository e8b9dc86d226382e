// Stand-in for the Urban Airship SDK's TriggerContext: the trigger that fired and the event that fired it.
package com.urbanairship.automation;

import com.urbanairship.json.JsonValue;

public class TriggerContext {
    private final Trigger mTrigger;
    private final JsonValue mEvent;

    public TriggerContext(Trigger trigger, JsonValue event) {
        mTrigger = trigger;
        mEvent = event;
    }

    public Trigger getTrigger() {
        return mTrigger;
    }

    public JsonValue getEvent() {
        return mEvent;
    }
}
