package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.PushProviderBridge;
import com.urbanairship.push.fcm.FcmPushProvider;

import fr.m6.m6replay.push.data.repository.PushNotificationPreferencesRepositoryImpl;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The user's push setting holds from the start: a user who turned push notifications off (the
 * communications settings store it) gets no notification for a push after the app starts again.
 */
@Config(application = PushSettingTest.NotificationsOffApplication.class)
public class PushSettingTest extends StartedAppTest {

    /** The app as it starts again after the user turned push notifications off. */
    public static class NotificationsOffApplication extends StartedApplication {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            new PushNotificationPreferencesRepositoryImpl(this).savePushEnabled(false).blockingAwait();
        }
    }

    @Test
    public void noNotificationAfterTheUserTurnedThemOff() throws Exception {
        Activity home = startToHome();
        Context context = home.getApplicationContext();

        Bundle data = new Bundle();
        data.putString(PushMessage.EXTRA_SEND_ID, "push-2");
        data.putString(PushMessage.EXTRA_ALERT, "Nature Files: a new episode");
        PushProviderBridge.processPush(FcmPushProvider.class, new PushMessage(data)).execute(context);

        // Airship got the push, and posted nothing.
        assertEquals(1, UAirship.shared().getPushManager().getReceivedPushes().size());
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
