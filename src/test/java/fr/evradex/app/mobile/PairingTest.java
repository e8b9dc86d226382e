package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import fr.evradex.app.R;
import fr.m6.tornado.molecule.pairing.CodeInputView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Pairing a TV box with the account (job 28): a logged-in user opens the account page's "Devices"
 * tab and types the code the box shows on the TV; the box then shows in the account's devices, and
 * its unpair action removes it. A code no box shows is refused with the app's error.
 */
public class PairingTest extends StartedAppTest {

    @Test
    // A phone tall enough for the account page to leave the devices list some room.
    @Config(qualifiers = "h1200dp")
    public void aBoxPairsWithItsCodeAndUnpairs() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        openTab(home, "Account");
        type(home, R.id.email, email);
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_login);
        waitFor(() -> session().isLoggedIn() ? true : null);
        tap(home, "Devices");

        // The code's cells are boxes outlined on the page, and a keyboard types its letters.
        CodeInputView input = (CodeInputView) shown(home, R.id.codeInput_accountDevicesManagement);
        assertEquals(InputType.TYPE_CLASS_TEXT, input.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);
        MaterialCardView cell = (MaterialCardView) ((ViewGroup) input.findViewById(R.id.input_code_container)).getChildAt(0);
        assertTrue(ColorUtils.calculateContrast(cell.getStrokeColor(), behind(input)) >= 3);

        // A code no box shows reads as not valid (the stand-in answers 404), not as the generic error.
        enterCode(home, "ZZZZZZ");
        waitFor(() -> find(home.getWindow().getDecorView(), home.getString(R.string.accountDevicesManagement_invalidCode_error)));
        assertNull(find(home.getWindow().getDecorView(), home.getString(R.string.accountDevicesManagement_generic_error)));

        // The code the stand-in's box shows (data.json).
        enterCode(home, "TVBOXA");
        View list = shown(home, R.id.recyclerView_accountDevicesManagement);
        waitFor(() -> find(list, "Living room box"));
        // The loaded device's card shows no loading or error words, nor does the code's card.
        List<String> shown = texts(list, texts(home.findViewById(R.id.status_accountDevicesManagement), new ArrayList<>()));
        System.out.println("[app] devices " + shown);
        assertFalse(shown.contains("Loading…"));
        assertFalse(shown.contains("Something went wrong."));
        assertFalse(shown.contains(home.getString(R.string.accountDevicesManagement_generic_error)));

        tap(home, home.getString(R.string.accountDevicesManagement_deviceUnpair_action));
        assertNotNull(waitFor(() -> find(list, "Living room box") == null ? list : null));
    }

    private static void enterCode(Activity home, String code) throws InterruptedException {
        EditText text = ((CodeInputView) shown(home, R.id.codeInput_accountDevicesManagement)).getEditText();
        text.setText(code);
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
}
