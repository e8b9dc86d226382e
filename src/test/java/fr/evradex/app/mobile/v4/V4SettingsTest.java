package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.textfield.TextInputLayout;

import fr.evradex.app.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.network.GigyaError;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older settings (V4): the home's account button opens the profile menu of the config
 * (myProfileMenu); its settings entry asks a signed-out user to log in, and once logged in, the
 * settings list opens, then a settings page. Each test has a sandbox, and so a process state, of
 * its own (its own instrumented package), as the app starts once a process.
 */
public class V4SettingsTest extends V4AppTest {

    @Test
    public void theProfileMenuOpensTheSettingsAfterTheLogin() throws Exception {
        String email = registeredWithProfile("secret123");
        Activity main = startToMain();

        // The home's account button (it hands its taps to its avatar) opens the config's profile
        // menu; its settings entry links to the settings, which ask a signed-out user to log in.
        View account = waitFor(() -> main.getWindow().getDecorView().findViewById(R.id.account_view));
        assertTrue(clickable(account).performClick());
        pick("Settings");
        follow(main);
        type(main, R.id.email, email);
        // A wrong password is refused on the e-mail's field, whose message and label (in error)
        // read on the dark page and on the field's box.
        type(main, R.id.password, "wrong");
        tap(main, R.id.site_login);
        onScreen(readable((TextView) shownLater(main, "Invalid LoginID")));
        TextInputLayout field = main.findViewById(R.id.email_input_layout);
        Method labelColour = TextInputLayout.class.getDeclaredMethod("getHintCurrentCollapsedTextColor");
        labelColour.setAccessible(true);
        int box = behind(main.findViewById(R.id.email));
        int label = ColorUtils.compositeColors((int) labelColour.invoke(field), box);
        assertTrue(String.format("the label in error is #%08x on #%08x (contrast %.2f)", label, box, ColorUtils.calculateContrast(label, box)),
                field.isErrorEnabled() && ColorUtils.calculateContrast(label, box) >= 3);
        type(main, R.id.password, "secret123");
        tap(main, R.id.site_login);

        // Once logged in, the login's return link opens the settings list.
        follow(main);
        ListView list = waitFor(() -> {
            ListView l = find(main.getWindow().getDecorView(), ListView.class);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        System.out.println("[app] V4 settings " + entries);
        assertTrue(entries.contains("My settings"));
        // At 320x470 (the default size) every entry's row shows (each row held blank media tiles,
        // 345 px high, and only "Account" showed).
        shownLater(main, () -> list.getChildCount() > 0 ? true : null);
        assertEquals(entries.size(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            onScreen(list.getChildAt(i));
        }
        // The list takes the room that the account's lines leave: its e-mail and the version show.
        onScreen(find(main.getWindow().getDecorView(), email));
        onScreen(find(main.getWindow().getDecorView(), "1.0 (1)"));

        // Its "My settings" entry opens the preferences page, with the account's consents.
        int preferences = entries.indexOf("My settings");
        assertTrue(list.performItemClick(null, preferences, list.getAdapter().getItemId(preferences)));
        waitFor(() -> find(main.getWindow().getDecorView(), "Personalised ads"));
        System.out.println("[app] V4 my settings " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        // The content consent's message reads whole (its callers fill no placeholder).
        assertNotNull(find(main.getWindow().getDecorView(), "Programmes suggested from what you watch."));
        // The page scrolls down to its last message, the notifications'.
        onScreen(scrolledTo(main.findViewById(R.id.text_push_notification)));

        // Back to the list, then back home, whose folders show again.
        main.onBackPressed();
        waitFor(() -> find(main.getWindow().getDecorView(), "1.0 (1)"));
        main.onBackPressed();
        shownLater(main, "Morning Show");
    }

    @Test
    @Config(instrumentedPackages = "v4.settings.test.logout")
    public void theAccountPageLogsOutOnceTheUserConfirms() throws Exception {
        String email = registeredWithProfile("secret123");
        Activity main = startToMain();
        V4FavouritesTest.signIn(main, email, "secret123");
        waitFor(() -> session().isLoggedIn() ? true : null);

        // The settings list's Account entry shows the account, whose Logout asks first: Cancel
        // keeps the session, the confirmation ends it.
        openEntry(main, "Account");
        // Its Edit opens "Edit my details", whose password change says what it does, and which
        // scrolls down to Save; back, the account shows again.
        tap(main, R.id.edit);
        View save = shown(main, R.id.save);
        onScreen(scrolledTo(find(main.getWindow().getDecorView(), main.getString(R.string.accountInformation_changePasswordButton_title))));
        onScreen(scrolledTo(save));
        main.onBackPressed();
        tap(main, R.id.logout);
        AlertDialog dialog = logoutDialog(null);
        System.out.println("[app] V4 logout dialog " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        waitFor(() -> dialog.isShowing() ? null : true);
        assertTrue(session().isLoggedIn());
        tap(main, R.id.logout);
        assertTrue(logoutDialog(dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick());

        // Confirmed, the session ends, and the app leaves the account's settings for the home.
        waitFor(() -> session().isLoggedIn() ? null : true);
        shownLater(main, "Morning Show");
    }

    @Test
    @Config(instrumentedPackages = "v4.settings.test.adconsent")
    public void theAdConsentSwitchReadsBackWhatWasSaved() throws Exception {
        String email = registeredWithProfile("secret123");
        Activity main = startToMain();
        V4FavouritesTest.signIn(main, email, "secret123");

        // The preferences page shows the account's ad consent (on by default); the user turns it
        // off, and the page saves it (the switch waits, disabled, for the users API).
        openEntry(main, "My settings");
        waitFor(() -> find(main.getWindow().getDecorView(), "Ads follow your interests."));
        CompoundButton ad = main.findViewById(R.id.account_consent_ad_switch);
        assertTrue(ad.isChecked());
        ad.performClick();
        waitFor(() -> ad.isEnabled() && find(main.getWindow().getDecorView(), "Ads don't follow your interests.") != null ? true : null);

        // The page opened again reads it back from the users API: off.
        main.onBackPressed();
        openEntry(main, "My settings");
        waitFor(() -> find(main.getWindow().getDecorView(), "Ads don't follow your interests."));
        assertFalse(((CompoundButton) main.findViewById(R.id.account_consent_ad_switch)).isChecked());
    }

    @Test
    @Config(instrumentedPackages = "v4.settings.test.interests")
    public void aPickedInterestShowsMarkedWhenMyInterestsOpensAgain() throws Exception {
        String email = registeredWithProfile("secret123");
        Activity main = startToMain();
        V4FavouritesTest.signIn(main, email, "secret123");

        // The user picks "Nature" on "My interests"; it shows marked once the users API saved it.
        openEntry(main, "My interests");
        tap(main, "Nature");
        waitFor(() -> interestOverlay(main, "Nature").getVisibility() == View.VISIBLE
                && interestOverlay(main, "Nature").getDisplayedChild() == 1 ? true : null);

        // Opened again, the page reads the saved interests back (the users API's interest
        // objects): "Nature" shows marked, and the app started no backoff.
        main.onBackPressed();
        openEntry(main, "My interests");
        waitFor(() -> find(main.getWindow().getDecorView(), "Nature") != null
                && interestOverlay(main, "Nature").getVisibility() == View.VISIBLE ? true : null);
        assertEquals(1, interestOverlay(main, "Nature").getDisplayedChild());
        assertFalse(app.data.ContentCache.isInBackoff());
    }

    /** The selection overlay of the interest tile of that title, on the page that shows. */
    static android.widget.ViewSwitcher interestOverlay(Activity main, String title) {
        View view = find(main.getWindow().getDecorView(), title);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.overlay);
    }

    /** The logout's confirmation dialog, once it shows (a new one, not that one). */
    static AlertDialog logoutDialog(android.app.Dialog previous) throws InterruptedException {
        return waitFor(() -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog != previous && dialog.isShowing() ? (AlertDialog) dialog : null;
        });
    }

    /** Opens the entry of that title in the settings list. */
    static void openEntry(Activity main, String title) throws InterruptedException {
        ListView list = waitFor(() -> {
            ListView l = find(main.getWindow().getDecorView(), ListView.class);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                assertTrue(list.performItemClick(null, i, list.getAdapter().getItemId(i)));
                return;
            }
        }
        throw new AssertionError("the settings list has no " + title);
    }

    /** Hands the link that the app opened, which comes back to MainActivity, to it as a new intent. */
    static void follow(Activity main) throws InterruptedException {
        mainActivity.newIntent(waitFor(() -> shadowOf(main).getNextStartedActivity()));
    }

    /** An account with the profile that the V4 account screens ask for (gender, birth date, interests). */
    static String registeredWithProfile(String password) {
        String email = newEmail();
        Map<String, Object> params = new HashMap<>();
        params.put("profile", "{\"gender\": \"f\", \"birthDay\": 2, \"birthMonth\": 3, \"birthYear\": 1990}");
        params.put("data", "{\"hasGivenInterests\": true}");
        Gigya.getInstance(GigyaAccount.class).register(email, password, params, new GigyaLoginCallback<GigyaAccount>() {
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

    /** The view in that one that acts on a tap. */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the entry of that title in the popup menu that shows. */
    static void pick(String title) throws InterruptedException {
        PopupWindow popup = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ListView list = find(popup.getContentView(), ListView.class);
        assertNotNull("the popup holds a list", list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            System.out.println("[app] popup " + (item instanceof MenuItem ? ((MenuItem) item).getTitle() : item));
            if (item instanceof MenuItem && title.contentEquals(((MenuItem) item).getTitle())) {
                assertTrue(list.performItemClick(null, i, adapter.getItemId(i)));
                return;
            }
        }
        throw new AssertionError("the popup has no " + title);
    }
}
