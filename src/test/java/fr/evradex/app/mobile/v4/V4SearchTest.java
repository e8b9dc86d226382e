package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import fr.evradex.app.R;
import fr.m6.m6replay.feature.search.model.SearchFilter;
import fr.m6.tornado.molecule.SearchBar;

import java.util.ArrayList;

import search.ProgramViewHolder;

import org.junit.Test;

/**
 * Search (V4, job 12): the search link opens the search screen; a query with no hit says so; a typed
 * query lists the matching programmes of the search index under their filter tabs, and a tap opens
 * the programme's page.
 */
public class V4SearchTest extends V4AppTest {

    @Test
    public void aTypedQueryFindsAProgramme() throws Exception {
        Activity main = startToMain();
        V4FavouritesTest.open(main, "exampleapp://search");
        SearchBar bar = shownLater(main, () -> find(main.getWindow().getDecorView(), SearchBar.class));
        System.out.println("[app] V4 search " + texts(main.getWindow().getDecorView(), new ArrayList<>()));

        // The top videos fill the page under the search bar (the hidden results list kept half of it).
        fillsThePageBelow(shownLater(main, () -> find(main.findViewById(R.id.default_results_recyclerview), "Top videos") != null
                ? main.findViewById(R.id.default_results_recyclerview) : null));

        EditText field = bar.getEditText();
        assertTrue(field.requestFocus());
        TabLayout tabs = main.findViewById(R.id.filter_tabs);
        View loading = main.findViewById(R.id.loading);
        // A query that matches nothing says so, with no filter tabs, and its loading bar goes.
        for (char c : "zeppelin".toCharArray()) {
            field.append(String.valueOf(c));
            waitFor(() -> Boolean.TRUE);
        }
        TextView empty = shownLater(main, () -> loading.isShown() ? null : (TextView) find(main.findViewById(R.id.default_results_recyclerview), main.getString(R.string.search_resultEmpty_message)));
        assertEquals(0, tabs.getTabCount());
        // The query, the message and the top videos' header read light on the page's dark colour.
        readable(field);
        readable(empty);
        readable((TextView) find(main.findViewById(R.id.default_results_recyclerview), "Top videos"));
        assertTrue(main.findViewById(R.id.clear_button).performClick());
        for (char c : "Nature".toCharArray()) {
            field.append(String.valueOf(c));
            waitFor(() -> Boolean.TRUE);
        }
        View results = main.findViewById(R.id.results_recyclerview);
        // The results list the one matching programme (a tile of its image), with its filter tabs.
        shownLater(main, () -> find(results, "1 programme"));
        shownLater(main, () -> tabs.getTabCount() >= 2 && !loading.isShown() ? tabs : null);
        assertEquals(SearchFilter.ALL, tabs.getTabAt(0).getTag());
        assertTrue(tabs.isShown());
        fillsThePageBelow(results);
        View programme = programmeTile(results);
        // Its image, once loaded, shows through the tint that the poster lays over it (an opaque one hid the image).
        shownLater(main, () -> tints(programme) > 0 ? programme : null);
        // The keyboard's search action, sent through the field's input connection, keeps the query
        // and its results and hides the keyboard (it emptied the query, which brought the top videos back).
        InputMethodManager keyboard = main.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(field, 0);
        field.onCreateInputConnection(new EditorInfo()).performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        int[] steps = {0};
        shownLater(main, () -> ++steps[0] < 5 ? null : field);
        assertEquals("Nature", field.getText().toString());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertNotNull(find(results, "1 programme"));
        System.out.println("[app] V4 search results " + texts(results, new ArrayList<>()));
        assertTrue(programme.performClick());
        // Its link comes back to MainActivity, which opens the programme's page.
        V4SettingsTest.follow(main);
        shownLater(main, () -> {
            TextView title = main.findViewById(R.id.program_title);
            return title != null && title.isShown() && title.getText().toString().startsWith("NATURE FILES") ? title : null;
        });
        System.out.println("[app] V4 programme " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
    }

    /** Asserts that the list shows and reaches the bottom of its window. */
    static void fillsThePageBelow(View list) {
        int[] at = new int[2];
        onScreen(list).getLocationOnScreen(at);
        assertEquals(list.getRootView().getHeight(), at[1] + list.getHeight());
    }

    /** Counts the colour layers over the views' images, each asserted to let the image show through. */
    static int tints(View view) {
        int count = 0;
        // (a ripple, the foreground until the image comes, is a LayerDrawable too)
        if (view.getForeground() != null && view.getForeground().getClass() == LayerDrawable.class) {
            LayerDrawable layers = (LayerDrawable) view.getForeground();
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                if (layers.getDrawable(i) instanceof ColorDrawable) {
                    assertTrue(((ColorDrawable) layers.getDrawable(i)).getAlpha() < 255);
                    count++;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += tints(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** The view of a programme's result in that list. */
    static View programmeTile(View view) {
        if (view.getParent() instanceof RecyclerView && ((RecyclerView) view.getParent()).getChildViewHolder(view) instanceof ProgramViewHolder) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = programmeTile(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
