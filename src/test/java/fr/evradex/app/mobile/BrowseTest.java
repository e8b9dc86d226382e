package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import fr.evradex.app.R;

/**
 * Browses services and lives as a grid (job 8): the bottom bar's "Channels" and "Live" entries show
 * the grid of their navigation entry's sub-navigation, which the backend makes from its services and
 * lives; tapping a channel opens that service's layout page.
 */
public class BrowseTest extends StartedAppTest {

    @Test
    // Native graphics: the cells' images are loaded and drawn.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void channelsAndLivesShowAsGridsAndAChannelOpensItsPage() throws Exception {
        Activity home = startToHome();

        openTab(home, "Live");
        assertEquals(Arrays.asList("Channel One Live", "Channel Two Live"), gridLabels(home));

        openTab(home, "Channels");
        assertEquals(Arrays.asList("Channel One", "Channel Two"), gridLabels(home));

        tap(home, "Channel One");
        // The service's layout page takes the grid's place, under the service's title.
        waitFor(() -> shownGrid(home) == null ? shown(home.getWindow().getDecorView(),
                view -> view instanceof Toolbar && "Channel One".equals(String.valueOf(((Toolbar) view).getTitle()))) : null);
        System.out.println("[app] service " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
        assertNull(find(home.getWindow().getDecorView(), "Channel Two"));
    }

    /** The labels of the shown grid's cells, once it has laid them out; each reads over its cell's image. */
    private static List<String> gridLabels(Activity home) throws InterruptedException {
        RecyclerView grid = waitFor(() -> {
            RecyclerView view = shownGrid(home);
            return view != null && view.getChildCount() > 0 ? view : null;
        });
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            labels.addAll(texts(cell, new ArrayList<>()));
            // Drawn once its image has come (white on the image under its light teal tint read at
            // 2.07:1 to 2.74:1).
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return ((ImageView) cell.findViewById(R.id.imageview_griditem_background)).getDrawable() instanceof BitmapDrawable ? true : null;
            });
            LiveControlsTest.readsOverThePicture(cell.findViewById(R.id.textview_griditem_label));
        }
        System.out.println("[app] grid " + labels);
        return labels;
    }

    /** The grid on screen (the grid of a tab left stays, hidden). */
    private static RecyclerView shownGrid(Activity home) {
        return (RecyclerView) shown(home.getWindow().getDecorView(), view -> view.getId() == R.id.recyclerview_griditems);
    }

    static View shown(View view, Predicate<View> test) {
        if (test.test(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
