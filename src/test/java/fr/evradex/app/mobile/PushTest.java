package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.PushProviderBridge;
import com.urbanairship.push.fcm.FcmPushProvider;

import fr.evradex.app.R;
import fr.m6.m6replay.activity.DeepLinkActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Receive push notifications: from the start the app fetches the device's Firebase token and
 * registers it with Airship; a push that FCM hands to Airship shows as a notification with the
 * app's icon and the push's text, and tapping it opens the app from its launcher.
 */
public class PushTest extends StartedAppTest {

    @Test
    public void aPushShowsAsANotificationThatOpensTheApp() throws Exception {
        Activity home = startToHome();
        Context context = home.getApplicationContext();
        UAirship airship = UAirship.shared();
        // The app took Airship off with its own key, and its token reached Airship, which made the channel.
        assertEquals("airship_app_key", airship.getAirshipConfigOptions().getAppKey());
        assertEquals(FcmDevice.TOKEN, waitFor(() -> airship.getPushManager().getPushToken()));
        assertNotNull(airship.getChannel().getId());

        // FCM hands Airship a push.
        Bundle data = new Bundle();
        data.putString(PushMessage.EXTRA_SEND_ID, "push-1");
        data.putString(PushMessage.EXTRA_TITLE, "New tonight");
        data.putString(PushMessage.EXTRA_ALERT, "Nature Files: a new episode");
        PushProviderBridge.processPush(FcmPushProvider.class, new PushMessage(data)).execute(context);

        List<Notification> shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("New tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Nature Files: a new episode", notification.extras.getString(Notification.EXTRA_TEXT));
        // Airship draws it with the app's notification icon and colour.
        assertEquals(R.drawable.airship_notification_icon, notification.getSmallIcon().getResId());
        assertEquals(context.getColor(R.color.airship_notification_color), notification.color);

        // The user taps it: the app opens from its launcher with the push, and goes on to its home.
        notification.contentIntent.send();
        Intent opened = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("fr.m6.m6replay.activity.SplashActivity", opened.getComponent().getClassName());
        assertEquals("push-1", opened.getBundleExtra(PushManager.EXTRA_PUSH_MESSAGE_BUNDLE).getString(PushMessage.EXTRA_SEND_ID));
        Activity splash = start(opened).get();
        Activity next = start(waitFor(() -> shadowOf(splash).getNextStartedActivity())).get();
        assertEquals(home.getClass(), next.getClass());
    }

    @Test
    @Config(instrumentedPackages = "push.test.link")
    public void aPushsLinkOpensItsScreenWhenTapped() throws Exception {
        Activity home = startToHome();
        Context context = home.getApplicationContext();
        // A push whose deep link action opens the downloads.
        Bundle data = new Bundle();
        data.putString(PushMessage.EXTRA_SEND_ID, "push-2");
        data.putString(PushMessage.EXTRA_ALERT, "Your download is ready");
        data.putString(PushMessage.EXTRA_ACTIONS, "{\"^d\": \"exampleapp://downloads\"}");
        PushProviderBridge.processPush(FcmPushProvider.class, new PushMessage(data)).execute(context);
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);

        // The tap opens the link, which the app's link activity takes, and the home shows its screen.
        notification.contentIntent.send();
        Intent opened = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("exampleapp://downloads", opened.getDataString());
        ResolveInfo info = context.getPackageManager().resolveActivity(opened, 0);
        assertEquals(DeepLinkActivity.class.getName(), info.activityInfo.name);
        Activity link = start(opened.setClassName(context, info.activityInfo.name)).get();
        Activity screen = start(waitFor(() -> shadowOf(link).getNextStartedActivity())).get();
        waitFor(() -> find(screen.getWindow().getDecorView(), screen.getString(R.string.localMedia_programList_emptyLabel)));
        System.out.println("[app] push link " + texts(screen.getWindow().getDecorView(), new ArrayList<>()));
    }
}
