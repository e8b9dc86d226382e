package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.authentication.model.AuthenticationStrategyHolder;
import app.authentication.model.AuthenticationUserInfoBase;
import app.data.ContentCache;
import account.tasks.SocialLoginTask;
import com.obnomex.feature.form.domain.model.item.field.EmailInputField;
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField;
import com.obnomex.feature.form.domain.model.item.field.ValueField;
import form.validation.ValidationResult;
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase;
import java.util.Arrays;
import toothpick.Toothpick;
import fr.evradex.app.R;
import fr.m6.tornado.molecule.DropdownSelectorView;
import fr.m6.tornado.molecule.TabBar;

/**
 * The account page's other screens, the way a signed-in user goes from the home screen:
 * "Consents" (the account's consents from the users API, a changed one saved there) and "Account
 * switch" (the account's filter, saved there), Information (and its change of e-mail, checked by the
 * code the Gigya stand-in sent), Communications; a new account completes its profile, picks its interests
 * and goes on; the tabs of a signed-out user and a signed-in one; a social login, and one whose e-mail a
 * site account holds, which links the two; the splash of a user with a profile to complete. Each test names a package of its own to instrument, for a sandbox (and app start) of
 * its own.
 */
public class AccountScreensTest extends StartedAppTest {

    @Test
    @Config(instrumentedPackages = "accountscreens.test.consents")
    public void consentsListTheAccountsConsentsAndSaveAChange() throws Exception {
        Activity home = loggedInAccountPage(registeredWithName("Ada", "Lovelace"));

        tap(home, "Consents");
        // The users API's consents of the account: personalisation on, personalised communication off.
        assertTrue(waitFor(() -> switchBeside(home, home.getString(R.string.ixviZo_personalize_title))).isChecked());
        CompoundButton communication = switchBeside(home, home.getString(R.string.ixviZo_personalizedCommunication_title));
        assertFalse(communication.isChecked());
        // Its words read dark on the light page (the form took the dark overlay: white on white).
        readable(communication);
        communication.performClick();
        assertTrue(communication.isChecked());

        // Saved: the account page opened again reads the change back from the users API.
        reopenAccountPage(home);
        tap(home, "Consents");
        waitFor(() -> {
            CompoundButton saved = switchBeside(home, home.getString(R.string.ixviZo_personalizedCommunication_title));
            return saved != null && saved.isChecked() ? saved : null;
        });
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.norremex")
    public void theAccountSwitchToggles() throws Exception {
        Activity home = loggedInAccountPage(registeredWithName("Ada", "Lovelace"));

        tap(home, "Account switch");
        CompoundButton filter = (CompoundButton) shown(home, R.id.switch_extendedSwitch);
        // The switch says what it switches.
        System.out.println("[app] account switch " + filter.getText());
        assertEquals(home.getString(R.string.settings_norreMex_text), filter.getText().toString());
        assertFalse(filter.isChecked());
        filter.performClick();
        assertTrue(filter.isChecked());

        // Saved: the account page opened again reads it back from the users API.
        reopenAccountPage(home);
        tap(home, "Account switch");
        waitFor(() -> {
            CompoundButton saved = (CompoundButton) home.findViewById(R.id.switch_extendedSwitch);
            return saved != null && saved.isShown() && saved.isChecked() ? saved : null;
        });

        // My account picked after another tab is marked and shows its own content again, that
        // tab's gone, and stays shown (its first entry opens no page anew).
        tap(home, "Settings");
        View settings = waitFor(() -> find(home.getWindow().getDecorView(), "Device settings"));
        tap(home, "My account");
        waitFor(() -> settings.isShown() ? null : settings);
        TabBar tabs = find(home.getWindow().getDecorView(), TabBar.class);
        assertTrue(tabs.isShown());
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.information")
    public void informationShowsTheNameAndEmailAndSavesAChange() throws Exception {
        String email = registeredWithName("Ada", "Lovelace");
        Activity home = loggedInAccountPage(email);

        tap(home, "Information");
        TextView firstName = (TextView) waitFor(() -> find(home.getWindow().getDecorView(), "Ada"));
        waitFor(() -> find(home.getWindow().getDecorView(), email));
        // Each control that the header shows answers a tap.
        ViewGroup header = home.findViewById(R.id.motionLayout_profile_header);
        for (int i = 0; i < header.getChildCount(); i++) {
            View control = header.getChildAt(i);
            assertTrue(control + " does nothing", !(control instanceof ImageButton) || !control.isShown() || control.hasOnClickListeners());
        }
        // Each field stands inside its layout, which draws its label ("First name") above it.
        TextInputLayout firstNameBox = home.getWindow().getDecorView().findViewById(R.id.textInputLayout_profile_textfield);
        assertEquals(firstName, firstNameBox.getEditText());
        assertTrue(firstNameBox.getHint().length() > 0);
        // The gender's label stands above its value ("Mrs"): the value's text starts below it.
        TextInputLayout gender = find(home.getWindow().getDecorView(), DropdownSelectorView.class).textInputLayout;
        Method labelHeight = TextInputLayout.class.getDeclaredMethod("getHintCollapsedTextHeight");
        labelHeight.setAccessible(true);
        assertTrue("the label over the value", gender.getEditText().getTotalPaddingTop() >= gender.getBoxCollapsedPaddingTop() + (float) labelHeight.invoke(gender));
        // Save, Cancel and Change email draw as buttons a finger can hit; Cancel's words (on no fill
        // of its own) read on the page.
        View cancel = find(home.getWindow().getDecorView(), home.getString(R.string.form_cancelButton_title));
        for (View button : new View[] {find(home.getWindow().getDecorView(), home.getString(R.string.form_submitButton_title)),
                cancel, find(shown(home, R.id.email_fragment_container), Button.class)}) {
            assertTrue(button + " is " + button.getHeight() + " px high", button.getHeight() >= 48 * button.getResources().getDisplayMetrics().density);
        }
        readable((TextView) cancel);
        // A new name typed key after key: the field keeps the focus and the keyboard, and the
        // name is whole (each key drew the step anew, which took both away after the first).
        typeKeys(firstName, "Grace");
        assertEquals(firstName, firstName.getRootView().findFocus());
        assertTrue(shadowOf(home.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertEquals("Grace", firstName.getText().toString());
        // Cancel puts the saved name back in place of the typed one, and stores nothing.
        assertTrue(cancel.performClick());
        firstName = waitFor(() -> {
            TextView field = ((TextInputLayout) home.getWindow().getDecorView().findViewById(R.id.textInputLayout_profile_textfield)).getEditText();
            return "Ada".contentEquals(field.getText()) ? field : null;
        });
        assertEquals("Ada", savedAccount().getField("profile.firstName", String.class));
        typeKeys(firstName, "Grace");
        tap(home, home.getString(R.string.form_submitButton_title));
        waitFor(() -> "Grace".equals(savedAccount().getField("profile.firstName", String.class)) ? true : null);

        // The account page opened again shows the saved name.
        reopenAccountPage(home);
        tap(home, "Information");
        waitFor(() -> find(home.getWindow().getDecorView(), "Grace"));
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.informationback")
    public void oneBackLeavesInformation() throws Exception {
        Activity home = loggedInAccountPage(registeredWithName("Ada", "Lovelace"));

        tap(home, "Information");
        View email = shown(home, R.id.email_fragment_container);
        // One Back leaves the page for the home screen (the change of e-mail took the first one).
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(email.isShown());
        waitFor(() -> find(home.getWindow().getDecorView(), "Nature Files"));
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.communications")
    public void theCommunicationsFormSavesAChoice() throws Exception {
        Activity home = loggedInAccountPage(registeredWithName("Ada", "Lovelace"));
        String newsletter = home.getString(R.string.newsletter_value_path);

        tap(home, "Communications");
        CompoundButton optIn = waitFor(() -> switchBeside(home, home.getString(R.string.form_ixviZoNewsletter_title, home.getString(R.string.all_appDisplayName))));
        assertFalse(optIn.isChecked());
        // Dark on the light page, as the consents.
        readable(optIn);
        optIn.performClick();
        // Saved as it changes, in the account's data.
        waitFor(() -> Boolean.TRUE.equals(savedAccount().getField("data." + newsletter, Boolean.class)) ? true : null);

        reopenAccountPage(home);
        tap(home, "Communications");
        waitFor(() -> {
            CompoundButton saved = switchBeside(home, home.getString(R.string.form_ixviZoNewsletter_title, home.getString(R.string.all_appDisplayName)));
            return saved != null && saved.isChecked() ? saved : null;
        });
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.completeprofile")
    public void aNewAccountCompletesItsProfile() throws Exception {
        Activity home = startToHome();
        openTab(home, "Account");
        tap(home, R.id.register_link);
        type(home, R.id.email, newEmail());
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_register);

        // The new account is asked for its birth date and gender.
        shown(home, R.id.complete_profile);
        type(home, R.id.dob, "12 03 1990");
        shown(home, R.id.female).performClick();
        tap(home, R.id.complete_profile);
        waitFor(() -> "f".equals(savedAccount().getField("profile.gender", String.class)) ? true : null);
        assertEquals(Integer.valueOf(1990), savedAccount().getField("profile.birthYear", Integer.class));
        // Then on to its interests, the backend's: one picked is saved there. The footer's sentence
        // ("Pick 3 topics you like") reads on its band.
        readable((TextView) shown(home, R.id.footer_title));
        System.out.println("[app] interests " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
        // Its three boxes, none checked yet, read on the band; each pick checks the next one.
        for (int box : new int[] {R.id.check_1, R.id.check_2, R.id.check_3}) {
            boxReads(home.findViewById(box));
        }
        tap(home, "Cooking");
        waitFor(() -> ((CompoundButton) home.findViewById(R.id.check_1)).isChecked() ? true : null);
        boxReads(home.findViewById(R.id.check_1));
        assertEquals("[2]", backend("/users/platforms/mobile/users/" + ((AuthenticationUserInfoBase) AuthenticationStrategyHolder.INSTANCE.getStrategy().getUserInfo()).getUid() + "/interestsubscriptions"));

        // Three picked, next shows the post-qualification screen, which marks the account's
        // interests given.
        tap(home, "News");
        waitFor(() -> ((CompoundButton) home.findViewById(R.id.check_2)).isChecked() ? true : null);
        boxReads(home.findViewById(R.id.check_2));
        RecyclerView interests = (RecyclerView) shown(home, R.id.recycler_view);
        interests.scrollToPosition(interests.getAdapter().getItemCount() - 1);
        tap(home, "Crime");
        waitFor(() -> ((CompoundButton) home.findViewById(R.id.check_3)).isChecked() ? true : null);
        boxReads(home.findViewById(R.id.check_3));
        tap(home, R.id.next);
        shown(home, R.id.progress);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return Boolean.TRUE.equals(savedAccount().getField("data.hasGivenInterests", Boolean.class)) ? true : null;
        });

        // Its pass over, the screen goes on as a completed account flow does: to the home again,
        // which opens the account page the login was asked for, the signed-in user's, and stays.
        Intent next = waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(home).getNextStartedActivity();
        });
        Activity again = start(next).get();
        TabBar tabs = waitFor(() -> {
            TabBar bar = find(again.getWindow().getDecorView(), TabBar.class);
            return bar != null && find(bar, "Log out") != null ? bar : null;
        });
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(200);
        }
        assertTrue(tabs.isShown());
    }

    /** Asserts that a tick box reads on what is behind it in its state (checked or not): 3 to 1 at least. */
    private static void boxReads(View view) {
        CompoundButton box = (CompoundButton) view;
        int behind = behind(box);
        int colour = ColorUtils.compositeColors(CompoundButtonCompat.getButtonTintList(box).getColorForState(box.getDrawableState(), 0), behind);
        double contrast = ColorUtils.calculateContrast(colour, behind);
        assertTrue(String.format("%s box is #%08x on #%08x (contrast %.2f)", box.isChecked() ? "a checked" : "an unchecked",
                colour, behind, contrast), contrast >= 3);
    }

    /** The stand-in backend's answer to a GET (its user calls answer without a token too). */
    private static String backend(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:8089" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(" ", "");
        }
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.logouttab")
    public void logOutShowsOnlyToASignedInUser() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        openTab(home, "Account");
        TabBar tabs = waitFor(() -> find(home.getWindow().getDecorView(), TabBar.class));
        waitFor(() -> find(tabs, "Profiles"));
        assertNull(find(tabs, "Log out"));

        type(home, R.id.email, email);
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_login);
        waitFor(() -> find(find(home.getWindow().getDecorView(), TabBar.class), "Log out"));

        // Logged out there, the page is the signed-out one: its default tab marked and in view, the
        // login asked for, nothing of the account that left (its step stayed, the mark on Log out's place).
        shown(home, R.id.complete_profile);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(home, "Log out");
        Dialog confirm = waitFor(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
        assertTrue(confirm.findViewById(R.id.button_dialoglogout_positive).performClick());
        shown(home, R.id.site_login);
        assertNull(find(home.getWindow().getDecorView(), email));
        TabBar signedOut = find(home.getWindow().getDecorView(), TabBar.class);
        assertTrue(signedOut.getTabAt(0).isSelected());
        onScreen(signedOut.getTabAt(0).view);
        // Logging in again there shows the account's page.
        type(home, R.id.email, email);
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_login);
        waitFor(() -> find(find(home.getWindow().getDecorView(), TabBar.class), "Log out"));
        shown(home, R.id.complete_profile);
        waitFor(() -> find(home.getWindow().getDecorView(), email));
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.sociallogin")
    public void aSocialLoginSignsIn() throws Exception {
        // The user the provider's own sign-in screen answers with: new to the app.
        String email = newEmail();
        Gigya.signInWithProviderAs("google", email);
        Activity home = startToHome();
        openTab(home, "Account");
        tap(home, R.id.button_accountLoginGoogle);

        waitFor(() -> session().isLoggedIn() ? true : null);
        assertEquals(email, session().getAccount().getProfile().getEmail());
        // A new account is asked to complete its profile.
        shown(home, R.id.complete_profile);
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.changeemail")
    public void theEmailChangesWithTheCodeSentAndThenLogsIn() throws Exception {
        Activity home = loggedInAccountPage(registeredWithName("Ada", "Lovelace"));

        // Information → Change email: the verification asks for the new e-mail and the code the
        // stand-in sent to the account's e-mail.
        tap(home, "Information");
        // Cancel closes it, untouched and with an e-mail and part of a code typed.
        Dialog untouched = changeEmail(home);
        tap(untouched, home.getString(R.string.form_cancelButton_title));
        waitFor(() -> untouched.isShowing() ? null : true);
        Dialog typed = changeEmail(home);
        typeKeys(typed.findViewById(R.id.editText_profile_textfield), newEmail());
        typeKeys(typed.findViewById(R.id.code_input_edit_text), "12");
        // Send code waits for a whole code (the step drawn anew at a change had it enabled).
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(find(typed.getWindow().getDecorView(), "Send code").isEnabled());
        tap(typed, home.getString(R.string.form_cancelButton_title));
        waitFor(() -> typed.isShowing() ? null : true);
        Dialog verification = changeEmail(home);
        // As wide as the window allows (it wrapped its title, and its buttons had no height).
        assertEquals(home.getWindow().getDecorView().getWidth(), verification.getWindow().getDecorView().getWidth());
        String newEmail = newEmail();
        // The e-mail and the code typed key after key: each field keeps the focus and the keyboard,
        // and the code's cells keep its digits (each key drew the step anew: 27 taps more for the
        // e-mail, and the cells went empty at the sixth digit).
        TextView emailField = verification.findViewById(R.id.editText_profile_textfield);
        typeKeys(emailField, newEmail);
        assertEquals(emailField, emailField.getRootView().findFocus());
        assertEquals(newEmail, emailField.getText().toString());
        TextView code = verification.findViewById(R.id.code_input_edit_text);
        String sent = Gigya.lastCodeSent();
        typeKeys(code, sent);
        assertEquals(code, code.getRootView().findFocus());
        assertTrue(shadowOf(home.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        ViewGroup cells = verification.findViewById(R.id.input_code_container);
        for (int i = 0; i < sent.length(); i++) {
            assertEquals(sent.substring(i, i + 1), ((TextView) cells.getChildAt(i).findViewById(R.id.input_code_textview)).getText().toString());
        }
        assertTrue(find(verification.getWindow().getDecorView(), "Send code").isEnabled());
        tap(verification, "Send code");
        waitFor(() -> newEmail.equals(savedAccount().getField("profile.email", String.class)) ? true : null);
        waitFor(() -> verification.isShowing() ? null : true);

        // Logged out, the user logs in with the new e-mail.
        logOut(home);
        type(home, R.id.email, newEmail);
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_login);
        waitFor(() -> session().isLoggedIn() ? true : null);
        assertEquals(newEmail, session().getAccount().getProfile().getEmail());
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.wrongcode")
    public void aWrongCodeLeavesTheEmail() throws Exception {
        String email = registeredWithName("Ada", "Lovelace");
        Activity home = loggedInAccountPage(email);

        tap(home, "Information");
        Dialog verification = changeEmail(home);
        ((TextView) verification.findViewById(R.id.editText_profile_textfield)).setText(newEmail());
        String sent = Gigya.lastCodeSent();
        System.out.println("[app] verification " + texts(verification.getWindow().getDecorView(), new ArrayList<>()));
        // Nothing typed yet: the code's error waits for an error.
        assertFalse(verification.findViewById(R.id.code_input_error).isShown());
        // The code's cells are boxes outlined on the dialog, and a keyboard types its digits.
        TextView code = verification.findViewById(R.id.code_input_edit_text);
        assertEquals(InputType.TYPE_CLASS_NUMBER, code.getInputType() & InputType.TYPE_MASK_CLASS);
        MaterialCardView cell = (MaterialCardView) ((ViewGroup) verification.findViewById(R.id.input_code_container)).getChildAt(0);
        assertTrue(ColorUtils.calculateContrast(cell.getStrokeColor(), behind((View) code.getParent())) >= 3);
        ((TextView) verification.findViewById(R.id.code_input_edit_text)).setText(sent.startsWith("0") ? "1" + sent.substring(1) : "0" + sent.substring(1));
        tap(verification, "Send code");
        // The code's error shows in the dialog, and the account keeps its e-mail.
        waitFor(() -> find(verification.getWindow().getDecorView(), home.getString(R.string.changeEmailVerification_invalidCodeError_message)));
        assertTrue(verification.isShowing());
        assertEquals(email, savedAccount().getField("profile.email", String.class));
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.sociallink")
    public void aSocialLoginWithASiteAccountsEmailLinksThem() throws Exception {
        // The provider's user has the e-mail of an account registered on the site.
        String email = registered("secret123");
        Gigya.signInWithProviderAs("google", email);
        Activity home = startToHome();
        // The link screen names the site account, whose password links the two.
        linkWithPassword(home, email, "secret123");
        waitFor(() -> session().isLoggedIn() ? true : null);
        assertEquals(email, session().getAccount().getProfile().getEmail());

        // Later, the provider's sign-in alone signs that account in.
        logOut(home);
        tap(home, R.id.button_accountLoginGoogle);
        waitFor(() -> session().isLoggedIn() ? true : null);
        assertEquals(email, session().getAccount().getProfile().getEmail());
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.sociallinkpassword")
    public void aWrongPasswordLinksNothing() throws Exception {
        String email = registered("secret123");
        Gigya.signInWithProviderAs("google", email);
        Activity home = startToHome();
        View link = linkWithPassword(home, email, "wrong-password");
        // The password shows the error, and nobody is signed in.
        TextInputLayout password = link.findViewById(R.id.password_input_layout);
        waitFor(() -> password.getError());
        assertFalse(session().isLoggedIn());
        // It reads on the small phone once the form is dragged to it.
        readable((TextView) onScreen(draggedTo(find(password, password.getError().toString()))));
    }

    /** The social login loader signs in with the provider it names. */
    @Test
    @Config(instrumentedPackages = "accountscreens.test.sociallogintask")
    public void theSocialLoginTaskSignsInWithItsProvider() throws Exception {
        String email = newEmail();
        Gigya.signInWithProviderAs("google", email);
        startToHome();
        // The loader blocks on an answer that comes on the main thread: it runs beside it.
        Object[] answer = new Object[1];
        new Thread(() -> {
            try {
                answer[0] = new SocialLoginTask(RuntimeEnvironment.getApplication(), session(), "provider-uid", "provider-token", "google").loadInBackground();
            } catch (RuntimeException e) {
                answer[0] = e;
            }
        }).start();
        assertEquals(0, ((app.account.GigyaResponse<?>) waitFor(() -> answer[0])).getErrorCode());
        assertEquals(email, session().getAccount().getProfile().getEmail());
    }

    /** The link form's e-mail and password link the social login that waits with its regToken. */
    @Test
    @Config(instrumentedPackages = "accountscreens.test.linkform")
    public void theLinkFormLinksThePendingSocialLogin() throws Exception {
        String email = registered("secret123");
        Gigya.signInWithProviderAs("google", email);
        startToHome();
        String regToken = pendingSocialLogin("google");
        Object[] result = new Object[1];
        Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(SubmitLinkAccountUseCase.class)
                .invoke(false, regToken, Arrays.<ValueField<?>>asList(new EmailInputField("Email", true, email), new PasswordInputField("Password", true, null, "secret123")))
                .subscribe(r -> result[0] = r, e -> result[0] = e);
        assertEquals(ValidationResult.Valid.INSTANCE, waitFor(() -> result[0]));
        // Linked: the provider's sign-in alone now signs that account in.
        assertNull(pendingSocialLogin("google"));
    }

    /** The regToken of the provider's sign-in when it waits for a link, else null. */
    private static String pendingSocialLogin(String provider) {
        String[] regToken = new String[1];
        Gigya.getInstance(GigyaAccount.class).login(provider, new HashMap<>(), new GigyaLoginCallback<GigyaAccount>() {
            @Override
            public void onSuccess(GigyaAccount account) {
            }

            @Override
            public void onError(GigyaError error) {
                regToken[0] = new GigyaApiResponse(error.getData()).getField("regToken", String.class);
            }
        });
        return regToken[0];
    }

    @Test
    @Config(instrumentedPackages = "accountscreens.test.completeatstart")
    public void theSplashOfASignedInUserAsksToCompleteTheProfile() throws Exception {
        // Signed in (Gigya's session stays open) to an account without birth date or gender.
        Gigya.getInstance(GigyaAccount.class).register(newEmail(), "secret123", new HashMap<>(), new GigyaLoginCallback<GigyaAccount>() {
            @Override
            public void onSuccess(GigyaAccount account) {
            }

            @Override
            public void onError(GigyaError error) {
                throw new AssertionError(error.toString());
            }
        });
        // The content ratings answer late: the account's tasks wait for them.
        System.setProperty("stub.heldBack GET .*/csas", "1500");
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).get();

        // Its start-up tasks done, the splash shows the account's complete-profile step.
        shown(splash, R.id.complete_profile);
        // The account's followed programmes loaded, under the ratings, and no backoff (the degraded
        // snackbar's) started.
        waitFor(() -> !ContentCache.subscriptionsStale || ContentCache.isInBackoff() ? true : null);
        assertFalse(ContentCache.isInBackoff());
    }

    /** The account as the Gigya stand-in holds it now. */
    private static GigyaApiResponse savedAccount() {
        GigyaApiResponse[] answer = new GigyaApiResponse[1];
        Gigya.getInstance().send("accounts.getAccountInfo", new HashMap<>(), 0, GigyaApiResponse.class, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onSuccess(GigyaApiResponse response) {
                answer[0] = response;
            }

            @Override
            public void onError(GigyaError error) {
                throw new AssertionError(error.toString());
            }
        });
        return answer[0];
    }

    /** An account of that name that the Gigya stand-in holds before the app starts. */
    private static String registeredWithName(String firstName, String lastName) {
        String email = newEmail();
        Map<String, Object> profile = new HashMap<>();
        profile.put("firstName", firstName);
        profile.put("lastName", lastName);
        // A birth date, which the information form asks for.
        profile.put("birthYear", 1990);
        profile.put("birthMonth", 3);
        profile.put("birthDay", 12);
        Map<String, Object> params = new HashMap<>();
        params.put("profile", profile);
        Gigya.getInstance(GigyaAccount.class).register(email, "secret123", params, new GigyaLoginCallback<GigyaAccount>() {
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

    /** The account page of a user who logged in there. */
    private static Activity loggedInAccountPage(String email) throws Exception {
        Activity home = startToHome();
        openTab(home, "Account");
        type(home, R.id.email, email);
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_login);
        waitFor(() -> session().isLoggedIn() ? true : null);
        return home;
    }

    /** Leaves the account page for the home screen and opens it again, with screens made anew. */
    private static void reopenAccountPage(Activity home) throws InterruptedException {
        openTab(home, "Home");
        waitFor(() -> find(home.getWindow().getDecorView(), "Nature Files"));
        openTab(home, "Account");
        waitFor(() -> find(home.getWindow().getDecorView(), "Profiles"));
    }

    /** The switch of the form item titled so: the nearest one around the shown title. */
    private static CompoundButton switchBeside(Activity activity, String title) {
        View view = find(activity.getWindow().getDecorView(), title);
        while (view != null) {
            CompoundButton button = find(view, CompoundButton.class);
            if (button != null) {
                return button;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return null;
    }

    /** Information's Change email: the verification dialog, once its form shows. */
    private static Dialog changeEmail(Activity home) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(find(shown(home, R.id.email_fragment_container), Button.class).performClick());
        return waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != before && dialog.findViewById(R.id.code_input_edit_text) != null ? dialog : null;
        });
    }

    /**
     * Types the text as a user does: a tap focuses the field and opens the keyboard, which selects
     * what it holds (select all) and sends each key to the focused field's input connection.
     */
    private static void typeKeys(TextView field, String text) {
        field.requestFocus();
        field.getContext().getSystemService(InputMethodManager.class).showSoftInput(field, 0);
        field.onCreateInputConnection(new EditorInfo()).performContextMenuAction(android.R.id.selectAll);
        for (char key : text.toCharArray()) {
            View focused = field.getRootView().findFocus();
            if (focused != null && focused.onCheckIsTextEditor()) {
                focused.onCreateInputConnection(new EditorInfo()).commitText(String.valueOf(key), 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps what shows that text in the dialog. */
    private static void tap(Dialog dialog, String text) throws InterruptedException {
        View view = waitFor(() -> find(dialog.getWindow().getDecorView(), text));
        assertTrue(view.performClick());
    }

    /** The "Log out" tab and its dialog; then the account page again, which asks for a login. */
    private static void logOut(Activity home) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(home, "Log out");
        Dialog confirm = waitFor(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
        System.out.println("[app] logout " + texts(confirm.getWindow().getDecorView(), new ArrayList<>()));
        // The dialog asks to confirm; its error page shows only on an error.
        assertFalse(confirm.findViewById(R.id.button_dialoglogout_error).isShown());
        assertTrue(confirm.findViewById(R.id.button_dialoglogout_positive).performClick());
        waitFor(() -> confirm.isShowing() ? null : confirm);
        reopenAccountPage(home);
        tap(home, "My account");
    }

    /**
     * Account → the provider's login, then the link screen, which names the e-mail: the password is typed and the link tapped,
     * each reached on this small phone (Robolectric's 320x470 dp) by a finger's drag of the form.
     */
    private static View linkWithPassword(Activity home, String email, String password) throws InterruptedException {
        openTab(home, "Account");
        tap(home, R.id.button_accountLoginGoogle);
        View link = shown(home, R.id.site_login_layout);
        waitFor(() -> email.contentEquals(((TextView) link.findViewById(R.id.email)).getText()) ? true : null);
        for (int id : new int[] {R.id.email, R.id.password, R.id.link_account}) {
            onScreen(draggedTo(link.findViewById(id)));
        }
        ((TextView) link.findViewById(R.id.password)).setText(password);
        assertTrue(link.findViewById(R.id.link_account).performClick());
        return link;
    }

    /**
     * The link form's view, once a finger has dragged the form up until it shows whole (ten strokes at most): each
     * stroke goes from the bottom to the top of what shows of the screen's content, and rests before it lifts.
     */
    private static View draggedTo(View view) {
        View root = view.getRootView();
        View form = (View) root.findViewById(R.id.site_login_layout).getParent();
        Rect shows = new Rect();
        for (int i = 0; i < 10 && !(view.getGlobalVisibleRect(shows) && shows.height() == view.getHeight()); i++) {
            Rect area = new Rect();
            if (!form.getGlobalVisibleRect(area)) {
                break;
            }
            long down = SystemClock.uptimeMillis();
            float x = area.centerX();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, area.bottom - 1, 0));
            for (int step = 1; step <= 10; step++) {
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x,
                        area.bottom - 1 - (area.height() - 2) * step / 10f, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, x, area.top + 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }
}
