package fr.evradex.app.mobile;

import static fr.evradex.app.mobile.PlaybackTest.exoPlayer;
import static fr.evradex.app.mobile.PlaybackTest.openEpisode;
import static fr.evradex.app.mobile.PlaybackTest.playFor;
import static org.junit.Assert.assertNotEquals;

import app.base.PlayerActivity2;

import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

import java.util.ArrayList;

import org.junit.Test;

/** The player's gates over a locked video (job 11), from the program's start as PlaybackTest goes. */
public class GatesTest extends StartedAppTest {

    /** A video the backend locks to other areas shows the player's geoloc error instead of playing. */
    @Test
    public void aGeoBlockedEpisodeShowsItsErrorInsteadOfPlaying() throws Exception {
        PlayerActivity2 player = openEpisode(startToHome(), "Kids Corner", "Kids Corner - Songs");
        playFor(() -> find(player.getWindow().getDecorView(), "This video is not available in your country."));
        System.out.println("[app] gate " + texts(player.getWindow().getDecorView(), new ArrayList<>()));
        Player<?> exoPlayer = exoPlayer(player);
        assertNotEquals(PlayerState.Status.PLAYING, exoPlayer == null ? null : exoPlayer.getStatus());
    }
}
