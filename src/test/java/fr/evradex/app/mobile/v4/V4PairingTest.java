package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import fr.evradex.app.R;
import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptEditTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older pairing (V4): signed in, the settings list's Pairing entry asks for the code a TV box
 * shows (data.json's boxes), pairs the box, then lists it with its unlink button, which unpairs it
 * once the user confirms.
 */
public class V4PairingTest extends V4AppTest {

    @Test
    public void theSettingsPairATvBoxAndUnpairIt() throws Exception {
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        // The settings ask the signed-out user to log in first.
        V4FavouritesTest.signIn(main, email, "secret123");
        openPairing(main);
        // The code's six boxes stand side by side in the page, once they share its width.
        PairingPromptEditTextView prompt = shownLater(main, () -> {
            PairingPromptEditTextView p = find(main.getWindow().getDecorView(), PairingPromptEditTextView.class);
            return p != null && p.getWidth() > 0 && p.editTexts.get(0).getLayoutParams().width == p.getWidth() / 6 ? p : null;
        });
        for (int i = 0; i < 6; i++) {
            onScreen(prompt.editTexts.get(i));
        }

        // No box yet: the prompt asks for the code the TV shows. A code that no box shows ends on
        // the error step, with its retry; back in the settings, the user types the right one and
        // taps Done.
        typeCode(main, "WRONGA");
        shown(main, R.id.retry);
        System.out.println("[app] V4 wrong code " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        main.onBackPressed();
        openPairing(main);
        typeCode(main, "TVBOXA");

        // The box is paired: the link screen shows its success step; its confirm button goes back
        // home (the settings' router pops the entry that left it).
        shownLater(main, "Your TV box is now linked to your account.");
        // (its Confirm fades in with it)
        View confirmButton = shown(main, R.id.confirm);
        shownLater(main, () -> confirmButton.getAlpha() == 1f ? true : null);
        worded(confirmButton, "Confirm");
        System.out.println("[app] V4 paired " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        tap(main, R.id.confirm);
        shownLater(main, "Morning Show");

        // The pairing page now shows the paired box, with its unlink button, which asks first.
        openSettings(main);
        openPairing(main);
        tap(main, "Unlink");
        View confirm = waitFor(() -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null ? null : find(dialog.getWindow().getDecorView(), "Unpair");
        });
        assertTrue(confirm.performClick());
        // Unlinked, the page shows its OK button, which goes back home likewise.
        View ok = shown(main, R.id.ok);
        System.out.println("[app] V4 unpaired " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        assertTrue(ok.performClick());
        shownLater(main, "Morning Show");

        // The box is gone: the pairing page asks for a code again.
        openSettings(main);
        openPairing(main);
        waitFor(() -> find(main.getWindow().getDecorView(), PairingPromptEditTextView.class));
    }

    /** Asserts that a shown button shows its word, readable, and is a finger's height (48 dp) at least. */
    static void worded(View button, String word) {
        assertTrue(button + " is not shown", button.isShown());
        assertEquals(word, readable((TextView) button).getText().toString());
        assertTrue(button + " is " + button.getHeight() + " px high", button.getHeight() >= 48 * button.getResources().getDisplayMetrics().density);
    }

    static void typeCode(Activity main, String text) throws InterruptedException {
        PairingPromptEditTextView code = waitFor(() -> find(main.getWindow().getDecorView(), PairingPromptEditTextView.class));
        for (char c : text.toCharArray()) {
            code.getEditText(PairingPromptEditTextView.currentIndexOf(code)).append(String.valueOf(c));
        }
        tap(main, R.id.done);
    }

    /** The home's account button, then its profile menu's Settings. */
    static void openSettings(Activity main) throws InterruptedException {
        View account = waitFor(() -> main.getWindow().getDecorView().findViewById(R.id.account_view));
        assertTrue(V4SettingsTest.clickable(account).performClick());
        V4SettingsTest.pick("Settings");
        V4SettingsTest.follow(main);
    }

    /** The settings list's Pairing entry. */
    static void openPairing(Activity main) throws InterruptedException {
        ListView list = waitFor(() -> {
            ListView l = find(main.getWindow().getDecorView(), ListView.class);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        int pairing = entries.indexOf("Pairing");
        assertTrue(entries.toString(), pairing >= 0);
        assertTrue(list.performItemClick(null, pairing, list.getAdapter().getItemId(pairing)));
    }
}
