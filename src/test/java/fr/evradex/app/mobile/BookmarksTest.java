package fr.evradex.app.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.PlayerActivity2;

import fr.evradex.app.R;
import fr.m6.m6replay.media.player.Player;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Bookmarks and continue watching (job 38), for a user who logged in on the account page: a
 * programme page's "My list" adds the programme to the user's list, which the home's "My list" row
 * then shows, and takes it off again; a video
 * watched part-way starts again where the user stopped, from the position the heartbeat reported.
 * Each test names a package of its own to instrument, for a sandbox (and app start) of its own.
 */
public class BookmarksTest extends StartedAppTest {

    @Test
    @Config(instrumentedPackages = "bookmarks.test.mylist")
    public void myListAddsAndRemovesAProgrammeAndTheHomeFollows() throws Exception {
        Activity home = loggedInHome();
        ProgramPageTest.openProgramme(home, "Cooking Club");
        toggleMyList(home, R.string.bookmark_buttonRemove_cd);
        openTab(home, "Home");
        waitFor(() -> rowShows(home, "My list"));

        // From the home, the programme's page takes it off the list again, and the row goes.
        ProgramPageTest.openProgramme(home, "Cooking Club");
        toggleMyList(home, R.string.bookmark_buttonAdd_cd);
        openTab(home, "Home");
        waitFor(() -> {
            RecyclerView list = find(home.getWindow().getDecorView(), RecyclerView.class);
            int count = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            return count > 0 && rowShows(home, "My list") == null ? true : null;
        });
    }

    @Test
    @Config(instrumentedPackages = "bookmarks.test.resume")
    public void aVideoWatchedPartWayResumesWhereItStopped() throws Exception {
        Activity home = loggedInHome();
        RecyclerView page = ProgramPageTest.openProgramme(home, "Cooking Club");

        // The user watches a few seconds of the episode (ten minutes long), pauses and leaves the player.
        assertTrue(ProgramPageTest.scrollToTile(page, "Cooking Club - Soup").performClick());
        ActivityController<? extends Activity> first = start(waitFor(() -> shadowOf(home).getNextStartedActivity()));
        Player<?> player = PlaybackTest.playFor(() -> {
            Player<?> p = PlaybackTest.exoPlayer((PlayerActivity2) first.get());
            return p != null && p.getCurrentPosition() >= 3000 ? p : null;
        });
        player.pause();
        long stopped = player.getCurrentPosition() / 1000 * 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        first.pause().stop().destroy();

        // Opened again, the player starts where the heartbeat said the user stopped.
        assertTrue(ProgramPageTest.scrollToTile(page, "Cooking Club - Soup").performClick());
        ActivityController<? extends Activity> second = start(waitFor(() -> shadowOf(home).getNextStartedActivity()));
        AtomicLong startedAt = new AtomicLong(-1);
        PlaybackTest.playFor(() -> {
            Player<?> p = PlaybackTest.exoPlayer((PlayerActivity2) second.get());
            // (the first position the player reports: it plays fast on the test's clock, so the
            // stream may be done before a poll sees it playing)
            if (p != null && p.getCurrentPosition() > 0) {
                startedAt.compareAndSet(-1, p.getCurrentPosition());
            }
            return startedAt.get() >= 0 ? true : null;
        });
        System.out.println("[app] stopped at " + stopped + " ms, playing again from " + startedAt.get() + " ms");
        assertTrue(stopped >= 3000 && stopped < 600_000);
        assertTrue(startedAt.get() >= stopped);
    }

    /** Taps the programme page's "My list", which, its request done, says what it does next. */
    private static void toggleMyList(Activity home, int next) throws InterruptedException {
        String label = home.getString(R.string.bookmark_myList_action);
        View button = waitFor(() -> find(home.getWindow().getDecorView(), label));
        tap(home, label);
        waitFor(() -> home.getString(next).contentEquals(contentDescription(button)) ? true : null);
        // The bookmark invalidated the layouts at this instant; as on a device, time goes on, so a
        // layout loaded from now is newer than that (the app reloads an older one when it shows).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The home screen of a user who logged in on the account page. */
    static Activity loggedInHome() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        openTab(home, "Account");
        type(home, R.id.email, email);
        type(home, R.id.password, "secret123");
        tap(home, R.id.site_login);
        waitFor(() -> session().isLoggedIn() ? true : null);
        openTab(home, "Home");
        return home;
    }

    /** Whether the home's list, scrolled through, shows a row of that title (a text no button shows). */
    static Boolean rowShows(Activity home, String title) {
        RecyclerView list = find(home.getWindow().getDecorView(), RecyclerView.class);
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            if (heading(list, list, title)) {
                return true;
            }
        }
        return null;
    }

    /** A shown text of that title under list within no button (a row's heading, which may open the row, not a tile's label). */
    private static boolean heading(RecyclerView list, View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText()) && view.isShown()) {
            for (View v = (View) view.getParent(); v != list; v = (View) v.getParent()) {
                if (v.isClickable() || v.hasOnClickListeners()) {
                    return false;
                }
            }
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (heading(list, ((ViewGroup) view).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static CharSequence contentDescription(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getContentDescription() != null) {
                return v.getContentDescription();
            }
        }
        return null;
    }
}
