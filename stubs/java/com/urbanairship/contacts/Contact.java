// Stand-in for the Urban Airship SDK's Contact: the named user and its attributes, kept on this machine.
package com.urbanairship.contacts;

import com.urbanairship.channel.AttributeEditor;

import java.util.HashMap;
import java.util.Map;

public class Contact {
    private final Map<String, String> mAttributes = new HashMap<>();
    private String mNamedUserId;

    public synchronized void identify(String namedUserId) {
        if (namedUserId != null && !namedUserId.equals(mNamedUserId)) {
            mAttributes.clear();
        }
        mNamedUserId = namedUserId;
    }

    public synchronized void reset() {
        mNamedUserId = null;
        mAttributes.clear();
    }

    public synchronized String getNamedUserId() {
        return mNamedUserId;
    }

    public AttributeEditor editAttributes() {
        return new AttributeEditor(mAttributes);
    }

    /**
     * This accessor exists only in the stub; the SDK's Contact keeps no readable attribute map.
     */
    public Map<String, String> getAttributes() {
        synchronized (mAttributes) {
            return new HashMap<>(mAttributes);
        }
    }
}
