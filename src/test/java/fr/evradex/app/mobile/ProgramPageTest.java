package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import fr.evradex.app.R;

/**
 * Opens a programme's page the way a user does (job 7): on the home screen, the user scrolls to the
 * "Channel One" row and taps the "Cooking Club" tile; its layout target opens the programme's layout
 * page (the backend's program entity), whose blocks show the programme's header and its episodes.
 */
public class ProgramPageTest extends StartedAppTest {

    @Test
    public void tappingAProgrammeTileOpensItsPageWithItsEpisodes() throws Exception {
        Activity home = startToHome();

        RecyclerView homeList = waitFor(() -> find(home.getWindow().getDecorView(), RecyclerView.class));
        View tile = scrollToTile(homeList, "Cooking Club");
        assertTrue(tile.performClick());

        Toolbar toolbar = waitFor(() -> {
            Toolbar bar = find(home.getWindow().getDecorView(), Toolbar.class);
            return bar != null && "Cooking Club".contentEquals(bar.getTitle()) ? bar : null;
        });
        RecyclerView page = waitFor(() -> {
            RecyclerView list = find(home.getWindow().getDecorView(), RecyclerView.class);
            return list != homeList ? list : null;
        });
        View episode = scrollToTile(page, "Cooking Club - Bread");
        List<String> shown = texts(page, new ArrayList<>());
        System.out.println("[app] programme page " + toolbar.getTitle() + " " + shown);
        assertTrue(shown.contains("Episodes"));
        assertTrue(shown.contains("Cooking Club - Soup"));
        assertEquals(View.VISIBLE, episode.getVisibility());
    }

    /**
     * The header's More, and its description, open the programme's overlay: it reads the
     * programme's title and description, and its Close closes it onto the page.
     */
    @Test
    @Config(instrumentedPackages = "program.test.more")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreShowsTheProgrammeInItsOverlayWhoseCloseClosesIt() throws Exception {
        Activity home = startToHome();
        RecyclerView page = openProgramme(home, "Cooking Club");
        for (int id : new int[] {R.id.callToAction_jumbotron_more, R.id.textView_jumbotron_description}) {
            assertTrue(shown(home, id).performClick());
            Dialog overlay = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
            TextView title = waitFor(() -> (TextView) find(overlay.getWindow().getDecorView(), "Cooking Club"));
            System.out.println("[app] overlay " + texts(overlay.getWindow().getDecorView(), new ArrayList<>()));
            LiveControlsTest.readsOverThePicture((TextView) onScreen(title));
            LiveControlsTest.readsOverThePicture((TextView) onScreen(waitFor(() -> find(overlay.getWindow().getDecorView(), "Home cooks share their best recipes."))));
            assertTrue(touchTarget(overlay.findViewById(R.id.imageButton_templateOverlay_cross)).performClick());
            waitFor(() -> overlay.isShowing() ? null : true);
            assertTrue(page.isShown());
        }
    }

    /** Home → the tile of that programme → its page, whose list it returns. */
    static RecyclerView openProgramme(Activity home, String programme) throws InterruptedException {
        RecyclerView homeList = waitFor(() -> find(home.getWindow().getDecorView(), RecyclerView.class));
        assertTrue(scrollToTile(homeList, programme).performClick());
        return waitFor(() -> {
            RecyclerView list = find(home.getWindow().getDecorView(), RecyclerView.class);
            return list != homeList ? list : null;
        });
    }

    /**
     * Scrolls the list as a user does until a tile showing that text is on screen, and returns the
     * tile (the view of the item that takes the tap).
     */
    static View scrollToTile(RecyclerView list, String text) throws InterruptedException {
        int count = waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list.getAdapter().getItemCount() : null);
        for (int position = 0; position < count; position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View tile = tile(list, list, text);
            if (tile != null) {
                return tile;
            }
        }
        throw new AssertionError("no tile shows " + text + "; the list shows " + texts(list, new ArrayList<>()));
    }

    /** The clickable item under list that holds a shown text view of that text, if any. */
    private static View tile(RecyclerView list, View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            for (View v = view; v != list; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(list, ((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
