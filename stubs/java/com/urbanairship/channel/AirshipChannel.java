// Stand-in for the Urban Airship SDK's AirshipChannel: this device's channel, whose id is made here
// once a push token is registered.
package com.urbanairship.channel;

import java.util.UUID;

public class AirshipChannel {
    private String mId;

    public synchronized String getId() {
        return mId;
    }

    /** Called when the push token changes: the first registration creates the channel. */
    public synchronized void updateRegistration() {
        if (mId == null) {
            mId = UUID.randomUUID().toString();
        }
    }
}
