package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util5.CommonUtilsKt;
import fr.evradex.app.R;
import fr.m6.tornado.molecule.CheckableCardView;
import fr.m6.tornado.molecule.CheckableState;

/**
 * The account job on a tablet (a large screen, which the app's isTabletDevice reads): the same
 * Account entry opens the tablet account screen (`feature/account/fragment/AccountFragment`), whose
 * nested graph starts on the tablet login screen (`feature/login/fragment/LoginFragment`) and its
 * login form; a registered user logs in there, and a new user registers through its Register link.
 * On the tablet, an episode or a live opens the cast dialog instead of the player.
 */
@Config(qualifiers = "xlarge-land")
public class TabletAccountTest extends StartedAppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabletLoginScreenSignsIn() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        assertTrue(CommonUtilsKt.isTabletDevice(home));

        openTab(home, "Account");
        // Forgot your password? opens the reset form with the e-mail typed, whose Submit sends the
        // reset: the sent screen says so, and its Close goes back to the login form.
        View first = shown(home, R.id.fragmentContainerView_login);
        waitFor(() -> find(first, "Log in"));
        type(home, R.id.actionsEditText_profile_emailInput, email);
        tapIn(first, "Forgot your password?");
        View reset = shown(home, R.id.scrollableview_resetpassword);
        tapIn(whole(waitFor(() -> find(reset, "Submit"))), "Submit");
        waitFor(() -> find(reset, "We have sent a link to reset your password to this email."));
        whole(find(reset, email));
        tapIn(whole(find(reset, "Close")), "Close");

        shown(home, R.id.scrollableview_login);
        View form = shown(home, R.id.fragmentContainerView_login);
        waitFor(() -> find(form, "Log in"));
        System.out.println("[app] tablet login " + texts(form, new ArrayList<>()));
        // Each field shows its label, and the password is hidden.
        assertEquals("Email", label(home, R.id.actionsEditText_profile_emailInput));
        assertEquals("Password", label(home, R.id.actionsEditText_profile_passwordInput));
        assertTrue(((TextView) home.findViewById(R.id.actionsEditText_profile_passwordInput)).getTransformationMethod() instanceof PasswordTransformationMethod);

        type(home, R.id.actionsEditText_profile_emailInput, email);
        type(home, R.id.actionsEditText_profile_passwordInput, "secret123");
        // The form's own Log in button (the page may show the word elsewhere too).
        View button = find(form, "Log in");
        while (!button.isClickable()) {
            button = (View) button.getParent();
        }
        assertTrue(button.performClick());
        waitFor(() -> session().isLoggedIn() ? true : null);
        assertEquals(email, session().getAccount().getProfile().getEmail());
        // The account flow goes on to the step the new account still lacks: its profile.
        View complete = shown(home, R.id.fragmentContainerView_completeAccount);
        List<String> texts = waitFor(() -> {
            List<String> shownTexts = texts(complete, new ArrayList<>());
            return shownTexts.isEmpty() ? null : shownTexts;
        });
        System.out.println("[app] tablet complete account " + texts);
        // The form's link and its button scroll into view whole (the Privacy link was cut).
        whole(scrolledTo(find(complete, "Privacy")));
        whole(scrolledTo(find(complete, "Complete my profile")));

        // Its profile completed, the account's interests show, the backend's, and one is picked.
        type(home, R.id.editText_profile_textfield, "Ada");
        type(home, R.id.editText_profile_dob, "12/03/1990");
        tapIn(complete, "Complete my profile");
        pickInterest(home, "Cooking");
    }

    @Test
    @Config(qualifiers = "w960dp-h600dp-large-land", instrumentedPackages = "tablet.test.seveninch")
    public void aSevenInchTabletShowsTheLoginAndProfileFormsWhole() throws Exception {
        // A 7-inch landscape tablet gets the tablet screens too, on less height.
        String email = registered("secret123");
        Activity home = startToHome();
        assertTrue(CommonUtilsKt.isTabletDevice(home));
        openTab(home, "Account");
        View login = shown(home, R.id.fragmentContainerView_login);
        waitFor(() -> find(login, "Log in"));
        System.out.println("[app] 7-inch tablet login " + texts(login, new ArrayList<>()));
        // Each field, Log in and the form's links scroll into view whole.
        type(home, R.id.actionsEditText_profile_emailInput, email);
        type(home, R.id.actionsEditText_profile_passwordInput, "secret123");
        for (int id : new int[] {R.id.actionsEditText_profile_emailInput, R.id.actionsEditText_profile_passwordInput}) {
            whole(scrolledTo(home.findViewById(id)));
        }
        for (String text : new String[] {"Forgot your password?", "Register", "Log in"}) {
            whole(scrolledTo(find(login, text)));
        }
        tapIn(login, "Log in");
        waitFor(() -> session().isLoggedIn() ? true : null);

        // The new account's profile form, its fields, link and button whole, completes its profile.
        View complete = shown(home, R.id.fragmentContainerView_completeAccount);
        waitFor(() -> find(complete, "Privacy"));
        System.out.println("[app] 7-inch tablet complete account " + texts(complete, new ArrayList<>()));
        type(home, R.id.editText_profile_textfield, "Ada");
        type(home, R.id.editText_profile_dob, "12/03/1990");
        for (int id : new int[] {R.id.editText_profile_textfield, R.id.editText_profile_dob}) {
            whole(scrolledTo(home.findViewById(id)));
        }
        whole(scrolledTo(find(complete, "Privacy")));
        whole(scrolledTo(waitFor(() -> find(complete, "Complete my profile"))));
        tapIn(complete, "Complete my profile");
        // Completed, the profile goes on to the account's interests.
        whole(waitFor(() -> find(home.getWindow().getDecorView(), "Cooking")));
    }

    /** The label of that field: the hint of the text input layout that holds it. */
    private static CharSequence label(Activity activity, int id) {
        for (View view = activity.findViewById(id); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view instanceof TextInputLayout) {
                return ((TextInputLayout) view).getHint();
            }
        }
        return null;
    }

    /** That view, on screen and whole: not cut by the frames around it. */
    static View whole(View view) {
        onScreen(view);
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view + " shows " + shown, view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
        return view;
    }

    /**
     * The interests screen shows that interest whole, and a tap on its card picks it: no card is
     * marked (its checked bar, the overlay) before, only that one after; each card's round icon
     * draws the unchecked art before, and only that card's the checked art after.
     */
    private static CheckableCardView pickInterest(Activity home, String title) throws InterruptedException {
        View interest = whole(waitFor(() -> find(home.getWindow().getDecorView(), title)));
        View interests = shown(home, R.id.viewAnimator_interests);
        System.out.println("[app] tablet interests " + texts(interests, new ArrayList<>()));
        assertEquals("marked before the tap", new ArrayList<>(), marked(interests, new ArrayList<>()));
        Map<String, String> icons = icons(interests, new LinkedHashMap<>());
        icons.replaceAll((name, icon) -> "unchecked");
        assertEquals("icons before the tap", icons, icons(interests, new LinkedHashMap<>()));
        CheckableCardView card = ((ViewGroup) interest.getParent()).findViewById(R.id.card_interest);
        assertTrue(card.performClick());
        waitFor(() -> card.getStatus() == CheckableState.CHECKED ? true : null);
        assertEquals("marked after the tap", List.of(title), marked(interests, new ArrayList<>()));
        icons.put(title, "checked");
        assertEquals("icons after the tap", icons, icons(interests, new LinkedHashMap<>()));
        return card;
    }

    /** A second tap on that picked card unpicks it: no card is marked, and its icon is the unchecked art again. */
    private static void unpickInterest(Activity home, CheckableCardView card) throws InterruptedException {
        View interests = shown(home, R.id.viewAnimator_interests);
        assertTrue(card.performClick());
        waitFor(() -> card.getStatus() == CheckableState.UNCHECKED ? true : null);
        assertEquals("marked after the second tap", new ArrayList<>(), marked(interests, new ArrayList<>()));
        Map<String, String> icons = icons(interests, new LinkedHashMap<>());
        assertTrue(icons.toString(), !icons.isEmpty() && icons.values().stream().allMatch("unchecked"::equals));
    }

    /**
     * The art that each interest card's round icon draws, by its title: "checked" or "unchecked" when
     * its centre pixel is that placeholder art's colour, the colour otherwise (native graphics).
     */
    private static Map<String, String> icons(View view, Map<String, String> out) {
        if (view instanceof CheckableCardView) {
            ImageView icon = view.findViewById(R.id.checkablecard_icon);
            int drawn = centre(icon.getWidth(), icon.getHeight(), icon::draw);
            String art = String.format("#%08x", drawn);
            if (drawn == art(view, R.drawable.placeholder_checked)) {
                art = "checked";
            } else if (drawn == art(view, R.drawable.placeholder_icon)) {
                art = "unchecked";
            }
            out.put(((TextView) ((View) view.getParent()).findViewById(R.id.textView_interest_title)).getText().toString(), art);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                icons(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The colour at the centre of that drawable resource, drawn at its own size. */
    private static int art(View view, int id) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return centre(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable::draw);
    }

    /** The colour at the centre of what that drawing draws on a transparent bitmap of that size. */
    private static int centre(int width, int height, java.util.function.Consumer<Canvas> drawing) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawing.accept(new Canvas(bitmap));
        return bitmap.getPixel(width / 2, height / 2);
    }

    /** The titles of the interest cards in that view whose checked bar shows. */
    private static List<String> marked(View view, List<String> out) {
        if (view instanceof CheckableCardView) {
            if (view.findViewById(R.id.checkablecard_overlay).isShown()) {
                out.add(((TextView) ((View) view.getParent()).findViewById(R.id.textView_interest_title)).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                marked(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    @Config(instrumentedPackages = "tablet.test.cast")
    public void anEpisodeAndALiveOpenTheCastDialog() throws Exception {
        Activity home = startToHome();
        RecyclerView page = ProgramPageTest.openProgramme(home, "Cooking Club");
        assertTrue(ProgramPageTest.scrollToTile(page, "Cooking Club - Bread").performClick());
        // The episode's cast dialog (CastPlayableDialog) finds no cast session: it says the cast device
        // is not connected, and offers to play in the app, which opens the episode's page.
        Dialog episode = castDialog(home, null);
        tapIn(episode.getWindow().getDecorView(), "Play in app");
        Intent details = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("exampleapp://layout-section/main/layout-type/video/layout-id/1003", details.getDataString());

        // A live opens it too.
        openTab(home, "Live");
        tap(home, "Channel One Live");
        castDialog(home, episode);
    }

    /** The cast dialog that shows, another than that one. */
    private static Dialog castDialog(Activity home, Dialog other) throws InterruptedException {
        String disconnected = home.getString(R.string.cast_disconnected_message, home.getString(R.string.cast_deviceNameDefault_message));
        Dialog dialog = waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown != other && shown.isShowing() && find(shown.getWindow().getDecorView(), disconnected) != null ? shown : null;
        });
        System.out.println("[app] cast dialog " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        return dialog;
    }

    /** Taps what shows that text in that view. */
    private static void tapIn(View in, String text) {
        View view = find(in, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "tablet.test.register")
    public void aNewUserRegistersOnTheTablet() throws Exception {
        String email = newEmail();
        Activity home = startToHome();
        openTab(home, "Account");
        View login = shown(home, R.id.fragmentContainerView_login);
        // The login form's Register link opens the tablet register screen with the e-mail typed.
        type(home, R.id.actionsEditText_profile_emailInput, email);
        type(home, R.id.actionsEditText_profile_passwordInput, "secret123");
        tapIn(login, "Register");
        View register = shown(home, R.id.fragmentContainerView_register);
        waitFor(() -> find(register, "Sign up"));
        System.out.println("[app] tablet register " + texts(register, new ArrayList<>()));

        // Its fields filled (the birth date typed into its date field), Sign up registers and signs in.
        type(home, R.id.editText_profile_textfield, "Ada");
        type(home, R.id.editText_profile_dob, "12/03/1990");
        type(home, R.id.actionsEditText_profile_passwordInput, "Secret123!");
        // Every field, and Sign up, scroll into view whole.
        for (int id : new int[] {R.id.editText_profile_textfield, R.id.editText_profile_dob,
                R.id.actionsEditText_profile_emailInput, R.id.actionsEditText_profile_passwordInput}) {
            whole(scrolledTo(home.findViewById(id)));
        }
        whole(scrolledTo(find(register, "Sign up")));
        tapIn(register, "Sign up");
        waitFor(() -> session().isLoggedIn() ? true : null);
        assertEquals(email, session().getAccount().getProfile().getEmail());
        System.out.println("[app] tablet registered " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
        // The new account goes on to its interests.
        CheckableCardView nature = pickInterest(home, "Nature");
        // A second tap unpicks it: no card is marked any more, and its icon is the unchecked one again.
        unpickInterest(home, nature);
    }

    @Test
    @Config(instrumentedPackages = "tablet.test.wrongpassword")
    public void aWrongPasswordKeepsTheLoginForm() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        openTab(home, "Account");
        View form = shown(home, R.id.fragmentContainerView_login);
        waitFor(() -> find(form, "Log in"));
        type(home, R.id.actionsEditText_profile_emailInput, email);
        type(home, R.id.actionsEditText_profile_passwordInput, "wrong-password");
        tapIn(form, "Log in");
        // Refused, the form stays with its fields and its Log in, and the refusal's words show as the
        // form's messages do (the form gave way to the words alone, until the tab was left).
        waitFor(() -> "invalid loginID or password".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        System.out.println("[app] tablet login refused " + texts(form, new ArrayList<>()));
        assertTrue(home.findViewById(R.id.actionsEditText_profile_passwordInput).isShown());
        View logIn = find(form, "Log in");
        assertTrue(logIn.isShown() && logIn.isEnabled());
        // The right password then signs in.
        type(home, R.id.actionsEditText_profile_passwordInput, "secret123");
        tapIn(form, "Log in");
        waitFor(() -> session().isLoggedIn() ? true : null);
        assertEquals(email, session().getAccount().getProfile().getEmail());
    }
}
