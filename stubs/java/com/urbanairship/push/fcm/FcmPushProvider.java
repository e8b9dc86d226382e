// Stand-in for the Urban Airship SDK's FcmPushProvider: the Firebase transport, whose tokens and
// messages arrive here through PushProviderBridge.
package com.urbanairship.push.fcm;

import com.urbanairship.push.PushProvider;

public class FcmPushProvider implements PushProvider {
    @Override
    public String getDeliveryType() {
        return "fcm";
    }
}
