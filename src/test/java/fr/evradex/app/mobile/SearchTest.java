package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationBarView;

import fr.evradex.app.R;
import fr.m6.tornado.molecule.SearchBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Searches the way a user does (job 12): the bottom bar's "Search" entry opens the search screen,
 * which shows the search section's layout as its default results; the user types a query in its
 * search field and presses the keyboard's search action, and the backend's search index answers
 * with the matching programmes and videos (a query with no hit reads "No results found.", with no
 * loading bar or tabs); tapping a programme opens its page.
 */
public class SearchTest extends StartedAppTest {

    @Test
    public void findsAProgrammeByItsTitle() throws Exception {
        Activity home = startToHome();
        // The device has a speech recogniser, so the search bar offers voice search.
        addRecogniser(home);

        openTab(home, "Search");
        SearchBar bar = waitFor(() -> find(home.getWindow().getDecorView(), SearchBar.class));
        waitFor(() -> find(home.findViewById(R.id.fragmentContainer_search_defaultResults), "Morning Show"));
        System.out.println("[app] search " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
        // Voice search, shown while the field is empty, is a touch target.
        touchTarget(bar.findViewById(R.id.voice_search_button));

        // A query with no hit ends the loading and says so, without tabs.
        type(bar.getEditText(), "Zebras");
        onScreen(waitFor(() -> find(home.getWindow().getDecorView(), home.getString(R.string.search_resultEmpty_message))));
        assertFalse(home.findViewById(R.id.loading).isShown());
        assertFalse(home.findViewById(R.id.filter_tabs).isShown());
        bar.getEditText().setText("");

        type(bar.getEditText(), "Nature");
        View results = home.findViewById(R.id.results_recyclerview);
        View programme = waitFor(() -> find(results, "Nature Files"));
        System.out.println("[app] search results " + texts(results, new ArrayList<>()));
        assertNull(find(results, "Morning Show"));
        assertNull(find(home.getWindow().getDecorView(), home.getString(R.string.search_resultEmpty_message)));

        // The keyboard's search action submits the search: it starts no voice search.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Clear, shown once there is text and a touch target, empties the field and its results:
        // the default results come back.
        assertTrue(touchTarget(bar.findViewById(R.id.clear_button)).performClick());
        assertEquals("", bar.getEditText().getText().toString());
        waitFor(() -> find(home.findViewById(R.id.fragmentContainer_search_defaultResults), "Morning Show"));
        assertNull(find(results, "Nature Files"));

        type(bar.getEditText(), "Nature");
        programme = waitFor(() -> find(results, "Nature Files"));

        while (!programme.isClickable()) {
            programme = (View) programme.getParent();
        }
        assertTrue(programme.performClick());
        // The programme's page takes the place of the search screen.
        waitFor(() -> find(home.getWindow().getDecorView(), SearchBar.class) == null
                ? find(home.getWindow().getDecorView(), "Nature Files") : null);
        System.out.println("[app] programme " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
    }

    /** A voice search searches the recogniser's best transcription, the first of its list. */
    @Test
    @Config(instrumentedPackages = "search.test.voice")
    public void aVoiceSearchSearchesItsBestTranscription() throws Exception {
        Activity home = startToHome();
        addRecogniser(home);

        openTab(home, "Search");
        SearchBar bar = waitFor(() -> find(home.getWindow().getDecorView(), SearchBar.class));
        // (the user has typed a word and cleared it: the field ignores its first change)
        bar.getEditText().setText("Zebras");
        bar.getEditText().setText("");
        assertTrue(touchTarget(bar.findViewById(R.id.voice_search_button)).performClick());
        Intent voice = waitFor(() -> shadowOf(home).getNextStartedActivityForResult()).intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        shadowOf(home).receiveResult(voice, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("Nature", "Nation"))));
        assertEquals("Nature", bar.getEditText().getText().toString());
        waitFor(() -> find(home.findViewById(R.id.results_recyclerview), "Nature Files"));
    }

    /** Gives the device a speech recogniser, so the search bar offers voice search. */
    private static void addRecogniser(Activity home) {
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recogniser");
        IntentFilter speech = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speech.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(recogniser);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(recogniser, speech);
    }

    /** Types the text key by key into the field, then sends the keyboard's search action through its input connection. */
    private static void type(EditText field, String text) throws InterruptedException {
        assertTrue(field.requestFocus());
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
            waitFor(() -> Boolean.TRUE);
        }
        field.onCreateInputConnection(new EditorInfo()).performEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
