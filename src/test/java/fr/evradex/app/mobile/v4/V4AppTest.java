package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import fr.evradex.app.R;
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

    /** MainActivity, once started: the app's links to its own screens come back to it as new intents. */
    protected static ActivityController<? extends Activity> mainActivity;

    /**
     * Starts the app as a user who dismissed the home's tutorial on an earlier run (the preference
     * that its dismissal writes): shown, the tutorial pulses until dismissed, and Robolectric runs
     * a frame as soon as one is asked for, its clock advanced, so no looper step ends while an
     * animation runs on (V4HomeTest pauses the frames for a first start).
     */
    protected static Activity startToMain() throws Exception {
        return startToMain(true);
    }

    /**
     * Starts the app from the manifest's launcher: the splash, the consent screen of a fresh install
     * (the user accepts), then MainActivity, which it returns as it starts.
     */
    protected static Activity startMain(boolean tutorialSeen) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (tutorialSeen) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(context.getString(R.string.settings_account_restriction_has_shown_floating_button_tutorial_key), true).commit();
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", launch);

        ActivityController<? extends Activity> splash = start(launch);
        Intent next = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
        splash.pause().stop();
        Activity consent = start(next).get();
        click(consent, "Accept");
        waitFor(() -> consent.isFinishing() ? consent : null);
        splash.restart().start().resume();
        mainActivity = start(waitFor(() -> shadowOf(splash.get()).getNextStartedActivity()));
        return mainActivity.get();
    }

    /** {@link #startMain}'s MainActivity, once its home holds the middleware's services. */
    protected static Activity startToMain(boolean tutorialSeen) throws Exception {
        Activity main = startMain(tutorialSeen);
        // The home's pager holds a page per service that the splash loaded from the middleware.
        waitFor(() -> {
            ViewPager pager = find(main.getWindow().getDecorView(), ViewPager.class);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1 ? pager : null;
        });
        return main;
    }

    /**
     * Waits for a view showing that text, as a device runs the screen meanwhile: the main looper's
     * clock runs on (the V4 screens show a folder 250 ms after it loads) and the screen is drawn
     * (a pager's scroll goes on, and settles, only as it is drawn).
     */
    protected static View shownLater(Activity activity, String text) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888));
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            screen.draw(canvas);
            return find(screen, text);
        });
    }

    /** Waits for that value likewise, the screen running on and drawn meanwhile. */
    protected static <T> T shownLater(Activity activity, java.util.function.Supplier<T> value) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888));
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            screen.draw(canvas);
            return value.get();
        });
    }
}
