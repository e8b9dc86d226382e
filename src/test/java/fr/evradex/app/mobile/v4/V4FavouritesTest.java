package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ContentCache;
import app.folder.FolderSelectionAdapter;

import fr.evradex.app.R;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.fragment.ProgramInfoSpan;
import fr.m6.m6replay.model.replay.Program;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Favourites (V4): signed in, the programme's follow link adds it to the user's selection, which the
 * home's selection folder lists; the programme page's favourite icon removes it.
 */
public class V4FavouritesTest extends V4AppTest {

    @Test
    public void aFollowedProgrammeShowsInTheSelectionFolder() throws Exception {
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        // The account button hides the home's tutorial button as it opens the profile menu; the
        // user picks Settings once it is gone.
        assertTrue(V4SettingsTest.clickable(waitFor(() -> main.findViewById(R.id.account_view))).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        V4SettingsTest.pick("Settings");
        V4SettingsTest.follow(main);
        type(main, R.id.email, email);
        type(main, R.id.password, "secret123");
        tap(main, R.id.site_login);
        V4SettingsTest.follow(main);
        // The splash's account task may read the user's programmes before the content ratings
        // task has given the ratings it asks with: the user data then waits for its timeout
        // (usersTimeoutPeriod, a minute), as the app's degraded message says.
        shownLater(main, () -> ContentCache.isInBackoff() ? null : true);

        open(main, "exampleapp://service/stub/rubrique/ma-selection/");
        FolderSelectionAdapter selection = shownLater(main, () -> selectionAdapter(main.getWindow().getDecorView()));
        System.out.println("[app] V4 selection " + texts(main.getWindow().getDecorView(), new ArrayList<>()));

        open(main, "exampleapp://program/102/follow");
        shownLater(main, "Baking a country loaf.");
        System.out.println("[app] V4 followed " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        main.onBackPressed();
        shownLater(main, () -> titles(selection).contains("Cooking Club") ? true : null);
        System.out.println("[app] V4 selection " + titles(selection));

        // The programme page's favourite icon (a span of its title) removes it: the selection no
        // longer lists it.
        open(main, "exampleapp://program/102/");
        TextView title = (TextView) shownLater(main, () -> {
            TextView t = main.findViewById(R.id.program_title);
            return t != null && t.getText() instanceof Spanned && t.getText().toString().startsWith("COOKING CLUB") ? t : null;
        });
        Spanned spans = (Spanned) title.getText();
        spans.getSpans(0, spans.length(), ProgramInfoSpan.class)[0].onClick(title);
        shownLater(main, () -> ContentCache.isSubscribed(selection.itemList.get(0)) ? null : true);
        main.onBackPressed();
        shownLater(main, () -> titles(selection).isEmpty() ? true : null);
    }

    /** Opens one of the app's links as the app does, which comes back to MainActivity. */
    static void open(Activity main, String link) throws InterruptedException {
        DeepLinkHandler.launch(main, Uri.parse(link));
        V4SettingsTest.follow(main);
    }

    static List<String> titles(FolderSelectionAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter.itemList != null && i < adapter.itemList.size(); i++) {
            titles.add(((Program) adapter.itemList.get(i)).title);
        }
        return titles;
    }

    static FolderSelectionAdapter selectionAdapter(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FolderSelectionAdapter && view.isShown()) {
            return (FolderSelectionAdapter) ((RecyclerView) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FolderSelectionAdapter found = selectionAdapter(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
