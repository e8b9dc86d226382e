/*
 * Robolectric tests that start the app's main screen, open a link with V4FavouritesTest.open and
 * poll with shownLater until the link's outcome shows: programme tiles in a folder, a MainActivity
 * intent carrying a rewritten link, or a player whose clock advances. The static walkers
 * programmes and clipTitles collect titles from shown tiles, depth-first, into a list the caller
 * passes in. plays is shared by the video and playlist tests and checks the player that
 * V4PlayTest.exoPlayer finds on the activity.
 */
package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.base.PlayerActivity2;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.widget.ProgramView;
import fr.m6.m6replay.widget.media.MediaView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The older UI's links (V4): a service's folder link lists the folder's programmes, and the bare
 * premium link opens the root service's selection; a programme's video and playlist links play
 * (data.json's playlist 7).
 */
public class V4LinksTest extends V4AppTest {

    @Test
    @Config(instrumentedPackages = "v4.links.test.folder")
    public void aFolderLinkListsTheFoldersProgrammes() throws Exception {
        Activity main = startToMain();
        V4FavouritesTest.open(main, "exampleapp://service/two/rubrique/programmes");
        // Its tiles (ProgramViews, which show the programme's image) are service two's programmes.
        List<String> shown = shownLater(main, () -> {
            List<String> titles = programmes(main.getWindow().getDecorView(), new ArrayList<>());
            return titles.contains("Nature Files") ? titles : null;
        });
        System.out.println("[app] V4 folder link " + shown);
        assertFalse(shown.contains("Cooking Club"));

        // The bare premium link names the root service's selection in progress, which MainActivity's
        // folder route opens (not the web view).
        DeepLinkHandler.launch(main, Uri.parse("exampleapp://premium"));
        // getNextStartedActivity yields null until the link handler starts an intent, so waitFor
        // polls for it. This shows the premium link is routed through a new MainActivity intent,
        // with its data rewritten to the folder path checked below.
        Intent premium = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("exampleapp://service/stub/rubrique/ma-selection/en-cours", premium.getDataString());
    }

    /**
     * Only a shown ProgramView with a bound program adds its title, so hidden or unbound tiles are
     * skipped. Duplicates are kept. The same list is filled and returned through every level of
     * the recursion.
     */
    static List<String> programmes(View view, List<String> out) {
        if (view instanceof ProgramView && ((ProgramView) view).program != null && view.isShown()) {
            out.add(((ProgramView) view).program.title);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                programmes(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    @Config(instrumentedPackages = "v4.links.test.video")
    public void aVideoLinkPlaysTheVideo() throws Exception {
        Activity main = startToMain();
        V4FavouritesTest.open(main, "exampleapp://program/102/video/1003");
        assertTrue("the video plays", plays(main));
    }

    @Test
    @Config(instrumentedPackages = "v4.links.test.playlist")
    public void aPlaylistLinkPlaysThePlaylist() throws Exception {
        Activity main = startToMain();
        V4FavouritesTest.open(main, "exampleapp://program/102/playlist/7");
        assertTrue("the playlist plays", plays(main));
        // The tiles of its clips show each clip's title (its video's description).
        List<String> clips = clipTitles(main.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("[app] V4 playlist's clips " + clips);
        // A null title would appear as "null" in the joined string, whether it is a null element
        // or a text reading "null", so either makes this check fail.
        assertTrue(clips.toString(), clips.contains("Three winter soups.") && !clips.toString().contains("null"));
    }

    static List<String> clipTitles(View view, List<String> out) {
        // A tile counts only if it has a clip, a title view and is shown on screen.
        if (view instanceof MediaView && ((MediaView) view).clip != null && ((MediaView) view).mediaTitle != null && view.isShown()) {
            out.add(((MediaView) view).mediaTitle.getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clipTitles(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Whether MainActivity's player plays, its clock running, within 30 s. */
    static boolean plays(Activity main) throws InterruptedException {
        // Both PLAYING status and a position above 0 are required, so a player that reports
        // playing but whose clock has not moved is not accepted.
        Player<?> player = shownLater(main, () -> {
            Player<?> p = V4PlayTest.exoPlayer((PlayerActivity2) main);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING && p.getCurrentPosition() > 0 ? p : null;
        });
        // The screen's texts are printed whether or not playback started, so a failed check can be
        // read from the output.
        System.out.println("[app] V4 playing " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        return player != null;
    }
}
