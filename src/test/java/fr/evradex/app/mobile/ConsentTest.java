package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import fr.evradex.app.R;
import fr.m6.m6replay.activity.DeepLinkActivity;
import fr.m6.m6replay.component.deeplink.WebViewActivity;

/**
 * The consent screens (jobs 2, 29; AppStartTest accepts the first start's consent): their terms read
 * as sentences whose links work, and the privacy screen opened by the app's device-consent link
 * shows its content alone and leaves for the screen the user came from. Each test names a package
 * of its own to instrument, which gives it a process state of its own (the app keeps process-wide
 * state).
 */
public class ConsentTest extends StartedAppTest {

    /** Taps the link of that label in the text, as LinkMovementMethod does. */
    private static void tapLink(TextView view, String label) {
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(label);
        ClickableSpan[] links = text.getSpans(start, start + label.length(), ClickableSpan.class);
        assertEquals(label, 1, links.length);
        links[0].onClick(view);
    }

    /** The privacy screen shows its content, neither its loading nor its error. */
    private static TextView privacyTerms(Activity activity) throws InterruptedException {
        shown(activity, R.id.layout_deviceConsent_content);
        assertFalse(activity.findViewById(R.id.layout_deviceConsent_progress).isShown());
        assertFalse(activity.findViewById(R.id.layout_deviceConsent_error).isShown());
        System.out.println("[app] privacy " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
        return (TextView) activity.findViewById(R.id.textView_deviceConsent_description);
    }

    @Test
    @Config(instrumentedPackages = "consent.test.terms")
    public void theTermsReadAsSentencesAndTheSettingsLinkOpensThePrivacyScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Activity consent = start(waitFor(() -> shadowOf(splash.get()).getNextStartedActivity())).get();

        TextView terms = (TextView) shown(consent, R.id.textView_consent_terms);
        assertEquals("Evradex and its partners use cookies to measure the audience of Evradex and to show you ads that suit you."
                + " You can change your choices at any time in the privacy settings.", terms.getText().toString());
        tapLink(terms, "privacy settings");

        TextView privacyTerms = privacyTerms(consent);
        assertEquals("Evradex keeps these choices on this device. Read our privacy policy to learn more.", privacyTerms.getText().toString());
        tapLink(privacyTerms, "privacy policy");
        Intent page = waitFor(() -> shadowOf(consent).getNextStartedActivity());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The user keeps the defaults and finishes: the consent is set and the start goes on.
        click(consent, consent.getString(R.string.deviceConsent_finish_action));
        waitFor(() -> consent.isFinishing() ? consent : null);
    }

    @Test
    @Config(instrumentedPackages = "consent.test.link")
    public void theDeviceConsentLinkOpensThePrivacyScreenWhoseBackReturnsHome() throws Exception {
        startToHome();
        Context context = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://device-consent")).setClassName(context, DeepLinkActivity.class.getName());
        ActivityController<? extends Activity> byLink = start(link);
        Activity home = start(waitFor(() -> shadowOf(byLink.get()).getNextStartedActivity())).get();
        ActivityController<? extends Activity> entry = start(waitFor(() -> shadowOf(home).getNextStartedActivity()));
        Activity privacy = start(waitFor(() -> shadowOf(entry.get()).getNextStartedActivity())).get();
        // The entry only hands on: Back from the privacy screen returns to the screen under it.
        assertTrue(entry.get().isFinishing());

        privacyTerms(privacy);
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "consent.test.rotation")
    public void aChoiceOnThePrivacyScreenOutlivesARotation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        ActivityController<? extends Activity> consent = start(waitFor(() -> shadowOf(splash.get()).getNextStartedActivity()));
        tapLink((TextView) shown(consent.get(), R.id.textView_consent_terms), "privacy settings");
        privacyTerms(consent.get());

        // The user turns the first consent on, then the device rotates.
        CompoundButton first = find(consent.get().findViewById(R.id.layout_deviceConsent_consentContainer), CompoundButton.class);
        assertFalse(first.isChecked());
        first.performClick();
        assertTrue(first.isChecked());
        consent.recreate();

        privacyTerms(consent.get());
        assertTrue(find(consent.get().findViewById(R.id.layout_deviceConsent_consentContainer), CompoundButton.class).isChecked());
    }
}
