package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.base.PlayerActivity2;
import app.player.overlay.PlayerOverlay;
import app.player.plugin.PluginHolder;

import com.npaw.youbora.lib6.adapter.PlayerAdapter;

import fr.evradex.app.R;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.component.UriExoPlayerComponent;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.tornado.atoms.HorizontalProgressBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ActivityReflector;

/**
 * Plays a replay the way a user does (job 9): from a programme's page, tapping an episode opens the
 * player (PlayerActivity) on the video's layout; the player takes the video's media from the backend
 * (one second of silent audio) and plays it to its end, and Youbora, given the view's data by the
 * layout, records the player's start, join and stop.
 */
public class PlaybackTest extends StartedAppTest {

    @Test
    public void tappingAnEpisodePlaysItAndYouboraRecordsTheView() throws Exception {
        PlayerActivity2 player = openEpisode(startToHome(), "Cooking Club", "Cooking Club - Bread");

        // The video lasts a second: the clock runs while the user watches it to its end.
        PluginHolder youbora = playFor(() -> {
            Player<?> exoPlayer = exoPlayer(player);
            return exoPlayer != null && exoPlayer.getAdPlugin() instanceof PluginHolder
                    && ((PluginHolder) exoPlayer.getAdPlugin()).getTracker() != null ? (PluginHolder) exoPlayer.getAdPlugin() : null;
        });
        List<String> events = playFor(() -> {
            List<String> names = new ArrayList<>();
            for (PlayerAdapter.Event event : youbora.getTracker().getRecordedEvents()) {
                names.add(event.name);
            }
            return names.contains("stop") ? names : null;
        });
        System.out.println("[app] Youbora " + youbora.getTracker().getRecordedEvents());
        assertEquals(List.of("start", "join", "stop"), events);
        assertEquals("Cooking Club - Bread", youbora.getPlugin().getOptions().getContentTitle());
    }

    /** Leaving a player while it plays (the home button: the user-leave hint) enters picture-in-picture. */
    @Test
    @Config(instrumentedPackages = "playback.test.pip")
    public void leavingAPlayingPlayerEntersPictureInPicture() throws Exception {
        // (an episode whose media lasts ten minutes)
        PlayerActivity2 player = openEpisode(startToHome(), "Cooking Club", "Cooking Club - Soup");
        playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        new Instrumentation().callActivityOnUserLeaving(player);
        assertTrue(player.isInPictureInPictureMode());
    }

