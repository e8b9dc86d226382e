// Stand-in for the Urban Airship SDK's PushListener: told of each push that PushManager receives.
package com.urbanairship.push;

public interface PushListener {
    void onPushReceived(PushMessage message, boolean notificationPosted);
}
