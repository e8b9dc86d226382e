package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import app.base.PlayerActivity2;
import app.player.overlay.PlayerOverlay;
import app.player.view.PlayerInfoView;
import app.player.view2.PlayerView;

import fr.evradex.app.R;
import fr.evradex.app.mobile.CastTest;
import fr.evradex.app.mobile.LiveControlsTest;
import fr.evradex.app.mobile.PlaybackTest;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.component.UriExoPlayerComponent;
import fr.m6.m6replay.media.control.widget.LegacyTouchCastControl;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * An episode of the older home (job 6): on the programme's page, in MainActivity, an episode's tile
 * plays the episode in the page's own player, with the video's media from the middleware.
 */
public class V4PlayTest extends V4AppTest {

    @Test
    public void anEpisodeOfTheProgrammesPagePlays() throws Exception {
        Activity main = startToMain();
        // The second highlight lies below the first, whose image takes its height: the user scrolls.
        ((RecyclerView) shownLater(main, "Morning Show").getParent().getParent()).scrollToPosition(1);
        View highlight = shownLater(main, "Cooking Club");
        while (!highlight.isClickable()) {
            highlight = (View) highlight.getParent();
        }
        assertTrue(highlight.performClick());
        Intent link = waitFor(() -> shadowOf(main).getNextStartedActivity());
        mainActivity.newIntent(link);

        // The page's tiles show the episodes' descriptions; the user taps the first.
        View episode = shownLater(main, "Baking a country loaf.");
        while (!episode.isClickable()) {
            episode = (View) episode.getParent();
        }
        assertTrue(episode.performClick());

        // MainActivity's player plays the episode, its clock running.
        Player<?> player = null;
        for (int i = 0; i < 600 && player == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Player<?> p = exoPlayer((PlayerActivity2) main);
            player = p != null && p.getStatus() == PlayerState.Status.PLAYING && p.getCurrentPosition() > 0 ? p : null;
            Thread.sleep(50);
        }
        System.out.println("[app] V4 episode " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        assertTrue("the episode plays", player != null);

        // At its end (its media lasts a second here) the programme's next episode, "Cooking Club -
        // Soup" (the middleware's next videos of the first), plays under the replay's controls.
        LegacyTouchClipControl control = shownLater(main, () -> {
            PlayerView shown = ((PlayerActivity2) main).player.presenter.getCurrentControl();
            Player<?> p = exoPlayer((PlayerActivity2) main);
            LegacyTouchClipControl clip = shown instanceof LegacyTouchClipControl ? (LegacyTouchClipControl) shown : null;
            return clip != null && clip.getCurrentMedia() != null && "1004".equals(clip.getCurrentMedia().mediaKey)
                    && p != null && p.getStatus() == PlayerState.Status.PLAYING && p.getCurrentPosition() > 0 ? clip : null;
        });
        System.out.println("[app] V4 next episode " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        // (its time shows in the 180 dp player, light on the player's black)
        readable((TextView) onScreen(control.getView().findViewById(R.id.progress_text)));

        // Full screen (as the user's double tap makes it), the player's empty side view draws
        // nothing over the controls and leaves their taps to them (its bar and its toolbar lay over
        // the seek bar): the up button, play/pause and the seek bar show, none of them under it.
        MediaPlayer mediaPlayer = ((PlayerActivity2) main).player.presenter.mediaPlayer;
        mediaPlayer.setFullScreen(true);
        shownLater(main, () -> mediaPlayer.isFullScreen() ? true : null);
        View side = main.findViewById(R.id.bottom_side);
        for (int id : new int[] {R.id.up_button, R.id.play_pause, R.id.seekbar}) {
            View shown = onScreen(control.getView().findViewById(id));
            assertEquals(shown.toString(), null, over(side, shown));
        }
        // Their taps reach them through the player: a tap on play/pause pauses the episode and a
        // second plays it again; the up button takes the finger (pressed), which slides off it.
        Player<?> playing = exoPlayer((PlayerActivity2) main);
        View playPause = control.getView().findViewById(R.id.play_pause);
        for (PlayerState.Status status : new PlayerState.Status[] {PlayerState.Status.PAUSED, PlayerState.Status.PLAYING}) {
            finger(main, playPause, MotionEvent.ACTION_DOWN);
            finger(main, playPause, MotionEvent.ACTION_UP);
            shownLater(main, () -> playing.getStatus() == status ? true : null);
        }
        View up = control.getView().findViewById(R.id.up_button);
        finger(main, up, MotionEvent.ACTION_DOWN);
        assertTrue(up.isPressed());
        finger(main, up, MotionEvent.ACTION_CANCEL);
        mediaPlayer.setFullScreen(false);

        // The user drags its seek bar to the end: the controls count down, under the programme's
        // title, to the programme's other episode (the next videos' "other").
        SeekBar seekBar = (SeekBar) control.getView().findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(seekBar.getMax());
        drag.onStopTrackingTouch(seekBar);
        String countdown = shownLater(main, () -> control.smallCountdownView.isShown()
                ? control.smallCountdownView.titleView.getText().toString() : null);
        System.out.println("[app] V4 episode's end " + countdown);
        assertTrue(countdown, countdown.endsWith(": Cooking Club"));
        readable(control.smallCountdownView.titleView);
        assertEquals("1003", control.getNextMedia().mediaKey);
    }

    /**
     * Cast (job 30) from MainActivity's player: signed in, an episode's replay control shows the cast
     * button; the user picks CastTest's device and the 180 dp player shows the cast control, whose
     * Back, "Playing on" line, time and shown buttons lie whole in the player, embedded and in full
     * screen (drawn as the device draws, its texts at their fonts' height). Its Back stops the
     * player, as a control's tapped view does.
     */
    @Test
    @Config(shadows = {CastTest.CastDevice.class, CastTest.DeviceSessions.class, CastTest.DeviceSession.class,
            CastTest.DeviceMediaClient.class},
            instrumentedPackages = {"com.google.android.gms.cast.framework.CastContext", "com.google.android.gms.cast.framework.Session",
                    "com.google.android.gms.cast.framework.media.RemoteMediaClient"})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEpisodeIsCastFromThePagesPlayer() throws Exception {
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        V4FavouritesTest.signIn(main, email, "secret123");
        MediaRouter.getInstance(main).addProvider(new CastTest.DeviceRoute(main));
        V4FavouritesTest.open(main, "exampleapp://program/102/video/1004");
        View castButton = shownLater(main, () -> {
            MediaController presenter = ((PlayerActivity2) main).player == null ? null : ((PlayerActivity2) main).player.presenter;
            View button = presenter == null || presenter.getCurrentControl() == null ? null
                    : presenter.getCurrentControl().getView().findViewById(R.id.chromecast);
            return button != null && button.isShown() ? button : null;
        });
        assertTrue(castButton.performClick());
        CastTest.pickDevice();
        MediaController presenter = ((PlayerActivity2) main).player.presenter;
        View cast = shownLater(main, () -> presenter.getCurrentControl() instanceof LegacyTouchCastControl
                ? presenter.getCurrentControl().getView() : null);
        TextView message = cast.findViewById(R.id.message);
        shownLater(main, () -> ("Playing on " + CastTest.DEVICE).contentEquals(message.getText()) ? message : null);
        System.out.println("[app] V4 cast " + texts(cast, new ArrayList<>()));
        // (its buttons read what they do)
        int[][] faces = {{R.id.subtitles, R.drawable.face_subtitles_button}, {R.id.share, R.drawable.face_share_button},
                {R.id.info, R.drawable.face_info_button}, {R.id.up_button, R.drawable.face_back_button}};
        for (int[] face : faces) {
            assertEquals(main.getResources().getResourceEntryName(face[1]),
                    main.getResources().getResourceEntryName(shadowOf(((ImageView) cast.findViewById(face[0])).getDrawable()).getCreatedFromResId()));
        }
        for (boolean fullScreen : new boolean[] {false, true}) {
            presenter.mediaPlayer.setFullScreen(fullScreen);
            shownLater(main, () -> presenter.mediaPlayer.isFullScreen() == fullScreen ? true : null);
            for (int id : new int[] {R.id.up_button, R.id.message, R.id.progress_text, R.id.info}) {
                inside(presenter.playerViews.controlContainer, cast.findViewById(id));
            }
            ViewGroup buttons = cast.findViewById(R.id.buttons);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                if (buttons.getChildAt(i).isShown()) {
                    inside(presenter.playerViews.controlContainer, buttons.getChildAt(i));
                }
            }
        }
        presenter.mediaPlayer.setFullScreen(false);
        // A tap on Back, sent through the window, stops the player, which lets its control go.
        finger(main, cast.findViewById(R.id.up_button), MotionEvent.ACTION_DOWN);
        finger(main, cast.findViewById(R.id.up_button), MotionEvent.ACTION_UP);
        shownLater(main, () -> presenter.getCurrentControl() == null ? true : null);
    }

    /**
     * The replay's Full screen, Share and Info (job 6): in MainActivity's 180 dp player and in full
     * screen, the replay's control shows them whole in the player, 48 dp, over none of its other
     * buttons or its seek bar. Full screen's tap makes the playing episode full screen, where its face
     * reads Exit full screen, and Back, or its tap again, leaves it; Share opens the system's chooser
     * for a text that links the episode; Info shows its title, description and duration in the player's
     * side panel, each reading at 3:1 at least as drawn, and its Close closes it, the episode playing on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "v4.test.buttons")
    public void anEpisodeGoesFullScreenIsSharedAndShowsItsInfo() throws Exception {
        Activity main = startToMain();
        V4FavouritesTest.open(main, "exampleapp://program/102/video/1004");
        MediaController presenter = shownLater(main, () -> ((PlayerActivity2) main).player == null ? null : ((PlayerActivity2) main).player.presenter);
        View control = shownLater(main, () -> presenter.getCurrentControl() instanceof LegacyTouchClipControl && exoPlayer((PlayerActivity2) main) != null
                && exoPlayer((PlayerActivity2) main).getStatus() == PlayerState.Status.PLAYING ? presenter.getCurrentControl().getView() : null);
        View fullScreen = shownLater(main, () -> control.findViewById(R.id.fullscreen));
        for (boolean full : new boolean[] {false, true}) {
            for (int id : new int[] {R.id.fullscreen, R.id.share, R.id.info}) {
                View button = touchTarget(control.findViewById(id));
                inside(presenter.playerViews.controlContainer, button);
                assertFalse(button + " over the buttons", LiveControlsTest.overlap(button, control.findViewById(R.id.buttons)));
                assertFalse(button + " over the seek bar", LiveControlsTest.overlap(button, control.findViewById(R.id.seekbar)));
            }
            assertEquals(full ? "face_exit_full_screen" : "face_full_screen", PlaybackTest.face((ImageView) fullScreen));
            if (!full) {
                finger(main, fullScreen, MotionEvent.ACTION_DOWN);
                finger(main, fullScreen, MotionEvent.ACTION_UP);
                shownLater(main, () -> presenter.mediaPlayer.isFullScreen() ? true : null);
            }
        }
        // Back leaves full screen; the button's tap, again, enters it and leaves it.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            main.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        shownLater(main, () -> presenter.mediaPlayer.isFullScreen() ? null : true);
        for (boolean full : new boolean[] {true, false}) {
            finger(main, fullScreen, MotionEvent.ACTION_DOWN);
            finger(main, fullScreen, MotionEvent.ACTION_UP);
            shownLater(main, () -> presenter.mediaPlayer.isFullScreen() == full ? true : null);
        }

        finger(main, control.findViewById(R.id.share), MotionEvent.ACTION_DOWN);
        finger(main, control.findViewById(R.id.share), MotionEvent.ACTION_UP);
        Intent chooser = shownLater(main, () -> shadowOf(main.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("www.example.com/program-102-p_102/Cooking Club - Soup-1004?from=mobileApp_Sharing",
                sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        finger(main, control.findViewById(R.id.info), MotionEvent.ACTION_DOWN);
        finger(main, control.findViewById(R.id.info), MotionEvent.ACTION_UP);
        View side = main.findViewById(R.id.bottom_side);
        onScreen(shownLater(main, () -> find(side, "Three winter soups.")));
        onScreen(find(side, "Cooking Club"));
        // Its title, description and duration (21 min) read as drawn on the panel's white.
        for (View text : new View[] {find(side, "Cooking Club"), find(side, "Three winter soups."), onScreen(find(side, PlayerInfoView.class).duration)}) {
            LiveControlsTest.readsOverThePicture((TextView) text);
        }
        find(side, "Close").performClick();
        shownLater(main, () -> find(side, "Three winter soups.") == null ? side : null);
        assertEquals(PlayerState.Status.PLAYING, exoPlayer((PlayerActivity2) main).getStatus());
    }

    /** Asserts that the view shows whole inside the player, a text at its full line's height at least. */
    public static void inside(View player, View view) {
        int[] at = new int[2];
        player.getLocationOnScreen(at);
        Rect in = new Rect(at[0], at[1], at[0] + player.getWidth(), at[1] + player.getHeight());
        view.getLocationOnScreen(at);
        Rect its = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        String where = view + " at " + its + " in the player at " + in;
        assertTrue(where + ": not shown", view.isShown() && view.getWidth() > 0);
        assertTrue(where + ": cut", in.contains(its) && view.getHeight() >= (view instanceof TextView ? ((TextView) view).getLineHeight() : 1));
    }

    /** A finger's event at the view's centre, sent through the window as the screen sends it. */
    public static void finger(Activity activity, View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A shown view of the side view over that view, or null. */
    static View over(View side, View view) {
        int[] at = new int[2];
        side.getLocationOnScreen(at);
        Rect its = new Rect(at[0], at[1], at[0] + side.getWidth(), at[1] + side.getHeight());
        view.getLocationOnScreen(at);
        if (side != view.getRootView().findViewById(R.id.bottom_side) && side.isShown() && side.getWidth() > 0 && side.getHeight() > 0
                && its.intersects(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight())) {
            return side;
        }
        for (int i = 0; side instanceof ViewGroup && i < ((ViewGroup) side).getChildCount(); i++) {
            View found = over(((ViewGroup) side).getChildAt(i), view);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The ExoPlayer of the activity's player overlay, once the player has made it. */
    static Player<?> exoPlayer(PlayerActivity2 activity) {
        MediaController controller = activity.player == null ? null : activity.player.presenter;
        PlayerOverlay<?> overlay = controller == null ? null : controller.findOverlay(UriExoPlayerComponent.class);
        return overlay == null ? null : overlay.getPlayer();
    }
}
