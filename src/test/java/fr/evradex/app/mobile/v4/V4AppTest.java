package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import fr.evradex.app.mobile.StartedAppTest;

/**
 * The base of the tests that run the older UI (V4): the app as built with R.bool.z_enabled false, so
 * that the application installs the V4 modules and the splash hands on to MainActivity.
 */
@Config(shadows = V4AppTest.V4Build.class, instrumentedPackages = "fr.m6.m6replay.util")
public abstract class V4AppTest extends StartedAppTest {

    /** The build's flag, read through Resources.isZEnabled: false, the V4 generation. */
    @Implements(className = "fr.m6.m6replay.util.ResourcesExtKt", isInAndroidSdk = false)
    public static class V4Build {
        @Implementation
        protected static boolean isZEnabled(Resources resources) {
            return false;
        }
    }

    /**
     * Starts the app from the manifest's launcher: the splash, the consent screen of a fresh install
     * (the user accepts), then MainActivity, which it returns once its home holds the middleware's
     * services.
     */
    protected static Activity startToMain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", launch);

        ActivityController<? extends Activity> splash = start(launch);
        Intent next = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
        splash.pause().stop();
        Activity consent = start(next).get();
        click(consent, "Accept");
        waitFor(() -> consent.isFinishing() ? consent : null);
        splash.restart().start().resume();
        Activity main = start(waitFor(() -> shadowOf(splash.get()).getNextStartedActivity())).get();
        // The home's pager holds a page per service that the splash loaded from the middleware.
        waitFor(() -> {
            ViewPager pager = find(main.getWindow().getDecorView(), ViewPager.class);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1 ? pager : null;
        });
        return main;
    }
}
