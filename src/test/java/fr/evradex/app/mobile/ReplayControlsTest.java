package fr.evradex.app.mobile;

import static fr.evradex.app.mobile.PlaybackTest.exoPlayer;
import static fr.evradex.app.mobile.PlaybackTest.openEpisode;
import static fr.evradex.app.mobile.PlaybackTest.playFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;

import app.base.PlayerActivity2;
import app.playback3.AbstractExoPlayer;
import app.player.plugin.PluginHolder;

import fr.evradex.app.R;
import fr.evradex.app.mobile.v4.V4PlayTest;
import fr.m6.m6replay.media.control.widget.LegacyTouchAdControl;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.widget.PlaylistClipsIndicator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The replay's controls over the player (job 9), from the program's start as PlaybackTest goes. */
public class ReplayControlsTest extends StartedAppTest {

    /**
     * A replay shows its controls (job 9): the programme's title over the player, a play/pause
     * button that pauses it, and a seek bar that moves its position.
     */
    @Test
    @Config(instrumentedPackages = "replay.test.controls")
    public void anEpisodeShowsItsControls() throws Exception {
        // (an episode whose media lasts ten minutes)
        PlayerActivity2 player = openEpisode(startToHome(), "Cooking Club", "Cooking Club - Soup");
        Player<?> exoPlayer = playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        playFor(() -> find(player.getWindow().getDecorView(), "Cooking Club"));
        System.out.println("[app] controls " + texts(player.getWindow().getDecorView(), new ArrayList<>()));
        // (its description and its time read light on the player's black)
        readable((TextView) shown(player, R.id.subtitle));
        readable((TextView) shown(player, R.id.progress_text));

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

    /**
     * A replay's Share and Info (job 9): the replay plays full screen (the player keeps the screen in
     * landscape, and its control leaves Full screen out, as the player can't leave it); Share and Info
     * show beside the titles, 48 dp, over none of the other buttons or the seek bar. Share opens the
     * system's chooser for a text that links the video; Info shows its title and description in the
     * player's side panel, whose Close closes it.
     */
    @Test
    @Config(instrumentedPackages = "replay.test.share")
    public void anEpisodeIsSharedAndShowsItsInfo() throws Exception {
        PlayerActivity2 player = openEpisode(startToHome(), "Cooking Club", "Cooking Club - Soup");
        playFor(() -> exoPlayer(player) != null && exoPlayer(player).getStatus() == PlayerState.Status.PLAYING
                && player.player.presenter.getCurrentControl() instanceof LegacyTouchClipControl ? player : null);
        View control = player.player.presenter.getCurrentControl().getView();
        assertEquals(View.GONE, control.findViewById(R.id.fullscreen).getVisibility());
        List<View> over = new ArrayList<>();
        for (int id : new int[] {R.id.share, R.id.info}) {
            View button = touchTarget(shown(player, id));
            for (int other : new int[] {R.id.buttons, R.id.seekbar}) {
                if (LiveControlsTest.overlap(button, control.findViewById(other))) {
                    over.add(button);
                }
            }
        }
        assertEquals(List.of(), over);

        tap(player, R.id.share);
        Intent chooser = playFor(() -> shadowOf(player.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("www.example.com/program-102-p_102/Cooking Club - Soup-1004?from=mobileApp_Sharing",
                sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        tap(player, R.id.info);
        View side = player.findViewById(R.id.bottom_side);
        onScreen(playFor(() -> find(side, "Three winter soups.")));
        onScreen(find(side, "Cooking Club"));
        find(side, "Close").performClick();
        playFor(() -> find(side, "Three winter soups.") == null ? side : null);
    }

    /**
     * A replay's end (job 9): an episode whose page offers a next one counts down to it and plays
     * it; one with no next ends on the restart view, whose tap plays it again.
     */
    @Test
    @Config(instrumentedPackages = "replay.test.end")
    public void anEpisodeEndsOnItsNextOrOnTheRestartView() throws Exception {
        // ("Morning Show - Monday", half an hour of media, offers "Morning Show - Tuesday", ten minutes)
        PlayerActivity2 player = openEpisode(startToHome(), "Morning Show", "Morning Show - Monday");
        View screen = player.getWindow().getDecorView();
        seekToTheEnd(player, "Morning Show - Monday");
        String countdown = player.getString(R.string.player_clipCountdown_title, 10L, "Morning Show - Tuesday");
        readable((TextView) playFor(() -> find(screen, countdown)));
        System.out.println("[app] end " + texts(screen, new ArrayList<>()));
        // (under it, while it counts down, the next episode's description)
        TextView description = (TextView) onScreen(shown(player, R.id.small_countdown_subtitle));
        assertEquals("Tuesday's guests.", description.getText().toString());
        readable(description);
        onScreen(find(screen, countdown));

        // The countdown runs out: the next episode plays, to its end.
        Player<?> next = seekToTheEnd(player, "Morning Show - Tuesday");
        View restart = shown(player, R.id.restart_button);
        System.out.println("[app] end " + texts(screen, new ArrayList<>()));
        assertEquals(PlayerState.Status.COMPLETED, next.getStatus());

        // The restart view plays it again.
        restart.performClick();
        playFor(() -> next.getStatus() == PlayerState.Status.PLAYING && !restart.isShown() ? next : null);
    }

    /** Once the episode of that title plays under its controls, the user drags the seek bar to its end. */
    static Player<?> seekToTheEnd(PlayerActivity2 player, String title) throws InterruptedException {
        Player<?> exoPlayer = playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getAdPlugin() instanceof PluginHolder && p.getStatus() == PlayerState.Status.PLAYING
                    && title.equals(((PluginHolder) p.getAdPlugin()).getPlugin().getOptions().getContentTitle())
                    && player.player.presenter.getCurrentControl() instanceof LegacyTouchClipControl ? p : null;
        });
        SeekBar seekBar = (SeekBar) shown(player, R.id.seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(seekBar.getMax());
        drag.onStopTrackingTouch(seekBar);
        return playFor(() -> exoPlayer.getStatus() == PlayerState.Status.COMPLETED ? exoPlayer : null);
    }

    /**
     * An episode with a pre-roll (job 9): the player asks the ad server's VMAP and its VAST, plays
     * the ad under the ad's control, then the episode under the replay's.
     */
    @Test
    @Config(instrumentedPackages = "replay.test.ad")
    public void anEpisodeWithAPreRollPlaysTheAdFirst() throws Exception {
        // ("Morning Show - Wednesday" carries ads: the stand-in's ad is a second of silence)
        PlayerActivity2 player = openEpisode(startToHome(), "Morning Show", "Morning Show - Wednesday");
        View screen = player.getWindow().getDecorView();
        // (waited for in steps of 10 ms: the stand-in's ad, written to the track at once, plays out
        // only the track's last buffer, a quarter of a second, of which playFor's 50 ms steps could
        // leave the tap below nothing)
        View adTitle = null;
        for (int i = 0; i < 3000 && adTitle == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            adTitle = player.player.presenter.getCurrentControl() instanceof LegacyTouchAdControl
                    && exoPlayer(player) != null && exoPlayer(player).getStatus() == PlayerState.Status.PLAYING
                    ? find(screen, player.getString(R.string.player_adDurationUnknown_title)) : null;
            Thread.sleep(10);
        }
        List<String> ad = texts(screen, new ArrayList<>());
        System.out.println("[app] ad " + ad);
        // Over the ad, its title and its label alone.
        assertEquals(List.of(player.getString(R.string.player_adDurationUnknown_title), player.getString(R.string.player_adTitle_text)), ad);
        readable((TextView) find(screen, player.getString(R.string.player_adDurationUnknown_title)));
        readable((TextView) find(screen, player.getString(R.string.player_adTitle_text)));
        // While the ad plays, its button shows, reading Pause, and a finger's tap on it pauses the ad,
        // which holds, its button reading Play; the tap opens nothing and counts no click.
        ImageView playPause = player.findViewById(R.id.play_pause);
        assertEquals("face_pause", PlaybackTest.face((ImageView) touchTarget(playPause)));
        V4PlayTest.finger(player, playPause, MotionEvent.ACTION_DOWN);
        V4PlayTest.finger(player, playPause, MotionEvent.ACTION_UP);
        assertEquals(List.of(PlayerState.Status.PAUSED, "face_play"), playFor(() -> exoPlayer(player).getStatus() != PlayerState.Status.PLAYING
                ? List.of(exoPlayer(player).getStatus(), PlaybackTest.face(playPause)) : null));
        // (a tap that reached the ad's picture would open its click-through 300 ms after)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(null, shadowOf(player).getNextStartedActivity());
        assertEquals(null, System.getProperty("stub.backend.adClicks 1005"));
        // A tap on the ad's picture, while its control shows, opens its click-through (a page of the
        // stand-in), which counts the click. (The ad is held meanwhile, by its Pause: the stand-in's,
        // a second, runs out under Robolectric before a tap is confirmed, 300 ms after it.)
        View picture = player.player.presenter.getCurrentControl().getView();
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            player.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at[0] + picture.getWidth() / 2f, at[1] + picture.getHeight() * 3 / 4f, 0));
        }
        Intent click = playFor(() -> shadowOf(player).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, click.getAction());
        assertEquals("http://127.0.0.1:8089/pages/ad-1005", click.getDataString());
        assertEquals("1", playFor(() -> System.getProperty("stub.backend.adClicks 1005")));
        // (the ad's Play plays it on)
        tap(player, R.id.play_pause);

        playFor(() -> player.player.presenter.getCurrentControl() instanceof LegacyTouchClipControl
                && exoPlayer(player).getStatus() == PlayerState.Status.PLAYING ? find(screen, "Wednesday's guests, after a word from our sponsor.") : null);
        System.out.println("[app] episode " + texts(screen, new ArrayList<>()));
    }

