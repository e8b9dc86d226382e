package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.base.PlayerActivity2;
import app.player.overlay.PlayerOverlay;
import app.player.plugin.PluginHolder;

import com.google.android.material.navigation.NavigationBarView;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.component.UriExoPlayerComponent;
import fr.m6.m6replay.media.player.Player;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;

/**
 * Watches a live channel the way a user does (job 10): the bottom bar's "Live" entry lists the
 * backend's lives; tapping one opens the player (PlayerActivity) on the live's layout, which plays
 * the live's stream, and Youbora, given the view's data by the layout, records the live view.
 */
public class LiveTest extends StartedAppTest {

    @Test
    public void tappingALivePlaysItsStream() throws Exception {
        Activity home = startToHome();
        NavigationBarView bar = waitFor(() -> find(home.getWindow().getDecorView(), NavigationBarView.class));
        for (int i = 0; i < bar.getMenu().size(); i++) {
            if ("Live".contentEquals(bar.getMenu().getItem(i).getTitle())) {
                assertTrue(bar.findViewById(bar.getMenu().getItem(i).getItemId()).performClick());
            }
        }
        View cell = waitFor(() -> find(home.getWindow().getDecorView(), "Channel One Live"));
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        fr.evradex.app.mobile.v4.V4FavouritesTest.sessions().keySet().forEach(id -> System.clearProperty("stub.backend.session " + id));
        assertTrue(cell.performClick());

        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("fr.m6.m6replay.media.PlayerActivity", next.getComponent().getClassName());
        PlayerActivity2 player = (PlayerActivity2) start(next).get();

        // The live plays on: Youbora, which the player hands the view's data, records its start and
        // its join (the first frames played; after it the player may buffer as the stream comes in).
        Player<?> exoPlayer = PlaybackTest.playFor(() -> {
            Player<?> p = PlaybackTest.exoPlayer(player);
            return p != null && p.getAdPlugin() instanceof PluginHolder ? p : null;
        });
        PluginHolder youbora = (PluginHolder) exoPlayer.getAdPlugin();
        List<String> events = PlaybackTest.playFor(() -> {
            List<String> names = new ArrayList<>();
            if (youbora.getTracker() != null) {
                for (PlayerAdapter.Event event : youbora.getTracker().getRecordedEvents()) {
                    names.add(event.name);
                }
            }
            return names.contains("join") ? names : null;
        });
        System.out.println("[app] Youbora " + youbora.getTracker().getRecordedEvents());
        // (then buffering, as the stream comes in)
        assertEquals(List.of("start", "join"), events.subList(0, 2));
        assertEquals("Channel One Live", youbora.getPlugin().getOptions().getContentTitle());
        assertEquals(Boolean.TRUE, youbora.getPlugin().getOptions().getContentIsLive());
        // The play opened one heartbeat session at the stand-in, and its views went under it (the
        // live's layout gave it its session's "heartbeat-v2" bag; issue 98, item 2).
        Map<String, Long> sessions = fr.evradex.app.mobile.v4.V4FavouritesTest.sessions();
        for (int i = 0; i < 100 && !sessions.values().stream().anyMatch(views -> views > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            sessions = fr.evradex.app.mobile.v4.V4FavouritesTest.sessions();
        }
        assertEquals("sessions and their views " + sessions, 1, sessions.size());
        assertTrue("sessions and their views " + sessions, sessions.values().iterator().next() > 0);
    }
}
