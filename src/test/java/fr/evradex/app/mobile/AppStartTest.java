package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.media.MediaDrm;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.StubBackend;

/**
 * Starts the app the way a user does, against the stand-in backend on this machine: the manifest's
 * Application, its launcher activity (the splash and its task tree), the consent screen of a fresh
 * install, then the home screen with the navigation and the layout that the backend serves. It
 * prints what each screen shows (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.StartedApplication.class,
        shadows = {AppStartTest.PlayServicesDevice.class, AppStartTest.AdvertisingIdDevice.class, AppStartTest.WidevineDevice.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.ads.identifier"})
public class AppStartTest {

    /** The device's Play services, which Robolectric has not: present and up to date. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class PlayServicesDevice {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** The device's advertising id, which Play services gives on a device. */
    @Implements(value = AdvertisingIdClient.class, isInAndroidSdk = false)
    public static class AdvertisingIdDevice {
        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info(UUID.randomUUID().toString(), false);
        }
    }

    /** The device's Widevine module, whose properties Robolectric leaves empty: software security. */
    @Implements(MediaDrm.class)
    public static class WidevineDevice {
        @Implementation
        protected String getPropertyString(String name) {
            return "securityLevel".equals(name) ? "L3" : "";
        }
    }

    /**
     * The manifest's Application, with its content providers created before its onCreate, as Android
     * does and Robolectric doesn't (the Facebook SDK and androidx.startup initialise from theirs).
     */
    public static class StartedApplication extends Application {
        /** Android has set it by the time providers start; Robolectric sets it only after attach. */
        @Override
        public Context getApplicationContext() {
            Context context = super.getApplicationContext();
            return context == null ? this : context;
        }

        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            try {
                ProviderInfo[] providers = getPackageManager()
                        .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
                for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                    ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.main(new String[] {"8089", "stubs/backend/data.json"});
    }

    @Test
    public void startsFromTheLauncherAndShowsTheHomeScreenFromTheBackend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", launch);

        ActivityController<? extends Activity> splash = start(launch);
        Intent next = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
        // Android stops the splash under the screen it opens, and restarts it when that one closes.
        splash.pause().stop();
        Activity consent = start(next).get();
        // A fresh install asks for consent first: the user accepts.
        click(consent, "Accept");
        waitFor(() -> consent.isFinishing() ? consent : null);
        splash.restart().start().resume();
        Activity home = start(waitFor(() -> shadowOf(splash.get()).getNextStartedActivity())).get();

        assertEquals("fr.m6.m6replay.feature.home.presentation.view.HomeActivity", home.getClass().getName());
        // The bottom bar holds the entries of the backend's navigation, the page its home layout.
        NavigationBarView bar = waitFor(() -> find(home.getWindow().getDecorView(), NavigationBarView.class));
        assertEquals(Arrays.asList("Home", "Channels", "Live", "Search", "Account"), titles(bar.getMenu()));
        List<String> shown = waitFor(() -> {
            List<String> texts = texts(home.getWindow().getDecorView(), new ArrayList<>());
            return texts.contains("Nature Files") ? texts : null;
        });
        System.out.println("[app] home " + titles(bar.getMenu()) + " " + shown);
        assertTrue(shown.contains("Cooking Club"));
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent).setup();
        System.out.println("[app] " + type.getName() + " " + texts(activity.get().getWindow().getDecorView(), new ArrayList<>()));
        return activity;
    }

    /** Runs the main looper while the app's background work talks to the backend, until the value comes. */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        throw new AssertionError("nothing came within 30 s"
                + (dialog == null ? "" : "; the screen shows " + texts(dialog.getWindow().getDecorView(), new ArrayList<>())));
    }

    private static void click(Activity activity, String text) throws InterruptedException {
        View button = waitFor(() -> find(activity.getWindow().getDecorView(), text));
        assertTrue(button.performClick());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        return titles;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
