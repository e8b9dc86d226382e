package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import fr.evradex.app.R;

import java.util.ArrayList;

import org.junit.Test;

/**
 * A programme of the older home (job 6): a highlight opens the programme's page, in MainActivity,
 * with its episodes from the middleware.
 */
public class V4ProgramTest extends V4AppTest {

    @Test
    public void aHighlightOpensTheProgrammesPage() throws Exception {
        Activity main = startToMain();

        // The first highlight's image takes the height its adapter computes (16:9 of the width, 15%
        // taller), so that its placeholder, the service's logo, shows (it stood 1 px high).
        View image = ((View) shownLater(main, "Morning Show").getParent()).findViewById(R.id.highlight_image);
        onScreen(image);
        assertEquals((int) (image.getWidth() / 16f * 9f * 1.15f), image.getHeight());
        // The next highlight lies below it; the user scrolls to it.
        ((RecyclerView) image.getParent().getParent()).scrollToPosition(1);
        View highlight = shownLater(main, "Cooking Club");
        while (!highlight.isClickable()) {
            highlight = (View) highlight.getParent();
        }
        assertTrue(highlight.performClick());
        // The highlight's link comes back to MainActivity, as a new intent.
        Intent link = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(main.getClass().getName(), link.getComponent().getClassName());
        mainActivity.newIntent(link);

        // The programme's page lists its episodes from the middleware.
        shownLater(main, "Baking a country loaf.");
        System.out.println("[app] V4 programme " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        // The page shows its title, its rows and their tiles' titles (all stood 0 px high after an
        // empty scroll view, and a tile's image filled its tile), and scrolls to its last row.
        NestedScrollView page = main.findViewById(R.id.scrollview);
        onScreen(page.findViewById(R.id.program_title));
        onScreen(find(page, "Full episodes"));
        onScreen(find(page, "Baking a country loaf."));
        // A tile's duration shows on its image (the layout's alternate duration, under the texts,
        // stood 0 px high in the tile's fixed height).
        onScreen(find(page, "22 min"));
        page.fullScroll(View.FOCUS_DOWN);
        // Its playlist's tile shows the playlist's own description (data.json), not its first clip's.
        onScreen(shownLater(main, "A soup and a loaf for cold evenings."));
    }
}
