package fr.evradex.app.mobile;

import static fr.evradex.app.mobile.PlaybackTest.playFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.PlayerActivity2;
import app.feedback.email.PlayerErrorContactManager;

import fr.evradex.app.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The player's error (job 9): once a video has failed to play as many times as the config's
 * nbPlayerErrorBeforeContact, the error offers to write to the app's team, and its form sends an
 * e-mail.
 */
public class PlayerErrorTest extends StartedAppTest {

    @Test
    public void failedPlaysOfferToWriteAnEmail() throws Exception {
        // ("Morning Show - Thursday": the stand-in refuses its media; the config asks for contact at the third error)
        Activity home = startToHome();
        RecyclerView page = ProgramPageTest.openProgramme(home, "Morning Show");
        assertTrue(ProgramPageTest.scrollToTile(page, "Morning Show - Thursday").performClick());
        ActivityController<? extends Activity> first = start(waitFor(() -> shadowOf(home).getNextStartedActivity()));
        PlayerActivity2 player = (PlayerActivity2) first.get();
        View screen = player.getWindow().getDecorView();
        // (the error control counts the errors it shows)
        PlayerErrorContactManager errors = PlayerErrorContactManager.SingletonHolder.INSTANCE;
        for (int error = 1; error < 3; error++) {
            int shown = error;
            View retry = playFor(() -> errors.errorCount == shown ? find(screen, "Retry") : null);
            System.out.println("[app] error " + texts(screen, new ArrayList<>()));
            // (the error reads light on the player's black, over the splash image)
            // (Retry is a 48 dp touch target, as the control's other buttons)
            readable((TextView) touchTarget(retry));
            readable((TextView) find(screen, "Playback error"));
            ViewGroup layers = (ViewGroup) player.findViewById(R.id.splash_image).getParent();
            assertTrue(layers.indexOfChild(player.findViewById(R.id.splash_image)) < layers.indexOfChild(player.findViewById(R.id.control_view)));
            assertNull(find(screen, player.getString(R.string.player_contactUs_action, "Something went wrong. Please try again.")));
            retry.performClick();
        }
        TextView contact = (TextView) playFor(() -> errors.errorCount == 3
                ? find(screen, player.getString(R.string.player_contactUs_action, "Something went wrong. Please try again.")) : null);
        System.out.println("[app] error " + texts(screen, new ArrayList<>()));
        readable((TextView) onScreen(contact));
        // (on the error's own backdrop, which covers the programme's image behind its words; its Back shows)
        View control = player.player.presenter.getCurrentControl().getView();
        Rect backdrop = new Rect();
        Rect words = new Rect();
        control.findViewById(R.id.background).getGlobalVisibleRect(backdrop);
        contact.getGlobalVisibleRect(words);
        assertTrue(backdrop + " behind " + words, backdrop.contains(words));
        onScreen(CastTest.backArrow(control.findViewById(R.id.up_button)));

        // The link asks whether to write, then the form takes the user's words and sends them.
        Spanned link = (Spanned) contact.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(contact);
        Dialog request = playFor(ShadowDialog::getLatestDialog);
        System.out.println("[app] dialog " + texts(request.getWindow().getDecorView(), new ArrayList<>()));
        assertTrue(request.findViewById(android.R.id.button3).performClick());
        Dialog form = playFor(() -> ShadowDialog.getLatestDialog() != request ? ShadowDialog.getLatestDialog() : null);
        System.out.println("[app] dialog " + texts(form.getWindow().getDecorView(), new ArrayList<>()));
        ((TextView) form.findViewById(android.R.id.edit)).setText("The episode does not start.");
        assertTrue(form.findViewById(android.R.id.button3).performClick());

        Intent chooser = playFor(() -> shadowOf(player).getNextStartedActivity());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        System.out.println("[app] e-mail " + email.getStringExtra(Intent.EXTRA_SUBJECT) + ": " + email.getStringExtra(Intent.EXTRA_TEXT));
        // Back leaves the player.
        assertTrue(control.findViewById(R.id.up_button).performClick());
        playFor(() -> player.isFinishing() ? player : null);
        first.pause().stop().destroy();

        // Another refused replay thanks the user in its own player (it was shown on the left
        // player's destroyed FragmentManager, which threw), and OK closes the thank-you.
        assertTrue(ProgramPageTest.scrollToTile(page, "Morning Show - Thursday").performClick());
        PlayerActivity2 second = (PlayerActivity2) start(waitFor(() -> shadowOf(home).getNextStartedActivity())).get();
        DialogFragment thanks = playFor(() -> (DialogFragment) second.getSupportFragmentManager().findFragmentByTag("TAG_VIDEO_ERROR_EMAIL_THANK"));
        Dialog thanksDialog = playFor(thanks::getDialog);
        System.out.println("[app] dialog " + texts(thanksDialog.getWindow().getDecorView(), new ArrayList<>()));
        assertTrue(thanksDialog.isShowing());
        assertTrue(thanksDialog.findViewById(android.R.id.button3).performClick());
        playFor(() -> !thanksDialog.isShowing() ? true : null);
        assertNull(errors.pending);
    }
}
