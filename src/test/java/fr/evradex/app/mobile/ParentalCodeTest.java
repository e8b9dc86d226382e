package fr.evradex.app.mobile;

import static fr.evradex.app.mobile.PlaybackTest.exoPlayer;
import static fr.evradex.app.mobile.PlaybackTest.playFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.base.PlayerActivity2;

import fr.evradex.app.R;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.tornado.molecule.pairing.CodeInputView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The parental code gate (job 11), from the program's start: a signed-in user (whose parental code
 * the users API holds) taps an episode whose tile is locked by a parental code; the app asks for the
 * code, refuses a wrong one with its message, and after the right one closes the prompt and plays.
 */
public class ParentalCodeTest extends StartedAppTest {

    @Test
    public void aParentalCodeLockedEpisodePlaysAfterTheRightCode() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        openTab(home, "Account");
        type(home, R.id.email, email);
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_login);
        waitFor(() -> session().isLoggedIn() ? true : null);
        openTab(home, "Home");

        RecyclerView page = ProgramPageTest.openProgramme(home, "Nature Files");
        assertTrue(ProgramPageTest.scrollToTile(page, "Nature Files - Predators").performClick());

        // The prompt asks for the code; a wrong one is refused with the app's message.
        Dialog prompt = waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.codeInputView_parentalCodePrompt) != null ? dialog : null;
        });
        CodeInputView code = prompt.findViewById(R.id.codeInputView_parentalCodePrompt);
        // The code's cells are boxes outlined on the prompt, and a keyboard types its digits.
        assertEquals(InputType.TYPE_CLASS_NUMBER, code.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);
        MaterialCardView cell = (MaterialCardView) ((ViewGroup) code.findViewById(R.id.input_code_container)).getChildAt(0);
        assertTrue(ColorUtils.calculateContrast(cell.getStrokeColor(), behind(code)) >= 3);
        code.getEditText().setText("0000");
        String refused = home.getString(R.string.parentalControlPrompt_verificationError_message);
        // The message reads on the prompt's light window.
        readable((TextView) waitFor(() -> find(prompt.getWindow().getDecorView(), refused)));
        System.out.println("[app] prompt " + texts(prompt.getWindow().getDecorView(), new ArrayList<>()));

        // The right one closes the prompt and opens the player, which plays the episode.
        code.getEditText().setText("1234");
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("fr.m6.m6replay.media.PlayerActivity", next.getComponent().getClassName());
        assertTrue(!prompt.isShowing());
        ActivityController<? extends Activity> first = start(next);
        PlayerActivity2 player = (PlayerActivity2) first.get();
        playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        first.pause().stop().destroy();

        // An episode that the player's layout locks asks in the player: its title and message read
        // light on the player's black, and its spinner shows only while a code is checked.
        assertTrue(ProgramPageTest.scrollToTile(page, "Nature Files - Night Hunters").performClick());
        PlayerActivity2 locked = (PlayerActivity2) start(waitFor(() -> shadowOf(home).getNextStartedActivity())).get();
        View screen = locked.getWindow().getDecorView();
        TextView title = (TextView) playFor(() -> find(screen, home.getString(R.string.parentalControl_codePrompt_title)));
        System.out.println("[app] player's prompt " + texts(screen, new ArrayList<>()));
        readable((TextView) onScreen(title));
        readable((TextView) onScreen(find(screen, home.getString(R.string.parentalControl_codePrompt_subtitle))));
        assertFalse("the spinner turns before a code is entered", screen.findViewById(R.id.progressBar_parentalCode).isShown());

        // A wrong code is refused there with the invalid-code message.
        ((CodeInputView) screen.findViewById(R.id.codeInputView_parentalCode)).getEditText().setText("0000");
        String prompted = home.getString(R.string.parentalControl_codePrompt_subtitle);
        TextView message = screen.findViewById(R.id.textView_parentalCode_message);
        String error = playFor(() -> prompted.contentEquals(message.getText()) ? null : message.getText().toString());
        System.out.println("[app] player's prompt refused " + error);
        assertEquals(home.getString(R.string.parentalControl_invalidCode_error), error.split("\n")[0]);
    }
}
