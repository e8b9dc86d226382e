package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import fr.evradex.app.R;

/**
 * Job 1, what the start shows before home when the app-launch values ask for it: the update dialog
 * (forced, or optional with its skip) and the custom interstitial. The stand-in gives a test these
 * values only when the test names their set (data.json's appLaunch "variants") in the system property
 * stub.appLaunchVariant before the app starts. Each test names a package of its own to instrument,
 * which gives it a Robolectric sandbox, and so a process state, of its own (the app keeps
 * process-wide state).
 */
public class StartUpTest extends StartedAppTest {

    @After
    public void noVariant() {
        System.clearProperty("stub.appLaunchVariant");
    }

    private static ActivityController<? extends Activity> launch(String variant) throws Exception {
        System.setProperty("stub.appLaunchVariant", variant);
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private static AlertDialog updateDialog() throws InterruptedException {
        AlertDialog dialog = waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown instanceof AlertDialog && shown.isShowing() ? (AlertDialog) shown : null;
        });
        System.out.println("[app] update dialog " + texts(dialog.getWindow().getDecorView(), new java.util.ArrayList<>()));
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Home, which the splash opens once it is done. */
    private static Activity home(ActivityController<? extends Activity> splash) throws Exception {
        Activity home = start(waitFor(() -> shadowOf(splash.get()).getNextStartedActivity())).get();
        waitFor(() -> find(home.getWindow().getDecorView(), "Nature Files"));
        assertEquals("fr.m6.m6replay.feature.home.presentation.view.HomeActivity", home.getClass().getName());
        return home;
    }

    @Test
    @Config(instrumentedPackages = "startup.test.forced")
    public void forcedUpdateShowsItsTitleAndMessageAndOpensTheStore() throws Exception {
        ActivityController<? extends Activity> splash = launch("forcedUpdate");
        AlertDialog dialog = updateDialog();

        assertEquals("New version", text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("Update the app to go on.", text(dialog, android.R.id.message));
        // A forced update can't be skipped.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        Intent store = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=fr.evradex.app", store.getDataString());
    }

    @Test
    @Config(instrumentedPackages = "startup.test.optional")
    public void optionalUpdateSkippedGoesOnToConsentAndHome() throws Exception {
        ActivityController<? extends Activity> splash = launch("optionalUpdate");
        AlertDialog dialog = updateDialog();

        assertEquals("New version", text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("Skip", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        acceptConsent(splash);
        home(splash);
    }

    @Test
    @Config(instrumentedPackages = "startup.test.interstitial")
    public void interstitialShowsTheImageOpensItsLinkAndClosesToHome() throws Exception {
        ActivityController<? extends Activity> splash = launch("interstitial");

        // Picasso hands its images over in batches after a delay of the device's clock, which the
        // test runs on.
        View image = waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View shown = splash.get().findViewById(R.id.custom_interstitial);
            return shown.isShown() ? shown : null;
        });
        assertTrue(((ImageView) image).getDrawable() != null);
        assertTrue(image.performClick());
        Intent link = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
        assertEquals("exampleapp://search", link.getDataString());
        tap(splash.get(), R.id.close);
        assertFalse(image.isShown());
        acceptConsent(splash);
        home(splash);
    }
}
