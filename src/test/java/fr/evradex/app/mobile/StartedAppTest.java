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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.media.AudioTrack;
import android.media.MediaDrm;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.account.AccountRepository;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.network.GigyaError;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

import stub.backend.StubBackend;
import toothpick.Toothpick;

/**
 * The base of the tests that run the app the way a user does, against the stand-in backend on this
 * machine: the manifest's Application on a device with Play services, and the steps from the
 * launcher to the home screen. Each screen's texts are printed on [app] lines. The app keeps
 * process-wide state (Picasso's singleton, its registries), so a test class starts it once: each
 * class runs in a JVM of its own (pom.xml, surefire).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedAppTest.StartedApplication.class,
        shadows = {StartedAppTest.PlayServicesDevice.class, StartedAppTest.AdvertisingIdDevice.class, StartedAppTest.WidevineDevice.class,
                StartedAppTest.FcmDevice.class, StartedAppTest.AudioOutputDevice.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.ads.identifier", "com.google.firebase.messaging"})
public abstract class StartedAppTest {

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

    /**
     * The device's audio output: what the player writes is played while the track plays, and waits
     * while it is paused or stopped. Robolectric's counts every written frame as played at once, even
     * paused, so a player that ran short of data (ExoPlayer, at its loader's 1 MB check of a
     * stand-in WAV) could hand all it then loaded to a paused track on the test's frozen clock, have
     * nothing left to be ready with and, its buffer counted full, load no more: it stalled buffering.
     * So does a player paused with its buffer full, had its track played all it was given: a playing
     * track stays a buffer's worth behind, which it keeps while paused.
     */
    @Implements(AudioTrack.class)
    public static class AudioOutputDevice extends ShadowAudioTrack {
        @RealObject
        AudioTrack track;
        private int head;

        @Implementation
        @Override
        protected int getPlaybackHeadPosition() {
            int written = super.getPlaybackHeadPosition();
            // (a flush starts the count again)
            if (written < head) {
                head = written;
            }
            // (a playing track plays up to its buffer's worth of what it was given last, which it
            // keeps when it pauses)
            if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                head = Math.max(head, written - track.getBufferSizeInFrames());
            }
            return head;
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
     * The device's Firebase Messaging, which Play services and the app's Firebase project give on a
     * device (the tree has no Firebase project): its token, which every start of the app asks for.
     */
    @Implements(value = FirebaseMessaging.class, isInAndroidSdk = false)
    public static class FcmDevice {
        public static final String TOKEN = "fcm-token-of-this-device";

        /**
         * The instance, made without the Firebase project that the real constructor reads, and with
         * this shadow attached as Robolectric attaches one in a constructor.
         */
        @Implementation
        protected static FirebaseMessaging getInstance() throws ReflectiveOperationException {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            FirebaseMessaging messaging = (FirebaseMessaging) ((Unsafe) theUnsafe.get(null)).allocateInstance(FirebaseMessaging.class);
            ReflectionHelpers.setField(messaging, "__robo_data__", new FcmDevice());
            return messaging;
        }

        @Implementation
        protected Task<String> getToken() {
            return Tasks.forResult(TOKEN);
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
        try {
            StubBackend.main(new String[] {"8089", "stubs/backend/data.json"});
        } catch (BindException e) {
            // An earlier test class of this run started it.
        }
    }

    /**
     * Starts the app from the manifest's launcher: the splash, the consent screen of a fresh install
     * (the user accepts), then the home screen, which it returns once the backend's home layout shows.
     */
    protected static Activity startToHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", launch);

        ActivityController<? extends Activity> splash = start(launch);
        // A fresh install asks for consent first: the user accepts.
        acceptConsent(splash);
        Activity home = start(waitFor(() -> shadowOf(splash.get()).getNextStartedActivity())).get();
        waitFor(() -> find(home.getWindow().getDecorView(), "Nature Files"));
        return home;
    }

    /** The consent screen the splash opens next: the user accepts, and the splash comes back. */
    protected static void acceptConsent(ActivityController<? extends Activity> splash) throws Exception {
        Intent next = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
        // Android stops the splash under the screen it opens, and restarts it when that one closes.
        splash.pause().stop();
        Activity consent = start(next).get();
        click(consent, "Accept");
        waitFor(() -> consent.isFinishing() ? consent : null);
        splash.restart().start().resume();
    }

    @SuppressWarnings("unchecked")
    protected static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent).setup();
        System.out.println("[app] " + type.getName() + " " + texts(activity.get().getWindow().getDecorView(), new ArrayList<>()));
        return activity;
    }

    /** Runs the main looper while the app's background work talks to the backend, until the value comes. */
    protected static <T> T waitFor(Supplier<T> value) throws InterruptedException {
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

    protected static void click(Activity activity, String text) throws InterruptedException {
        View button = waitFor(() -> find(activity.getWindow().getDecorView(), text));
        assertTrue(button.performClick());
    }

    /** Taps the bottom bar's entry of that title. */
    protected static void openTab(Activity home, String title) throws InterruptedException {
        NavigationBarView bar = waitFor(() -> find(home.getWindow().getDecorView(), NavigationBarView.class));
        for (int i = 0; i < bar.getMenu().size(); i++) {
            if (title.contentEquals(bar.getMenu().getItem(i).getTitle())) {
                assertTrue(bar.findViewById(bar.getMenu().getItem(i).getItemId()).performClick());
            }
        }
    }

    /** Taps what shows that text: the text's view, or the clickable view that holds it (a tab, a cell). */
    protected static void tap(Activity activity, String text) throws InterruptedException {
        View view = waitFor(() -> find(activity.getWindow().getDecorView(), text));
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    protected static View shown(Activity activity, int id) throws InterruptedException {
        return waitFor(() -> {
            View view = activity.getWindow().getDecorView().findViewById(id);
            return view != null && view.isShown() ? view : null;
        });
    }

    protected static void tap(Activity activity, int id) throws InterruptedException {
        assertTrue(shown(activity, id).performClick());
    }

    protected static void type(Activity activity, int id, String text) throws InterruptedException {
        ((TextView) shown(activity, id)).setText(text);
    }

    protected static String newEmail() {
        return "user-" + UUID.randomUUID() + "@example.com";
    }

    /** An account the Gigya stand-in holds before the app starts (the session it opens is closed again). */
    protected static String registered(String password) {
        String email = newEmail();
        Gigya.getInstance(GigyaAccount.class).register(email, password, new HashMap<>(), new GigyaLoginCallback<GigyaAccount>() {
            @Override
            public void onSuccess(GigyaAccount account) {
            }

            @Override
            public void onError(GigyaError error) {
                throw new AssertionError(error.toString());
            }
        });
        Gigya.getInstance().logout();
        return email;
    }

    /** The app's account session. */
    protected static AccountRepository session() {
        return Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(AccountRepository.class);
    }

    /**
     * Asserts that a user sees the view: shown up to its root, of a size, and its rectangle on screen
     * inside its window.
     */
    protected static View onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View root = view.getRootView();
        String where = view + " at " + at[0] + "," + at[1] + ", " + view.getWidth() + "x" + view.getHeight()
                + " in a window of " + root.getWidth() + "x" + root.getHeight();
        assertTrue(where + ": not shown", view.isShown());
        assertTrue(where + ": no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(where + ": out of the window", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        return view;
    }

    /** Asserts that the button shows, at least 48 dp high: a finger's touch target. */
    protected static View touchTarget(View button) {
        onScreen(button);
        assertTrue(button + " is " + button.getHeight() + " px high", button.getHeight() >= 48 * button.getResources().getDisplayMetrics().density);
        return button;
    }

    /** That view, once its scrolling parents have brought it on screen, as they do for a focused view. */
    protected static View scrolledTo(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view;
    }

    /** Asserts that a text reads against what is behind it: a contrast of 3 to 1 at least. */
    protected static TextView readable(TextView text) {
        int behind = behind(text);
        int colour = ColorUtils.compositeColors(text.getCurrentTextColor(), behind);
        double contrast = ColorUtils.calculateContrast(colour, behind);
        assertTrue(String.format("\"%s\" is #%08x on #%08x (contrast %.2f)", text.getText(), colour, behind, contrast), contrast >= 3);
        return text;
    }

    /** The solid colour behind a view: its own or its nearest parent's solid background, the window's at last. */
    protected static int behind(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable background = v.getBackground();
            while (background instanceof DrawableWrapper || background instanceof InsetDrawable) {
                background = background instanceof InsetDrawable ? ((InsetDrawable) background).getDrawable()
                        : ((DrawableWrapper) background).getDrawable();
            }
            Integer colour = null;
            if (background instanceof ColorDrawable) {
                colour = ((ColorDrawable) background).getColor();
            } else if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
                colour = ((GradientDrawable) background).getColor().getDefaultColor();
            } else if (background instanceof MaterialShapeDrawable && ((MaterialShapeDrawable) background).getFillColor() != null) {
                colour = ((MaterialShapeDrawable) background).getFillColor().getColorForState(v.getDrawableState(), 0);
            }
            if (colour != null && android.graphics.Color.alpha(colour) == 255) {
                return colour;
            }
        }
        throw new AssertionError("no solid colour behind " + view);
    }

    protected static View find(View view, String text) {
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

    protected static <V> V find(View view, Class<V> type) {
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

    protected static List<String> titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        return titles;
    }

    protected static List<String> texts(View view, List<String> out) {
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
