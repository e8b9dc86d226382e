package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import fr.evradex.app.R;

/**
 * The notification center (job 35): the settings' "Notifications" row opens it; the program binds
 * the no-op notification solution, which has no notifications, so the screen shows its empty state.
 */
public class NotificationCenterTest extends StartedAppTest {

    @Test
    public void notificationCenterOpensOnItsEmptyState() throws Exception {
        Activity home = startToHome();
        openTab(home, "Account");
        tap(home, "Settings");
        tap(home, "Notifications");

        List<String> alert = texts(shown(home, R.id.alertView_notificationcenter_messages), new ArrayList<>());
        System.out.println("[app] notification center " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
        // The alert shows the empty message alone, none of its actions.
        assertEquals(Arrays.asList(home.getString(R.string.notificationCenter_empty_message)), alert);
    }
}