    /**
     * A replay's audio and subtitles (job 9): on a stream of two languages and subtitles, the player
     * starts in the config's language (playerDefaultAudioLanguage), the control's chooser lists the
     * tracks, and a choice switches the played language.
     */
    @Test
    @Config(instrumentedPackages = "replay.test.tracks", qualifiers = "land")
    public void theChooserSwitchesTheAudioLanguage() throws Exception {
        // ("Morning Show - Friday": a DASH stream in French and in English, with French subtitles)
        PlayerActivity2 player = openEpisode(startToHome(), "Morning Show", "Morning Show - Friday");
        Player<?> playing = playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING
                    && player.player.presenter.getCurrentControl() instanceof LegacyTouchClipControl ? p : null;
        });
        ExoPlayer exo = ((AbstractExoPlayer<?>) playing).getPlayer();
        assertEquals(List.of("fr"), exo.getTrackSelectionParameters().preferredAudioLanguages);

        tap(player, R.id.subtitles);
        View chooser = shown(player, R.id.track_chooser_view);
        playFor(() -> find(chooser, "English"));
        System.out.println("[app] chooser " + texts(chooser, new ArrayList<>()));
        assertEquals(List.of("English", "French", "Off", "French"), texts(chooser, new ArrayList<>()));
        // (the subtitle choices show beside the controls)
        onScreen(find(chooser, "Off"));
        find(chooser, "English").performClick();
        playFor(() -> List.of("en").equals(exo.getTrackSelectionParameters().preferredAudioLanguages) ? exo : null);
    }

    /**
     * A video in chapters (job 9): "Morning Show - Tuesday" has four of the stand-in's chapters
     * (data.json's "chapters", of the playlist type, "m6mp") over its ten minutes, so the control
     * plays it in clip mode. Info lists the chapters, each title reading at 3:1 at least as drawn;
     * paused, a tap on the third one's row seeks to its start, and its row reads Now playing. The
     * indicator's cell of that chapter is selected, drawn apart from the others, its number readable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "replay.test.chapters")
    public void aVideoInChaptersListsThemAndSeeksToOne() throws Exception {
        PlayerActivity2 player = openEpisode(startToHome(), "Morning Show", "Morning Show - Tuesday");
        Player<?> playing = playFor(() -> exoPlayer(player) != null && exoPlayer(player).getStatus() == PlayerState.Status.PLAYING
                && player.player.presenter.getCurrentControl() instanceof LegacyTouchClipControl ? exoPlayer(player) : null);
        // The user pauses it (once it plays, as in anEpisodeShowsItsControls), opens Info and taps the third chapter's row.
        View playPause = shown(player, R.id.play_pause);
        playFor(() -> playing.getStatus() == PlayerState.Status.PLAYING && playPause.performClick()
                || playing.getStatus() != PlayerState.Status.PAUSED ? null : playing);
        tap(player, R.id.info);
        ListView rows = playFor(() -> find(player.findViewById(R.id.bottom_side), ListView.class));
        List<String> titles = List.of("The headlines", "The weather", "Tuesday's guest", "The last song");
        rows.setSelection(rows.getHeaderViewsCount() + 2);
        View third = playFor(() -> find(rows, "Tuesday's guest"));
        while (third.getParent() != rows) {
            third = (View) third.getParent();
        }
        rows.performItemClick(third, rows.getPositionForView(third), 0);
        playFor(() -> Math.abs(playing.getCurrentPosition() - 300000) < 1000 ? playing : null);
        View marked = third;
        playFor(() -> find(marked, player.getString(R.string.program_mediaPlaying_text)));
        // The indicator under the controls, as drawn: the third chapter's cell is selected, its fill
        // (at its right end, past its number) none of the others', its number readable.
        PlaylistClipsIndicator indicator = (PlaylistClipsIndicator) shown(player, R.id.playlist_clips_indicator);
        assertEquals("the indicator's selected cell", 2, indicator.selectedPosition);
        View screen = player.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        List<String> fills = new ArrayList<>();
        for (int i = 0; i < indicator.container.getChildCount(); i++) {
            View cell = indicator.container.getChildAt(i);
            int[] at = new int[2];
            cell.getLocationOnScreen(at);
            fills.add(String.format("#%08x", drawn.getPixel(at[0] + cell.getWidth() - 2, at[1] + cell.getHeight() / 2)));
        }
        assertEquals("the cells' fills " + fills, 1, Collections.frequency(fills, fills.get(2)));
        LiveControlsTest.readsOverThePicture(indicator.container.getChildAt(2).findViewById(R.id.text));

        for (int i = 0; i < titles.size(); i++) {
            rows.setSelection(rows.getHeaderViewsCount() + i);
            // (the list's scroll bar, over the rows' right edge, fades 1.6 s after the scroll, as the
            // screen is drawn meanwhile)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen.draw(new Canvas(drawn));
            TextView title = (TextView) find(rows, titles.get(i));
            LiveControlsTest.readsOverThePicture(title);
            View row = title;
            while (row.getParent() != rows) {
                row = (View) row.getParent();
            }
            assertEquals(titles.get(i) + " reads Now playing", i == 2, find(row, player.getString(R.string.program_mediaPlaying_text)) != null);
        }
    }

    /**
     * A replay's Info panel slides in (job 9): opened, closed and opened again, the side panel moves
     * in from the player's edge while it opens, and once open it rests in place.
     */
    @Test
    @Config(instrumentedPackages = "replay.test.slide")
    public void theInfoPanelSlidesIn() throws Exception {
        PlayerActivity2 player = openEpisode(startToHome(), "Cooking Club", "Cooking Club - Soup");
        playFor(() -> exoPlayer(player) != null && exoPlayer(player).getStatus() == PlayerState.Status.PLAYING
                && player.player.presenter.getCurrentControl() instanceof LegacyTouchClipControl ? player : null);
        View side = player.findViewById(R.id.bottom_side);
        tap(player, R.id.info);
        playFor(() -> find(side, "Close")).performClick();
        playFor(() -> side.getVisibility() == View.GONE ? side : null);
        // (the panel's place is read at each frame that draws it)
        float[] moved = {0};
        side.getViewTreeObserver().addOnPreDrawListener(() -> {
            moved[0] = Math.max(moved[0], Math.abs(side.getTranslationX()) + Math.abs(side.getTranslationY()));
            return true;
        });
        tap(player, R.id.info);
        onScreen(playFor(() -> side.getTranslationY() == 0 ? find(side, "Three winter soups.") : null));
        assertTrue("the panel moved while it opened", moved[0] > 0);
    }

    /**
     * An episode's end lets the screen sleep (job 9): while it plays the player keeps the screen on;
     * once it has ended nothing in the window does.
     */
    @Test
    @Config(instrumentedPackages = "replay.test.sleep")
    public void anEndedEpisodeLetsTheScreenSleep() throws Exception {
        PlayerActivity2 player = openEpisode(startToHome(), "Morning Show", "Morning Show - Tuesday");
        Player<?> ended = seekToTheEnd(player, "Morning Show - Tuesday");
        assertEquals(PlayerState.Status.COMPLETED, ended.getStatus());
        assertEquals(List.of(), keptOn(player.getWindow().getDecorView(), new ArrayList<>()));
    }

    /** The views under this one that keep the screen on. */
    private static List<View> keptOn(View view, List<View> out) {
        if (view.getKeepScreenOn()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                keptOn(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