    /** A player that the user leaves while its episode loads, and comes back to, plays the episode. */
    @Test
    @Config(instrumentedPackages = "playback.test.loading")
    public void aPlayerLeftWhileItsEpisodeLoadsPlaysItOnReturn() throws Exception {
        Activity home = startToHome();
        RecyclerView page = ProgramPageTest.openProgramme(home, "Cooking Club");
        assertTrue(ProgramPageTest.scrollToTile(page, "Cooking Club - Soup").performClick());
        ActivityController<? extends Activity> player = start(waitFor(() -> shadowOf(home).getNextStartedActivity()));
        MediaController controller = ((PlayerActivity2) player.get()).player.presenter;
        assertTrue("the episode is loading", controller.loadTask != null);
        // The user leaves (the player stops) and comes back before the episode has loaded.
        ActivityReflector playerLifecycle = reflector(ActivityReflector.class, player.get());
        shadowOf(Looper.getMainLooper()).runPaused(() -> {
            playerLifecycle.performPause();
            playerLifecycle.performStop(true, "stop()");
            playerLifecycle.performRestart(true);
            playerLifecycle.performStart("start()");
            playerLifecycle.performResume(true, "resume()");
        });
        playFor(() -> {
            Player<?> p = exoPlayer((PlayerActivity2) player.get());
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
    }

    /**
     * An episode watched part-way (from 5 minutes into its 21, paused) shows the part watched on its
     * tiles: on its programme's page, the one the player covered, shown again as the player closes,
     * and in the home's "Continue watching", as a bar that reads against what is behind it. The
     * replay's play/pause reads Pause while it plays and Play once paused.
     */
    @Test
    @Config(instrumentedPackages = "playback.test.progress")
    public void anEpisodeWatchedPartWayShowsTheBarOfThePartWatched() throws Exception {
        Activity home = BookmarksTest.loggedInHome();
        RecyclerView page = ProgramPageTest.openProgramme(home, "Cooking Club");
        assertTrue(ProgramPageTest.scrollToTile(page, "Cooking Club - Soup").performClick());
        // Android stops the home under the player it opens, and starts it again when the player closes.
        ActivityReflector homeLifecycle = reflector(ActivityReflector.class, home);
        shadowOf(Looper.getMainLooper()).runPaused(() -> {
            homeLifecycle.performPause();
            homeLifecycle.performStop(true, "stop()");
        });
        ActivityController<? extends Activity> player = start(waitFor(() -> shadowOf(home).getNextStartedActivity()));
        Player<?> exoPlayer = playFor(() -> {
            Player<?> p = exoPlayer((PlayerActivity2) player.get());
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        ImageView playPause = playFor(() -> {
            ImageView v = player.get().findViewById(R.id.play_pause);
            return v != null && v.isShown() ? v : null;
        });
        assertEquals("face_pause", face(playPause));
        exoPlayer.seekTo(300_000);
        playFor(() -> exoPlayer.getCurrentPosition() >= 301_000 ? true : null);
        exoPlayer.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("face_play", face(playPause));
        player.pause();
        shadowOf(Looper.getMainLooper()).runPaused(() -> {
            homeLifecycle.performRestart(true);
            homeLifecycle.performStart("start()");
            homeLifecycle.performResume(true, "resume()");
        });
        player.stop().destroy();
        // The programme's page that returns loads again as it starts (on the stand-in's thread),
        // and then the home's row.
        for (int i = 0; i < 100 && !find(ProgramPageTest.scrollToTile(page, "Cooking Club - Soup"), HorizontalProgressBar.class).isShown(); i++) {
            Thread.sleep(50);
        }
        showsThePartWatched(ProgramPageTest.scrollToTile(page, "Cooking Club - Soup"));
        openTab(home, "Home");
        RecyclerView list = waitFor(() -> find(home.getWindow().getDecorView(), RecyclerView.class));
        assertTrue(texts(list, new ArrayList<>()).contains("Continue watching"));
        showsThePartWatched(ProgramPageTest.scrollToTile(list, "Cooking Club - Soup"));
    }

    /** Asserts that a tile's bar shows a part watched, its colour at 3:1 at least on what is behind it. */
    private static void showsThePartWatched(View tile) {
        HorizontalProgressBar bar = find(tile, HorizontalProgressBar.class);
        scrolledTo(bar);
        shadowOf(Looper.getMainLooper()).idle();
        onScreen(bar);
        assertTrue("progress " + bar.getProgress(), bar.getProgress() > 0);
        // The bar draws its track (the secondary progress) over the tile, and the part watched over both.
        LayerDrawable layers = (LayerDrawable) bar.getProgressDrawable();
        int ground = behind(bar);
        int under = bar.getSecondaryProgress() > bar.getProgress()
                ? ColorUtils.compositeColors(colour(layers, android.R.id.secondaryProgress), ground) : ground;
        int watched = ColorUtils.compositeColors(colour(layers, android.R.id.progress), under);
        double contrast = ColorUtils.calculateContrast(watched, under);
        System.out.println(String.format("[app] progress %d%% #%08x on #%08x (contrast %.2f)", bar.getProgress(), watched, under, contrast));
        assertTrue(String.format("the part watched is #%08x on #%08x (contrast %.2f)", watched, under, contrast), contrast >= 3);
    }

    /** The picture of the word that a button's face shows over its shape (face_play reads "Play"). */
    public static String face(ImageView button) {
        int word = shadowOf(((LayerDrawable) button.getDrawable()).getDrawable(1)).getCreatedFromResId();
        return button.getResources().getResourceEntryName(word);
    }

    private static int colour(LayerDrawable layers, int id) {
        return ((ColorDrawable) ((ScaleDrawable) layers.findDrawableByLayerId(id)).getDrawable()).getColor();
    }

    /** From the home screen, the programme's tile and then its episode's: the player that opens. */
    static PlayerActivity2 openEpisode(Activity home, String program, String episode) throws Exception {
        RecyclerView page = ProgramPageTest.openProgramme(home, program);

        assertTrue(ProgramPageTest.scrollToTile(page, episode).performClick());
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("fr.m6.m6replay.media.PlayerActivity", next.getComponent().getClassName());
        return (PlayerActivity2) start(next).get();
    }

    /** The ExoPlayer of the player's overlay, once the player has made it. */
    static Player<?> exoPlayer(PlayerActivity2 activity) {
        MediaController controller = activity.player == null ? null : activity.player.presenter;
        PlayerOverlay<?> overlay = controller == null ? null : controller.findOverlay(UriExoPlayerComponent.class);
        return overlay == null ? null : overlay.getPlayer();
    }

    /** As waitFor, with the clock running: the player plays on its own thread on the app's clock. */
    static <T> T playFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T t = value.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing came within 30 s");
    }
}
