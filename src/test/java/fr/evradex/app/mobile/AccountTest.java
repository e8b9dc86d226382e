package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.network.GigyaError;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.textfield.TextInputLayout;
import com.sollevia.gigya.GigyaErrors;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.account.AccountRepository;
import com.obnomex.feature.form.domain.model.item.field.EmailInputField;
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField;
import com.obnomex.feature.form.domain.model.item.field.ValueField;
import form.validation.ValidationResult;
import form.validation.ValueFieldsValidator;
import java.util.Arrays;
import fr.evradex.app.R;
import toothpick.Toothpick;

/**
 * The account jobs, the way a user goes from the home screen: the bottom bar's Account entry shows
 * the account page, whose locked "My account" tab asks a signed-out user to log in (the login form,
 * with its links to the register and reset-password forms), and whose "Log out" tab asks to confirm
 * the logout. Accounts live in the Gigya stand-in, in memory.
 *
 * The app keeps process-wide state and a run starts it once (the build runs each test class in a
 * JVM of its own): each test names a package of its own to instrument, which gives it a Robolectric
 * sandbox, and so a process state, of its own.
 */
public class AccountTest extends StartedAppTest {

    @Test
    @Config(instrumentedPackages = "account.test.register")
    public void registersLogsOutAndLogsInAgain() throws Exception {
        String email = newEmail();
        Activity home = startToHome();
        openAccount(home);

        // On this small phone (Robolectric's 320x470 dp) the forms scroll to their buttons.
        onScreen(scrolledTo(shown(home, R.id.site_login)));
        tap(home, R.id.register_link);
        type(home, R.id.email, email);
        type(home, R.id.password, "secret123");
        onScreen(scrolledTo(shown(home, R.id.site_register)));
        tap(home, R.id.site_register);
        // Registered and signed in: the account flow goes on to complete the new profile.
        shown(home, R.id.complete_profile);
        assertEquals(email, signedInEmail());

        tap(home, "Log out");
        Dialog confirm = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(confirm.findViewById(R.id.button_dialoglogout_positive).performClick());
        waitFor(() -> confirm.isShowing() ? null : confirm);
        assertFalse(session().isLoggedIn());

        // Back to the account page, which asks for a login again.
        openTab(home, "Home");
        openAccount(home);
        type(home, R.id.email, email);
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_login);
        waitFor(() -> session().isLoggedIn() ? true : null);
        assertEquals(email, signedInEmail());
    }

    @Test
    @Config(instrumentedPackages = "account.test.reset")
    public void resetsThePasswordOfARegisteredEmail() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        openAccount(home);

        // The e-mail typed on the login form comes with its "Forgot your password?" to the reset form.
        type(home, R.id.email, email);
        tap(home, R.id.forgot_password);
        TextView resetEmail = shown(home, R.id.switcher).findViewById(R.id.email);
        assertEquals(email, resetEmail.getText().toString());
        // The field sits in its layout, which shows its label above the e-mail.
        assertEquals("Email", String.valueOf(fieldOf(resetEmail).getHint()));
        // An e-mail's field, on one line: the keyboard's key is Done (a multi-line field's is Enter,
        // which types a new line), and the e-mail typed again key by key, Done sends the reset.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, resetEmail.getInputType());
        assertTrue(resetEmail.requestFocus());
        EditorInfo keyboard = new EditorInfo();
        InputConnection input = resetEmail.onCreateInputConnection(keyboard);
        assertEquals(EditorInfo.IME_ACTION_DONE, keyboard.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION));
        input.setSelection(0, resetEmail.length());
        for (char key : email.toCharArray()) {
            input.commitText(String.valueOf(key), 1);
            waitFor(() -> Boolean.TRUE);
        }
        // Focused, the field's floating label reads on its box.
        Method labelColour = TextInputLayout.class.getDeclaredMethod("getHintCurrentCollapsedTextColor");
        labelColour.setAccessible(true);
        int box = behind(resetEmail);
        int label = ColorUtils.compositeColors((int) labelColour.invoke(fieldOf(resetEmail)), box);
        assertTrue(String.format("the focused label is #%08x on #%08x (contrast %.2f)", label, box, ColorUtils.calculateContrast(label, box)),
                ColorUtils.calculateContrast(label, box) >= 3);
        input.performEditorAction(EditorInfo.IME_ACTION_DONE);
        // The form gives way to its confirmation, which names the e-mail the reset was sent to.
        TextView sent = (TextView) shown(home, R.id.success_email);
        assertEquals(email, sent.getText().toString());
        // Above it, the sentence that says what was sent, whole and readable.
        View confirmation = shown(home, R.id.switcher);
        TextView sentence = (TextView) find(confirmation, "We have sent a link to reset your password to this email.");
        assertTrue("no sentence above the e-mail: " + texts(confirmation, new ArrayList<>()),
                sentence != null && top(TabletAccountTest.whole(readable(sentence))) + sentence.getHeight() <= top(TabletAccountTest.whole(sent)));
    }

    @Test
    @Config(instrumentedPackages = "account.test.errors")
    // Drawn: its text measured as the screen draws it.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrongPasswordAndUnknownEmailShowTheAppsErrors() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        openAccount(home);

        // Gigya answers a wrong password with 403042, which the login form puts on the e-mail field.
        type(home, R.id.email, email);
        type(home, R.id.password, "wrong-password");
        tap(home, R.id.site_login);
        TextInputLayout emailField = waitFor(() -> withError(home, R.id.email_input_layout));
        assertEquals(GigyaErrors.INSTANCE.getErrorMessage(home, 403042, "Invalid LoginID"), emailField.getError().toString());
        assertFalse(session().isLoggedIn());

        // A reset for an e-mail no account has: Gigya's 403047, shown on the reset form's e-mail field.
        tap(home, R.id.forgot_password);
        type(home, R.id.email, newEmail());
        tap(home, R.id.reset_password);
        TextInputLayout resetField = waitFor(() -> withError(home, R.id.email_input_layout));
        assertEquals(GigyaErrors.INSTANCE.getErrorMessage(home, 403047, home.getString(R.string.account_generic_error)),
                resetField.getError().toString());
        // The refusal's words are the e-mail field's own: its layout shows them under it.
        TextView resetEmail = shown(home, R.id.switcher).findViewById(R.id.email);
        View words = find(fieldOf(resetEmail), resetField.getError().toString());
        assertTrue(words + " is not under the field", top(TabletAccountTest.whole(words)) >= top(resetEmail) + resetEmail.getHeight());
        // The address on one line, as its refusal under it.
        assertEquals(1, resetEmail.getLineCount());
        // The form stays, for another e-mail.
        shown(home, R.id.reset_password);
    }

    /**
     * An e-mail without "@" is refused on the register form with the service's error on its field,
     * and makes no account; corrected, it registers.
     */
    @Test
    @Config(instrumentedPackages = "account.test.malformed")
    public void aMalformedEmailDoesNotRegister() throws Exception {
        String email = newEmail();
        String malformed = email.replace("@", "");
        Activity home = startToHome();
        openAccount(home);
        tap(home, R.id.register_link);
        type(home, R.id.email, malformed);
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_register);
        TextInputLayout emailField = waitFor(() -> withError(home, R.id.email_input_layout));
        assertEquals(home.getString(R.string.gigya_400009_error), emailField.getError().toString());
        assertFalse(session().isLoggedIn());
        // The service holds no account of that e-mail: it refuses a login with it.
        GigyaError[] refused = new GigyaError[1];
        Gigya.getInstance(GigyaAccount.class).login(loginParams(malformed, "secret123"), new GigyaLoginCallback<GigyaAccount>() {
            @Override
            public void onSuccess(GigyaAccount account) {
            }

            @Override
            public void onError(GigyaError error) {
                refused[0] = error;
            }
        });
        assertEquals(403042, refused[0].getErrorCode());

        type(home, R.id.email, email);
        tap(home, R.id.site_register);
        shown(home, R.id.complete_profile);
        assertEquals(email, signedInEmail());
    }

    /** The registration form, given the e-mail and password of an account, logs that account in. */
    @Test
    @Config(instrumentedPackages = "account.test.registerform")
    public void theRegistrationFormLogsInAnAccountsEmail() throws Exception {
        String email = registered("secret123");
        startToHome();
        Object[] result = new Object[1];
        Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(ValueFieldsValidator.class)
                .invoke(Arrays.<ValueField<?>>asList(new EmailInputField("Email", true, email), new PasswordInputField("Password", true, null, "secret123")))
                .subscribe(r -> result[0] = r, e -> result[0] = e);
        assertEquals(ValidationResult.Valid.INSTANCE, waitFor(() -> result[0]));
        assertEquals(email, signedInEmail());
    }

    private static HashMap<String, Object> loginParams(String email, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginID", email);
        params.put("password", password);
        return params;
    }

    private static String signedInEmail() {
        return session().getAccount().getProfile().getEmail();
    }

    private static void openAccount(Activity home) throws InterruptedException {
        openTab(home, "Account");
        // A signed-out user is asked to log in.
        shown(home, R.id.site_login);
    }

    /** The TextInputLayout that holds the field, which draws its label and its error. */
    private static TextInputLayout fieldOf(View field) {
        for (View view = field; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view instanceof TextInputLayout) {
                return (TextInputLayout) view;
            }
        }
        throw new AssertionError(field + " is in no TextInputLayout");
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** Asserts that the user sees the view once its form scrolled to it. */
    private static TextInputLayout withError(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        return view instanceof TextInputLayout && view.isShown() && ((TextInputLayout) view).getError() != null
                ? (TextInputLayout) view : null;
    }
}
