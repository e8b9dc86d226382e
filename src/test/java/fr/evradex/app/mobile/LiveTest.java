package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.base.PlayerActivity2;
import app.player.overlay.PlayerOverlay;
import app.player.plugin.PluginHolder;

import com.google.android.material.navigation.NavigationBarView;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.component.UriExoPlayerComponent;
import fr.evradex.app.R;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

import java.lang.reflect.Field;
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
        // live's layout gave it its session's "heartbeat-v2" bag).
        Map<String, Long> sessions = fr.evradex.app.mobile.v4.V4FavouritesTest.sessions();
        for (int i = 0; i < 100 && !sessions.values().stream().anyMatch(views -> views > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            sessions = fr.evradex.app.mobile.v4.V4FavouritesTest.sessions();
        }
        assertEquals("sessions and their views " + sessions, 1, sessions.size());
        assertTrue("sessions and their views " + sessions, sessions.values().iterator().next() > 0);

        // The control's buttons say what they do. Playing, play/pause reads Pause;
        // full screen reads as the player is in it or not; the buttons that the code leaves with no
        // icon or action (0, 3, Next, the side's without side glass) show nothing.
        ImageView playPause = PlaybackTest.playFor(() -> {
            View title = player.findViewById(R.id.textView_playingControl_title);
            return title != null && title.isShown() ? player.findViewById(R.id.playPauseButton_playingControl) : null;
        });
        assertEquals("face_pause", face(playPause));
        ImageView fullScreen = player.findViewById(R.id.imageButton_playingControl_fullscreen);
        assertEquals(player.player.presenter.isMuted() ? "face_exit_full_screen" : "face_full_screen", face(fullScreen));
        for (int id : new int[] {R.id.imageButton_playingControl_0, R.id.imageButton_playingControl_3,
                R.id.imageButton_playingControl_next, R.id.imageButton_rightSide}) {
            assertFalse(face(player.findViewById(id)) + " shows", player.findViewById(id).isShown());
        }
        // Paused, it reads Play.
        assertTrue(playPause.performClick());
        PlaybackTest.playFor(() -> exoPlayer.getStatus() == PlayerState.Status.PAUSED ? exoPlayer : null);
        assertEquals("face_play", face(playPause));
    }

    /** The face_* word that the image view shows over face_state, or what it shows instead. */
    static String face(ImageView view) throws IllegalAccessException {
        Drawable shown = view.getDrawable() == null ? null : view.getDrawable().getCurrent();
        if (shown instanceof LayerDrawable && ((LayerDrawable) shown).getDrawable(1) instanceof BitmapDrawable) {
            Bitmap word = ((BitmapDrawable) ((LayerDrawable) shown).getDrawable(1)).getBitmap();
            for (Field face : R.drawable.class.getFields()) {
                Drawable drawable = face.getName().startsWith("face_") ? view.getContext().getDrawable(face.getInt(null)) : null;
                if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().sameAs(word)) {
                    return face.getName();
                }
            }
        }
        return String.valueOf(shown);
    }
}
