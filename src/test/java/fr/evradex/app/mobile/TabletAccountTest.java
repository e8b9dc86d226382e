package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.util5.CommonUtilsKt;
import fr.evradex.app.R;

/**
 * The account job on a tablet (a large screen, which the app's isTabletDevice reads): the same
 * Account entry opens the tablet account screen (`feature/account/fragment/AccountFragment`), whose
 * nested graph starts on the tablet login screen (`feature/login/fragment/LoginFragment`) and its
 * login form; a registered user logs in there.
 */
@Config(qualifiers = "xlarge-land")
public class TabletAccountTest extends StartedAppTest {

    @Test
    public void theTabletLoginScreenSignsIn() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        assertTrue(CommonUtilsKt.isTabletDevice(home));

        openTab(home, "Account");
        shown(home, R.id.scrollableview_login);
        View form = shown(home, R.id.fragmentContainerView_login);
        waitFor(() -> find(form, "Login"));
        System.out.println("[app] tablet login " + texts(form, new ArrayList<>()));

        type(home, R.id.actionsEditText_profile_emailInput, email);
        type(home, R.id.actionsEditText_profile_passwordInput, "secret123");
        // The form's own Login button (the page may show the word elsewhere too).
        View button = find(form, "Login");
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
    }
}
