package fr.evradex.app.mobile;

import static fr.evradex.app.mobile.PlaybackTest.exoPlayer;
import static fr.evradex.app.mobile.PlaybackTest.playFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.base.PlayerActivity2;
import app.player.ads.BasePlayerItem;

import fr.evradex.app.R;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.queue.DefaultQueue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The live's controls over the player (job 10), from the program's start as LiveTest goes. */
public class LiveControlsTest extends StartedAppTest {

    /**
     * A live shows its controls: the live's title, its programme on air and the programme's start
     * and end over the player, and a play/pause button (the live can be started over) that pauses
     * and resumes it.
     */
    @Test
    public void aLiveShowsItsControls() throws Exception {
        PlayerActivity2 player = openLive();
        Player<?> exoPlayer = exoPlayer(player);
        View playPause = player.findViewById(R.id.playPauseButton_playingControl);
        System.out.println("[app] live controls " + texts(player.getWindow().getDecorView(), new ArrayList<>()));
        assertEquals("Channel One Live",
                ((TextView) player.findViewById(R.id.textView_playingControl_title)).getText().toString());
        // (its Back, beside the title, shows the back arrow)
        onScreen(CastTest.backArrow(player.findViewById(R.id.imageButton_playingControl_up)));
        // (the programme on air, whose start and end are hours of the day)
        assertTrue(((TextView) player.findViewById(R.id.textView_playingControl_progress)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) player.findViewById(R.id.textView_playingControl_duration)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(playPause.isShown());
        // (no loading spinner over it: the spinner shows only while a Cast device loads)
        assertFalse(player.findViewById(R.id.progressBar_playingControl).isShown());
        // (the brightness and volume sliders show only on their buttons)
        assertFalse(player.findViewById(R.id.sliderView_playingControl_brightnessSlider).isShown());
        assertFalse(player.findViewById(R.id.sliderView_playingControl_volumeSlider).isShown());
        // (the app-launch values leave the brightness and volume buttons off: neither shows)
        assertFalse(player.findViewById(R.id.imageButton_playingControl_brightness).isShown());
        assertFalse(player.findViewById(R.id.imageButton_playingControl_volume).isShown());

        // A tap pauses the live: the player is paused, its position holds and the button offers to
        // play (the player reports a buffering stream paused too: the user taps while it plays).
        List<PlayerState.Status> statuses = new CopyOnWriteArrayList<>();
        exoPlayer.addStatusListener((state, status) -> statuses.add(status));
        playFor(() -> {
            if (exoPlayer.getStatus() != PlayerState.Status.PLAYING) {
                return null;
            }
            statuses.clear();
            return playPause.performClick() ? exoPlayer : null;
        });
        long[] held = {-1, 0}; // the position, and for how many steps it has held
        long pausedAt = playFor(() -> {
            long position = exoPlayer.getCurrentPosition();
            held[1] = position == held[0] ? held[1] + 1 : 0;
            held[0] = position;
            return statuses.contains(PlayerState.Status.PAUSED) && held[1] >= 20 ? position : null;
        });
        System.out.println("[app] live paused at " + pausedAt + " ms (" + statuses + "), button " + playPause.getContentDescription());
        assertEquals(PlayerState.Status.PAUSED, exoPlayer.getStatus());
        assertEquals("Play", playPause.getContentDescription().toString());
        // A second tap plays it again.
        statuses.clear();
        assertTrue(playPause.performClick());
        playFor(() -> exoPlayer.getStatus() == PlayerState.Status.PLAYING && exoPlayer.getCurrentPosition() > pausedAt ? exoPlayer : null);
        System.out.println("[app] live playing at " + exoPlayer.getCurrentPosition() + " ms (" + statuses + "), button " + playPause.getContentDescription());
        assertEquals("Pause", playPause.getContentDescription().toString());
    }

    /**
     * A live plays on the wall clock: its seek bar shows how far the programme on air has run; Watch
     * from the start plays from the programme's start and plays on, with Back to live enabled; Back
     * to live returns to the live's edge. The same on a second live.
     */
    @Test
    @Config(instrumentedPackages = "live.test.startOver")
    public void aLiveStartsOverAndGoesBackToLive() throws Exception {
        Activity home = startToHome();
        ActivityController<? extends Activity> first = openLive(home, "Channel One Live");
        startsOverAndGoesBackToLive((PlayerActivity2) first.get());
        first.pause().stop().destroy();
        startsOverAndGoesBackToLive((PlayerActivity2) openLive(home, "Channel Two Live").get());
    }

    static void startsOverAndGoesBackToLive(PlayerActivity2 player) throws Exception {
        Player<?> exoPlayer = playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        SeekBar bar = player.findViewById(R.id.seekBar_playingControl);
        View startOver = player.findViewById(R.id.imageButton_playingControl_1);
        View backToLive = player.findViewById(R.id.imageButton_playingControl_2);
        // The programme on air, from its hours (UTC) and the wall clock.
        long now = System.currentTimeMillis();
        long day = 86400000L;
        long midnight = now - now % day + hour(player, R.id.textView_playingControl_progress);
        long start = midnight > now ? midnight - day : midnight;
        long end = start + Math.floorMod(hour(player, R.id.textView_playingControl_duration) - start, day);
        long expected = (now - start) * 10000 / (end - start);
        long twoMinutes = 120000L * 10000 / (end - start);
        long at = exoPlayer.getCurrentPosition();
        playFor(() -> exoPlayer.getCurrentPosition() > at + 2000 ? exoPlayer : null);
        System.out.println("[app] live at " + exoPlayer.getCurrentPosition() + " ms (" + (now - start) + " ms into its programme), bar "
                + bar.getProgress() + " of " + bar.getMax() + ", expected " + expected);
        assertTrue("bar at " + bar.getProgress() + ", the programme has run " + expected, Math.abs(bar.getProgress() - expected) <= twoMinutes);

        // Watch from the start plays from the programme's start, and plays on from there (to no end),
        // the bar near its start, Back to live enabled.
        startOver.performClick();
        long from = playFor(() -> {
            long position = exoPlayer.getCurrentPosition();
            return exoPlayer.getStatus() == PlayerState.Status.PLAYING && position < start + 60000 ? position : null;
        });
        System.out.println("[app] started over at " + from + " ms, its programme from " + start);
        assertTrue(from + " is not the programme's start " + start, from >= start && from < start + 60000);
        playFor(() -> exoPlayer.getCurrentPosition() > from + 10000 || exoPlayer.getStatus() == PlayerState.Status.COMPLETED ? exoPlayer : null);
        System.out.println("[app] then at " + exoPlayer.getCurrentPosition() + " ms, bar " + bar.getProgress());
        assertEquals(PlayerState.Status.PLAYING, exoPlayer.getStatus());
        assertTrue("bar at " + bar.getProgress(), bar.getProgress() > 0 && bar.getProgress() <= twoMinutes);
        // (the control, which hides on its own, shows it on a tap)
        assertTrue("Back to live is disabled", backToLive.getVisibility() == View.VISIBLE && backToLive.isEnabled());
        // Back to live returns to the live's edge.
        backToLive.performClick();
        long live = playFor(() -> exoPlayer.getStatus() == PlayerState.Status.PLAYING && exoPlayer.getCurrentPosition() > now - 60000
                ? exoPlayer.getCurrentPosition() : null);
        System.out.println("[app] back to live at " + live + " ms, bar " + bar.getProgress() + ", Back to live " + (backToLive.isEnabled() ? "enabled" : "disabled"));
        assertTrue(live + " is not the live's edge " + System.currentTimeMillis(), Math.abs(live - System.currentTimeMillis()) < 60000);
    }

    /**
     * A live watched from its start goes 15 s on from its media session (a headset's or the
     * notification's fast forward), up to the live's edge (the edge was the video's bitrate: the
     * forward fell on an empty range and crashed).
     */
    @Test
    @Config(instrumentedPackages = "live.test.sessionForward")
    public void aStartedOverLiveFastForwardsFromItsMediaSession() throws Exception {
        PlayerActivity2 player = openLive();
        Player<?> exoPlayer = playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        long now = System.currentTimeMillis();
        player.findViewById(R.id.imageButton_playingControl_1).performClick();
        long from = playFor(() -> {
            long position = exoPlayer.getCurrentPosition();
            return exoPlayer.getStatus() == PlayerState.Status.PLAYING && position < now - 60000 ? position : null;
        });
        long at = exoPlayer.getCurrentPosition();
        long asked = SystemClock.elapsedRealtime();
        // The session's callback, as the session hands it a fast forward (Robolectric's session
        // passes no transport control on).
        DefaultQueue queue = (DefaultQueue) player.player.presenter.queue;
        ((BasePlayerItem<?>) queue.items.get(queue.index)).getMediaSessionCallback().onFastForward();
        long to = playFor(() -> exoPlayer.getStatus() == PlayerState.Status.PLAYING && exoPlayer.getCurrentPosition() > at + 14000
                ? exoPlayer.getCurrentPosition() : null);
        long played = SystemClock.elapsedRealtime() - asked;
        System.out.println("[app] started over at " + from + " ms, forwarded from " + at + " to " + to + " ms in " + played + " ms");
        assertTrue("it played on " + played + " ms rather than go forward", played < 5000);
        assertTrue(to + " is past the live's edge " + System.currentTimeMillis(), to < System.currentTimeMillis());
    }

    /** The milliseconds since midnight of the hour (HH:mm, UTC) that view shows. */
    private static long hour(Activity activity, int id) {
        String[] hm = ((TextView) activity.findViewById(id)).getText().toString().split(":");
        return (Long.parseLong(hm[0]) * 60 + Long.parseLong(hm[1])) * 60000L;
    }

    /** The live from the Live tab, in the player, once its control shows (the live's splash time over). */
    static PlayerActivity2 openLive() throws Exception {
        return (PlayerActivity2) openLive(startToHome(), "Channel One Live").get();
    }

    /** That live from the home's Live tab, in the player, once its control shows. */
    static ActivityController<? extends Activity> openLive(Activity home, String title) throws Exception {
        openTab(home, "Live");
        tap(home, title);
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("fr.m6.m6replay.media.PlayerActivity", next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = start(next);
        PlayerActivity2 player = (PlayerActivity2) controller.get();
        playFor(() -> exoPlayer(player));
        playFor(() -> {
            View view = player.findViewById(R.id.textView_playingControl_title);
            return view != null && view.isShown() ? view : null;
        });
        return controller;
    }

    @After
    public void noVariant() {
        System.clearProperty("stub.appLaunchVariant");
    }

    /** A drag of the live's seek bar hides play/pause while it lasts, and its release brings it back. */
    @Test
    @Config(instrumentedPackages = "live.test.drag")
    public void aDragOfTheSeekBarBringsPlayPauseBack() throws Exception {
        PlayerActivity2 player = openLive();
        View playPause = player.findViewById(R.id.playPauseButton_playingControl);
        assertTrue(playPause.isShown());
        SeekBar bar = player.findViewById(R.id.seekBar_playingControl);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        assertFalse(playPause.isShown());
        drag.onStopTrackingTouch(bar);
        assertTrue(playPause.isShown());
    }

    /**
     * With the app-launch values that turn them on (the stand-in's "playerSliders" set), the
     * brightness and volume buttons show, and each shows and hides its own slider.
     */
    @Test
    @Config(instrumentedPackages = "live.test.sliders")
    public void theBrightnessAndVolumeButtonsShowTheirSliders() throws Exception {
        System.setProperty("stub.appLaunchVariant", "playerSliders");
        PlayerActivity2 player = openLive();
        View brightness = onScreen(shown(player, R.id.imageButton_playingControl_brightness));
        View volume = onScreen(shown(player, R.id.imageButton_playingControl_volume));
        View brightnessSlider = player.findViewById(R.id.sliderView_playingControl_brightnessSlider);
        View volumeSlider = player.findViewById(R.id.sliderView_playingControl_volumeSlider);
        View playPause = player.findViewById(R.id.playPauseButton_playingControl);

        // The volume button shows the volume's slider alone, and a second tap hides it.
        assertTrue(volume.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        onScreen(volumeSlider);
        assertFalse(brightnessSlider.isShown());
        // (it leaves play/pause whole, so that every part of play/pause takes its taps)
        assertFalse(overlap(volumeSlider, playPause));
        assertTrue(volume.performClick());
        assertFalse(volumeSlider.isShown());
        // The brightness button shows the brightness's slider alone.
        assertTrue(brightness.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        onScreen(brightnessSlider);
        assertFalse(volumeSlider.isShown());
        assertFalse(overlap(brightnessSlider, playPause));
    }

    /**
     * Drawn (native graphics, the 320x470 dp screen): the live's control shows none of its five
     * icons, which the live doesn't set, nothing of it lies over Back, and its title, programme and
     * hours read over the live's picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "live.test.drawn")
    public void theControlShowsWhatTheLiveSetsAndItsTextsRead() throws Exception {
        drawnControl(openLive());
    }

    /** The same, turned to landscape. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h360dp-land", instrumentedPackages = "live.test.landscape")
    public void theControlShowsWhatTheLiveSetsAndItsTextsReadInLandscape() throws Exception {
        drawnControl(openLive());
    }

    private static void drawnControl(PlayerActivity2 player) {
        // The icons show only through setIcon0-4, which the live doesn't call.
        for (int icon : new int[] {R.id.imageView_playingControl_icon0, R.id.imageView_playingControl_icon1,
                R.id.imageView_playingControl_icon2, R.id.imageView_playingControl_icon3, R.id.imageView_playingControl_icon4}) {
            assertFalse(player.getResources().getResourceEntryName(icon) + " shows", player.findViewById(icon).isShown());
        }
        // Nothing of the control lies over Back.
        View back = onScreen(player.findViewById(R.id.imageButton_playingControl_up));
        List<View> over = new ArrayList<>();
        for (View view : leaves(player.findViewById(R.id.playingView_liveControl), new ArrayList<>())) {
            if (view != back && view.isShown() && overlap(view, back)) {
                over.add(view);
            }
        }
        assertTrue("over Back: " + over, over.isEmpty());
        // The live's title, its programme on air and the programme's hours read.
        for (int text : new int[] {R.id.textView_playingControl_title, R.id.textView_playingControl_subtitle,
                R.id.textView_playingControl_progress, R.id.textView_playingControl_duration}) {
            readsOverThePicture((TextView) onScreen(player.findViewById(text)));
        }
    }

    /** The views of that tree that are no groups. */
    private static List<View> leaves(View view, List<View> out) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                leaves(((ViewGroup) view).getChildAt(i), out);
            }
        } else {
            out.add(view);
        }
        return out;
    }

    /**
     * Asserts that a text reads, 3 to 1 at least, against each pixel that the screen draws behind it:
     * no solid colour lies there, but the control's gradient over the live's picture (the player's
     * black here: the stand-in's live is sound alone), drawn without the text.
     */
    public static void readsOverThePicture(TextView text) {
        View root = text.getRootView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // (the text alone goes: the view's own background, such as a title's band, lies behind it)
        ColorStateList colours = text.getTextColors();
        text.setTextColor(Color.TRANSPARENT);
        root.draw(new Canvas(screen));
        text.setTextColor(colours);
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        // The text's colour as drawn, dimmed by the view's alpha (a snackbar's text is 0.87 opaque).
        int colour = ColorUtils.setAlphaComponent(text.getCurrentTextColor(), Math.round((text.getCurrentTextColor() >>> 24) * text.getAlpha()));
        double least = Double.MAX_VALUE;
        int worst = 0;
        for (int y = at[1]; y < at[1] + text.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + text.getWidth(); x++) {
                int behind = screen.getPixel(x, y);
                double contrast = ColorUtils.calculateContrast(ColorUtils.compositeColors(colour, behind), behind);
                if (contrast < least) {
                    least = contrast;
                    worst = behind;
                }
            }
        }
        assertTrue(String.format("\"%s\" is #%08x on #%08x (contrast %.2f)", text.getText(), colour, worst, least), least >= 3);
    }

    /** Whether the two views' rectangles on screen overlap. */
    public static boolean overlap(View a, View b) {
        Rect one = new Rect();
        Rect other = new Rect();
        a.getGlobalVisibleRect(one);
        b.getGlobalVisibleRect(other);
        return Rect.intersects(one, other);
    }
}
