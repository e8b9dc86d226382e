// Stand-in for the Urban Airship SDK's CustomEvent: a named event with properties, recorded by
// Analytics when tracked.
package com.urbanairship.analytics;

import com.urbanairship.UAirship;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String mEventName;
    private final Map<String, String> mProperties;

    public CustomEvent(Builder builder) {
        mEventName = builder.mEventName;
        mProperties = Collections.unmodifiableMap(new LinkedHashMap<>(builder.mProperties));
    }

    public String getEventName() {
        return mEventName;
    }

    public Map<String, String> getProperties() {
        return mProperties;
    }

    public CustomEvent track() {
        // Added whatever the privacy settings in this stub, whereas the real Analytics drops
        // events while analytics is disabled.
        UAirship.shared().getAnalytics().addEvent(this);
        return this;
    }

    public static class Builder {
        private final String mEventName;
        private final Map<String, String> mProperties = new LinkedHashMap<>();

        public Builder(String eventName) {
            mEventName = eventName;
        }

        public Builder addProperty(String name, String value) {
            mProperties.put(name, value);
            return this;
        }

        public CustomEvent build() {
            return new CustomEvent(this);
        }
    }
}
