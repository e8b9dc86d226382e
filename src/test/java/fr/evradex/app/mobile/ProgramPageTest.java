package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
