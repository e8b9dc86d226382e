package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation4.NavigationEntryAdapter;

import com.obnomex.component.layout.model.navigation.NavigationEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import fr.evradex.app.R;
import fr.m6.m6replay.component.deeplink.WebViewActivity;
import fr.m6.tornado.molecule.TabBar;

/**
 * Settings (job 31) and the help and legal pages (job 32): the account page's "Settings" tab lists
 * the settings entry's own entries (the backend's account navigation); a row opens its screen, and
 * the help and legal rows open the page of their config key, which the app shows in its web view
 * where the device has no browser.
 *
 * Each test names a package of its own to instrument, which gives it a Robolectric sandbox, and so a
 * process state, of its own (the app keeps process-wide state).
 */
public class SettingsTest extends StartedAppTest {

    @Test
    @Config(instrumentedPackages = "settings.test.list")
    public void settingsListItsEntriesAndOpenDeviceSettings() throws Exception {
        Activity home = startToHome();
        openTab(home, "Account");
        tap(home, "Settings");

        assertEquals(Arrays.asList("Device settings", "Notifications", "Help", "Legal conditions", "Privacy policy",
                "Terms of subscription", "Terms of use"), settingsRows(home));

        tapRow(home, "Device settings");
        // StartedAppTest's device has Widevine at software security level.
        TextView widevine = (TextView) shown(home, R.id.textView_deviceSettings_widevineLevel_text);
        System.out.println("[app] device settings " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
        assertEquals("L3", widevine.getText().toString());

        // Up (the toolbar's navigation button) comes back to the settings list, Settings marked.
        assertTrue(find(shown(home, R.id.toolbar_deviceSettings), ImageButton.class).performClick());
        assertEquals(Arrays.asList("Device settings", "Notifications", "Help", "Legal conditions", "Privacy policy",
                "Terms of subscription", "Terms of use"), settingsRows(home));
        assertTrue("Settings marked", find(find(home.getWindow().getDecorView(), TabBar.class), "Settings").isSelected());
    }

    @Test
    @Config(instrumentedPackages = "settings.test.pages")
    public void helpAndLegalEntriesOpenTheirPages() throws Exception {
        Activity home = startToHome();
        openTab(home, "Account");
        tap(home, "Settings");
        settingsRows(home);

        String[][] pages = {{"Help", "help"}, {"Legal conditions", "legal-conditions"}, {"Privacy policy", "privacy"},
                {"Terms of subscription", "subscription-terms"}, {"Terms of use", "terms"}};
        for (String[] page : pages) {
            tapRow(home, page[0]);
            Intent web = waitFor(() -> shadowOf(home).getNextStartedActivity());
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            Activity shown = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
            WebView view = find(shown.getWindow().getDecorView(), WebView.class);
            assertEquals("http://127.0.0.1:8089/pages/" + page[1], shadowOf(view).getLastLoadedUrl());
        }
    }

    /** The labels of the settings list's entries, once it shows them. */
    private static List<String> settingsRows(Activity home) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (NavigationEntry entry : ((NavigationEntryAdapter) settingsList(home).getAdapter()).getCurrentList()) {
            rows.add(entry.getLabel());
        }
        System.out.println("[app] settings " + rows);
        return rows;
    }

    /** Scrolls the settings list to the row of that label and taps it. */
    private static void tapRow(Activity home, String label) throws InterruptedException {
        RecyclerView list = settingsList(home);
        list.scrollToPosition(settingsRows(home).indexOf(label));
        tap(home, label);
    }

    private static RecyclerView settingsList(Activity home) throws InterruptedException {
        return waitFor(() -> {
            RecyclerView view = (RecyclerView) home.getWindow().getDecorView().findViewById(R.id.recyclerview_navigationEntryList);
            return view != null && view.isShown() && view.getChildCount() > 0 ? view : null;
        });
    }
}
