package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import fr.evradex.app.R;
import fr.m6.m6replay.fragment.ProgramInfoLinkSpan;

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
        // The title's info icon shows the programme's information over the page, opaque, below the
        // toolbar (program_fragment.xml had no info_fragment: "No view found for id"); its social
        // links open the programme's pages, and Back closes it onto the page.
        TextView title = page.findViewById(R.id.program_title);
        // The icon reads "Info" (a blank disc).
        assertTrue("the info icon reads Info", V4FavouritesTest.reads(title, R.drawable.face_info));
        tapSpan(main, title, ProgramInfoLinkSpan.class);
        ViewGroup info = shownLater(main, () -> {
            ViewGroup container = main.findViewById(R.id.info_fragment);
            return container != null && container.getChildCount() > 0 ? container : null;
        });
        TextView description = info.findViewById(R.id.description);
        assertEquals("Home cooks share their best recipes.", readable((TextView) onScreen(description)).getText().toString());
        assertEquals(255, ((ColorDrawable) info.getChildAt(0).getBackground()).getAlpha());
        View toolbar = main.findViewById(R.id.toolbar);
        assertTrue("over the page", ((ViewGroup) info.getParent()).indexOfChild(info) > ((ViewGroup) info.getParent()).indexOfChild(page));
        assertTrue("below the toolbar", top(info.findViewById(R.id.title)) >= top(toolbar) + toolbar.getHeight());
        String[] links = {"https://www.facebook.com/cookingclub", "https://www.instagram.com/cookingclub", "https://www.pinterest.com/cookingclub"};
        int[] buttons = {R.id.facebook, R.id.instagram, R.id.pinterest};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(onScreen(info.findViewById(buttons[i])).performClick());
            Intent social = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, social.getAction());
            assertEquals(links[i], social.getDataString());
        }
        main.onBackPressed();
        shownLater(main, () -> info.getChildCount() == 0 ? info : null);
        onScreen(title);
        // A tile's duration shows on its image (the layout's alternate duration, under the texts,
        // stood 0 px high in the tile's fixed height), and reads on its badge (the theme's 70% white
        // read at 2.56:1).
        readable((TextView) onScreen(find(page, "22 min")));
        page.fullScroll(View.FOCUS_DOWN);
        // Its playlist's tile shows the playlist's own description (data.json), not its first clip's.
        onScreen(shownLater(main, "A soup and a loaf for cold evenings."));
    }

    /** The top of the view on screen. */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** A finger's tap on the middle of the text's span of that type (an icon of the title). */
    private static void tapSpan(Activity activity, TextView text, Class<?> type) throws InterruptedException {
        Spanned spanned = (Spanned) text.getText();
        int start = spanned.getSpanStart(spanned.getSpans(0, spanned.length(), type)[0]);
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(start);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        float x = at[0] + text.getTotalPaddingLeft() - text.getScrollX()
                + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(start + 1)) / 2;
        float y = at[1] + text.getTotalPaddingTop() - text.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
