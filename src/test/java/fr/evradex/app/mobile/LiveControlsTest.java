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

import java.util.ArrayList;

import org.junit.Test;

/** The live's controls over the player (job 10), from the program's start as LiveTest goes. */
public class LiveControlsTest extends StartedAppTest {

    /**
     * A live shows its controls: the live's title, its programme on air and the programme's start
     * and end over the player.
     */
    @Test
    public void aLiveShowsItsControls() throws Exception {
        Activity home = startToHome();
        openTab(home, "Live");
        tap(home, "Channel One Live");
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("fr.m6.m6replay.media.PlayerActivity", next.getComponent().getClassName());
        PlayerActivity2 player = (PlayerActivity2) start(next).get();
        playFor(() -> exoPlayer(player));
        // (the control shows once the live's splash time is over)
        playFor(() -> {
            View view = player.findViewById(R.id.textView_playingControl_title);
            return view != null && view.isShown() ? view : null;
        });
        System.out.println("[app] live controls " + texts(player.getWindow().getDecorView(), new ArrayList<>()));
        assertEquals("Channel One Live",
                ((TextView) player.findViewById(R.id.textView_playingControl_title)).getText().toString());
        // (the programme on air, whose start and end are hours of the day)
        assertTrue(((TextView) player.findViewById(R.id.textView_playingControl_progress)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) player.findViewById(R.id.textView_playingControl_duration)).getText().toString().matches("\\d\\d:\\d\\d"));
    }
}
