package fr.evradex.app.mobile;

import static fr.evradex.app.mobile.PlaybackTest.exoPlayer;
import static fr.evradex.app.mobile.PlaybackTest.playFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.base.PlayerActivity2;

import fr.evradex.app.R;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

import java.util.ArrayList;

import org.junit.Test;

/** The live's controls over the player (job 10), from the program's start as LiveTest goes. */
public class LiveControlsTest extends StartedAppTest {

    /**
     * A live shows its controls: the live's title and its programme's start and end over the
     * player, and a play/pause button (the live can be started over) that pauses and resumes it.
     */
    @Test
    public void aLiveShowsItsControls() throws Exception {
        Activity home = startToHome();
        openTab(home, "Live");
        tap(home, "Channel One Live");
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("fr.m6.m6replay.media.PlayerActivity", next.getComponent().getClassName());
        PlayerActivity2 player = (PlayerActivity2) start(next).get();
        Player<?> exoPlayer = playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        // (the control shows once the live's splash time is over)
        View playPause = playFor(() -> {
            View view = player.findViewById(R.id.playPauseButton_playingControl);
            return view != null && view.isShown() ? view : null;
        });
        System.out.println("[app] live controls " + texts(player.getWindow().getDecorView(), new ArrayList<>()));
        assertEquals("Channel One Live",
                ((TextView) player.findViewById(R.id.textView_playingControl_title)).getText().toString());
        // (the programme on air, whose start and end are hours of the day)
        assertTrue(((TextView) player.findViewById(R.id.textView_playingControl_progress)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) player.findViewById(R.id.textView_playingControl_duration)).getText().toString().matches("\\d\\d:\\d\\d"));

        // (a tap while the stream buffers does nothing: the user taps again while it plays)
        playFor(() -> exoPlayer.getStatus() == PlayerState.Status.PLAYING && playPause.performClick()
                || exoPlayer.getStatus() != PlayerState.Status.PAUSED ? null : exoPlayer);
        playFor(() -> exoPlayer.getStatus() == PlayerState.Status.PAUSED && playPause.performClick()
                || exoPlayer.getStatus() != PlayerState.Status.PLAYING ? null : exoPlayer);
    }
}
