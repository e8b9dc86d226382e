package fr.evradex.app.mobile;

import static fr.evradex.app.mobile.PlaybackTest.exoPlayer;
import static fr.evradex.app.mobile.PlaybackTest.openEpisode;
import static fr.evradex.app.mobile.PlaybackTest.playFor;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;

import app.base.PlayerActivity2;

import fr.evradex.app.R;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

import java.util.ArrayList;

import org.junit.Test;

/** The replay's controls over the player (job 9), from the program's start as PlaybackTest goes. */
public class ReplayControlsTest extends StartedAppTest {

    /**
     * A replay shows its controls (job 9): the programme's title over the player, a play/pause
     * button that pauses it, and a seek bar that moves its position.
     */
    @Test
    public void anEpisodeShowsItsControls() throws Exception {
        // (an episode whose media lasts ten minutes)
        PlayerActivity2 player = openEpisode(startToHome(), "Cooking Club", "Cooking Club - Soup");
        Player<?> exoPlayer = playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        playFor(() -> find(player.getWindow().getDecorView(), "Cooking Club"));
        System.out.println("[app] controls " + texts(player.getWindow().getDecorView(), new ArrayList<>()));

        // (a tap while the stream buffers does nothing: the user taps again while it plays)
        View playPause = shown(player, R.id.play_pause);
        playFor(() -> exoPlayer.getStatus() == PlayerState.Status.PLAYING && playPause.performClick()
                || exoPlayer.getStatus() != PlayerState.Status.PAUSED ? null : exoPlayer);

        // The user drags the seek bar's thumb to the middle.
        SeekBar seekBar = (SeekBar) shown(player, R.id.seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(seekBar.getMax() / 2);
        drag.onStopTrackingTouch(seekBar);
        long middle = exoPlayer.getDuration() / 2;
        playFor(() -> Math.abs(exoPlayer.getCurrentPosition() - middle) < 1000 ? exoPlayer : null);
    }
}
