// Stand-in for the Urban Airship SDK's PushManager: keeps the registered push token and the
// notification setting, and delivers each received push to its listeners and to the received list.
package com.urbanairship.push;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    private final List<PushListener> mPushListeners = new CopyOnWriteArrayList<>();
    private final List<PushMessage> mReceived = new ArrayList<>();
    private volatile boolean mUserNotificationsEnabled;
    private volatile String mPushToken;
    private volatile Class<? extends PushProvider> mPushProvider;

    public void setUserNotificationsEnabled(boolean enabled) {
        mUserNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return mUserNotificationsEnabled;
    }

    public String getPushToken() {
        return mPushToken;
    }

    public Class<? extends PushProvider> getPushProvider() {
        return mPushProvider;
    }

    public void addPushListener(PushListener listener) {
        mPushListeners.add(listener);
    }

    public void removePushListener(PushListener listener) {
        mPushListeners.remove(listener);
    }

    /** The pushes received so far, oldest first. */
    public synchronized List<PushMessage> getReceivedPushes() {
        return new ArrayList<>(mReceived);
    }

    void onTokenChanged(Class<? extends PushProvider> provider, String token) {
        mPushProvider = provider;
        mPushToken = token;
    }

    void onPushReceived(PushMessage message) {
        synchronized (this) {
            mReceived.add(message);
        }
        // A notification is only posted while the user allows them and the message has an alert.
        boolean posted = mUserNotificationsEnabled && message.getAlert() != null;
        for (PushListener listener : mPushListeners) {
            listener.onPushReceived(message, posted);
        }
    }
}
