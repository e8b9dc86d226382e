// Stand-in for the Urban Airship SDK's AttributeEditor: collects attribute changes and applies them
// to the attributes kept on this machine.
package com.urbanairship.channel;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeEditor {
    private final Map<String, String> mTarget;
    private final Map<String, String> mPending = new LinkedHashMap<>();

    public AttributeEditor(Map<String, String> target) {
        mTarget = target;
    }

    /**
     * Any key is queued in this stub, whereas the real editor ignores empty or overlong keys.
     */
    public AttributeEditor setAttribute(String key, String value) {
        mPending.put(key, value);
        return this;
    }

    public AttributeEditor removeAttribute(String key) {
        mPending.put(key, null);
        return this;
    }

    public void apply() {
        synchronized (mTarget) {
            for (Map.Entry<String, String> entry : mPending.entrySet()) {
                if (entry.getValue() == null) {
                    mTarget.remove(entry.getKey());
                } else {
                    mTarget.put(entry.getKey(), entry.getValue());
                }
            }
        }
        mPending.clear();
    }
}
