// Stand-in for the Urban Airship SDK's PushManager: keeps the registered push token and the
// notification setting, and delivers each received push to its listeners and to the received list.
// As Airship does, it posts a notification for a push with an alert while the push feature and the
// user's notifications are on: the app's notification icon and colour, the push's title and alert,
// and a tap that runs the push's actions: its deep link action (`^d`) opens the link in the app, as
// Airship's deep link action starts it with no deep link listener; with none, the tap opens the app's
// launcher with the push.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.PrivacyManager;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    /** The extra of the launcher intent that holds the opened push's data. */
    public static final String EXTRA_PUSH_MESSAGE_BUNDLE = "com.urbanairship.push_bundle";
    private static final String DEFAULT_CHANNEL = "com.urbanairship.default";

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

    void onPushReceived(Context context, PushMessage message) {
        int id;
        synchronized (this) {
            mReceived.add(message);
            id = mReceived.size();
        }
        // A notification is only posted while the push feature is on, the user allows them and the
        // message has an alert.
        UAirship airship = UAirship.shared();
        boolean posted = airship.getPrivacyManager().isEnabled(PrivacyManager.FEATURE_PUSH)
                && mUserNotificationsEnabled && message.getAlert() != null;
        if (posted) {
            postNotification(context.getApplicationContext(), airship.getAirshipConfigOptions(), message, id);
        }
        for (PushListener listener : mPushListeners) {
            listener.onPushReceived(message, posted);
        }
    }

    private static void postNotification(Context context, AirshipConfigOptions options, PushMessage message, int id) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        String deepLink = message.getDeepLink();
        Intent open = deepLink != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(context.getPackageName())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        open.putExtra(EXTRA_PUSH_MESSAGE_BUNDLE, message.getPushBundle());
        String title = message.getTitle();
        Notification notification = new Notification.Builder(context, DEFAULT_CHANNEL)
                .setSmallIcon(options.notificationIcon != 0 ? options.notificationIcon : context.getApplicationInfo().icon)
                .setColor(options.notificationAccentColor)
                .setContentTitle(title != null ? title : context.getPackageManager().getApplicationLabel(context.getApplicationInfo()))
                .setContentText(message.getAlert())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
    }
}
