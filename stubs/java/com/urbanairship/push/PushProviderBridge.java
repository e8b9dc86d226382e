// Stand-in for the Urban Airship SDK's PushProviderBridge: where a push transport hands Airship its
// token and its messages. Here a test (or the app's push service) hands them in directly.
package com.urbanairship.push;

import android.content.Context;

import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public abstract class PushProviderBridge {

    public static void requestRegistrationUpdate(Context context, Class<? extends PushProvider> provider, String newToken) {
        Autopilot.automaticTakeOff(context);
        UAirship airship = UAirship.shared();
        airship.getPushManager().onTokenChanged(provider, newToken);
        airship.getChannel().updateRegistration();
    }

    public static ProcessPushRequest processPush(Class<? extends PushProvider> provider, PushMessage message) {
        return new ProcessPushRequest(provider, message);
    }

    public static class ProcessPushRequest {
        private final Class<? extends PushProvider> mProvider;
        private final PushMessage mMessage;

        ProcessPushRequest(Class<? extends PushProvider> provider, PushMessage message) {
            mProvider = provider;
            mMessage = message;
        }

        /** Delivers the push on the calling thread. */
        public void executeSync(Context context) {
            Autopilot.automaticTakeOff(context);
            UAirship.shared().getPushManager().onPushReceived(context, mMessage);
        }

        public void execute(Context context) {
            executeSync(context);
        }
    }
}
