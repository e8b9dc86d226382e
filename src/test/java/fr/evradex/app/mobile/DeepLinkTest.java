package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import fr.evradex.app.R;
import fr.m6.m6replay.activity.DeepLinkActivity;
import fr.m6.m6replay.feature.home.presentation.view.HomeActivity;

/**
 * Follows the app's links (job 37) as Android opens them: the system resolves a VIEW intent of the
 * app's scheme to DeepLinkActivity through the manifest. On the first start it hands the link to the
 * splash, which opens it once the start-up is done; while the app runs it opens the link itself. The
 * link's route opens HomeActivity on the link's screen.
 */
public class DeepLinkTest extends StartedAppTest {

    @Test
    public void linksReachTheirScreensOnTheFirstStartAndWhileTheAppRuns() throws Exception {
        // The first start: DeepLinkActivity hands the link to the launcher.
        ActivityController<? extends Activity> byLink = start(resolved("exampleapp://search"));
        ActivityController<? extends Activity> splash = start(waitFor(() -> shadowOf(byLink.get()).getNextStartedActivity()));
        acceptConsent(splash);
        Intent home = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Activity search = start(home).get();
        waitFor(() -> search.findViewById(R.id.fragmentContainer_search_defaultResults) == null ? null
                : find(search.findViewById(R.id.fragmentContainer_search_defaultResults), "Morning Show"));

        // While the app runs: a layout link, the account information, offer and settings links.
        Activity programme = follow("exampleapp://layout-section/main/layout-type/program/layout-id/102");
        waitFor(() -> toolbarTitled(programme.getWindow().getDecorView(), "Cooking Club"));
        Activity information = follow("exampleapp://settings-informations");
        waitFor(() -> toolbarTitled(information.getWindow().getDecorView(), information.getString(R.string.accountInformation_title)));
        Activity offer = follow("exampleapp://offer/premium-monthly");
        waitFor(() -> find(offer.getWindow().getDecorView(), "€4.99"));
        // The settings link names the settings target alone: the list shows the settings entry's entries.
        Activity settings = follow("exampleapp://settings");
        waitFor(() -> find(settings.getWindow().getDecorView(), "Device settings"));
    }

    @Test
    @Config(instrumentedPackages = "deeplink.test.home")
    public void theHomeAndFoldersLinksReachTheirScreens() throws Exception {
        startToHome();
        // The home link asks the app's default target, the "home" alias, which names the home's
        // navigation entry: the home shows on its Home tab, under the bottom bar (its page opened
        // again on top of the tab, without the bar).
        Activity home = follow("exampleapp://home");
        onScreen(waitFor(() -> find(home.getWindow().getDecorView(), "Nature Files")));
        NavigationBarView bar = (NavigationBarView) onScreen(shown(home, R.id.bottomNavigation_home));
        assertEquals(bar.getMenu().getItem(0).getItemId(), bar.getSelectedItemId());
        // The folders link: the navigation's folders entry lists its folders, which open their pages.
        Activity folders = follow("exampleapp://folders");
        waitFor(() -> toolbarTitled(folders.getWindow().getDecorView(), "Folders"));
        waitFor(() -> find(folders.getWindow().getDecorView(), "My list"));
        tap(folders, "Kids");
        waitFor(() -> find(folders.getWindow().getDecorView(), "Kids Corner"));
        System.out.println("[app] Kids folder " + texts(folders.getWindow().getDecorView(), new ArrayList<>()));
    }

    /** The VIEW intent of that link, sent where the system resolves it. */
    private static Intent resolved(String link) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest resolves " + link, info);
        assertEquals(DeepLinkActivity.class.getName(), info.activityInfo.name);
        return intent.setClassName(context, info.activityInfo.name);
    }

    /** Opens the link while the app runs; returns the screen it opens. */
    private static Activity follow(String link) throws Exception {
        ActivityController<? extends Activity> byLink = start(resolved(link));
        Intent opened = waitFor(() -> shadowOf(byLink.get()).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        Activity screen = start(opened).get();
        System.out.println("[app] " + link + " " + texts(screen.getWindow().getDecorView(), new ArrayList<>()));
        return screen;
    }

    /** The shown toolbar of that title. */
    private static Toolbar toolbarTitled(View view, String title) {
        if (view instanceof Toolbar && view.isShown() && title.contentEquals(String.valueOf(((Toolbar) view).getTitle()))) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = toolbarTitled(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
