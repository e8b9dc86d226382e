// Stand-in for the Urban Airship SDK's InAppMessage: an in-app message's type, display content, name
// and extras, read from its JSON.
package com.urbanairship.iam;

import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonMap;
import com.urbanairship.json.JsonValue;

public class InAppMessage {
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_FULLSCREEN = "fullscreen";
    public static final String TYPE_MODAL = "modal";
    public static final String TYPE_HTML = "html";
    public static final String TYPE_AIRSHIP_LAYOUT = "layout";

    private final String mType;
    private final Object mDisplayContent;
    private final String mName;
    private final JsonMap mExtras;

    public InAppMessage(String type, Object displayContent, String name, JsonMap extras) {
        mType = type;
        mDisplayContent = displayContent;
        mName = name;
        mExtras = extras == null ? JsonMap.EMPTY_MAP : extras;
    }

    /** The display content is kept as its JSON map; the app reads it with its own content classes. */
    public static InAppMessage fromJson(JsonValue value) throws JsonException {
        JsonMap map = value.optMap();
        String type = map.opt("display_type").getString();
        if (type == null) {
            throw new JsonException("Missing display type: " + value);
        }
        return new InAppMessage(type, map.opt("display").optMap(), map.opt("name").getString(), map.opt("extra").optMap());
    }

    public String getType() {
        return mType;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDisplayContent() {
        return (T) mDisplayContent;
    }

    public String getName() {
        return mName;
    }

    public JsonMap getExtras() {
        return mExtras;
    }
}
