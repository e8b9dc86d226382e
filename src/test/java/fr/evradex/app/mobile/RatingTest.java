package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fr.evradex.app.R;

/**
 * Rates the app (job 34): the backend's config asks for a rating every third cold start
 * (appRatingFrequency) once a day has passed since the last request (appRatingFreezeInterval). The
 * device has started the app twice before, so this start's home screen asks; a user who likes the
 * app is sent to its store page, one who doesn't writes to the app's team by e-mail.
 *
 * Each test names a package of its own to instrument, which gives it a Robolectric sandbox, and so a
 * process state, of its own (the app keeps process-wide state).
 */
public class RatingTest extends StartedAppTest {

    @Before
    public void twoColdStartsBefore() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("app_cold_start_number_key", 2).commit();
    }

    @Test
    @Config(instrumentedPackages = "rating.test.store")
    public void aSatisfiedUserIsSentToTheStore() throws Exception {
        Activity home = startToHome();
        tapInDialog("Yes, I do");
        tapInDialog("Rate now");

        Intent store = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), String.valueOf(store.getData()));
    }

    @Test
    @Config(instrumentedPackages = "rating.test.email")
    public void anUnsatisfiedUserWritesAnEmail() throws Exception {
        Activity home = startToHome();
        tapInDialog("Not really");
        tapInDialog(home.getString(R.string.appRating_feedbackRequestShareOpinion_action, home.getString(R.string.all_appDisplayName)));
        Dialog form = dialogShowing(home.getString(R.string.appRating_feedbackInputSend_action));
        ((EditText) form.findViewById(R.id.editText_appRating_feedback)).setText("Too few cooking shows");
        tapInDialog(home.getString(R.string.appRating_feedbackInputSend_action));

        // The app lets the user choose the mail app.
        Intent chooser = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Too few cooking shows"));
    }

    /** The rating dialog that shows that text, once it shows. */
    private static Dialog dialogShowing(String text) throws InterruptedException {
        return waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null ? dialog : null;
        });
    }

    private static void tapInDialog(String text) throws InterruptedException {
        Dialog dialog = dialogShowing(text);
        System.out.println("[app] rating " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        // Its words read on the dialog's light window (its content took the dark overlay: white on white).
        readable(dialog.findViewById(R.id.textView_appRating_title));
        assertTrue(find(dialog.getWindow().getDecorView(), text).performClick());
    }
}
