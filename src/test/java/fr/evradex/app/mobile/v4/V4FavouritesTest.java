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
import android.text.Layout;
import android.text.Spanned;
import android.widget.TextView;
import android.widget.Button;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.base.PlayerActivity2;
import app.data.ContentCache;
import app.folder.FolderSelectionAdapter;
import app.player.view.CachedImageSpan;
import app.player.view2.PlayerView;

import fr.evradex.app.R;
import fr.evradex.app.mobile.LiveControlsTest;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.fragment.ProgramInfoSpan;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.ProgramSelectionView;
import fr.m6.m6replay.widget.ProgramView;
import fr.m6.m6replay.widget.VerticalViewPager;
import fr.m6.m6replay.widget.media.MediaView;
import fr.m6.m6replay.widget.media.MediasHistorySelectionView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Favourites (V4, job 38): signed in, the programme's follow link adds it to the user's selection, which the
 * home's selection folder lists; the programme page's favourite icon removes it.
 */
public class V4FavouritesTest extends V4AppTest {

    @Test
    // Native graphics: the tiles' titles lay out with a real font's metrics.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFollowedProgrammeShowsInTheSelectionFolder() throws Exception {
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        signIn(main, email, "secret123");
        // The splash's account task may read the user's programmes before the content ratings
        // task has given the ratings it asks with: the user data then waits for its timeout
        // (usersTimeoutPeriod, a minute), as the app's degraded message says.
        shownLater(main, () -> ContentCache.isInBackoff() ? null : true);

        open(main, "exampleapp://service/stub/rubrique/ma-selection/");
        FolderSelectionAdapter selection = shownLater(main, () -> selectionAdapter(main.getWindow().getDecorView()));
        System.out.println("[app] V4 selection " + texts(main.getWindow().getDecorView(), new ArrayList<>()));

        open(main, "exampleapp://program/102/follow");
        shownLater(main, "Baking a country loaf.");
        // Its snackbar's message reads on its green, drawn (87% white on #43A047 read at 2.86:1).
        LiveControlsTest.readsOverThePicture((TextView) shownLater(main, "Added to your selection"));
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
        // Its face reads "Programme added", then "Add programme" once removed (two blank circles).
        assertTrue("the follow icon reads Programme added", reads(title, R.drawable.face_programme_added));
        spans.getSpans(0, spans.length(), ProgramInfoSpan.class)[0].onClick(title);
        shownLater(main, () -> ContentCache.isSubscribed(selection.itemList.get(0)) ? null : true);
        shownLater(main, () -> title.getText() != spans ? true : null);
        assertTrue("the follow icon reads Add programme", reads(title, R.drawable.face_add_programme));
        main.onBackPressed();
        shownLater(main, () -> titles(selection).isEmpty() ? true : null);

        // In service two's Programmes section, a tap on the middle of a tile's picture opens the
        // programme, and a tap on its follow face, in the picture's corner, follows it (the button's
        // frame, 136x43 dp over the 136x77 dp picture, took the first tap).
        open(main, "exampleapp://service/two/rubrique/programmes");
        ProgramView programme = tile(main);
        V4AutoPairingTest.tapAtCentre(main, onScreen(programme.programImage));
        shownLater(main, () -> {
            TextView t = main.findViewById(R.id.program_title);
            return t != null && t.isShown() && t.getText().toString().startsWith(programme.program.title.toUpperCase()) ? t : null;
        });
        main.onBackPressed();
        ProgramView followed = tile(main);
        V4AutoPairingTest.tapAtCentre(main, onScreen(followed.subscribeButton));
        shownLater(main, () -> ContentCache.isSubscribed(followed.program) ? true : null);

        // An episode watched to five minutes (the heartbeat's session names the video, its programme
        // and the account) shows in the in-progress folder.
        open(main, "exampleapp://program/102/video/1004");
        Player<?> player = shownLater(main, () -> {
            Player<?> p = V4PlayTest.exoPlayer((PlayerActivity2) main);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING && p.getCurrentPosition() > 0 ? p : null;
        });
        player.seekTo(300_000);
        shownLater(main, () -> player.getCurrentPosition() >= 300_000 ? true : null);
        // The page's card of the episode reads "Now playing" over its picture (the theme's 70% white
        // read at 2.41:1).
        LiveControlsTest.readsOverThePicture((TextView) shownLater(main, "Now playing"));
        Thread.sleep(1000);
        // The selection's in-progress card shows it; its Show all reads on the page and opens the
        // in-progress list.
        open(main, "exampleapp://service/stub/rubrique/ma-selection/");
        MediasHistorySelectionView history = shownLater(main, () -> {
            MediasHistorySelectionView card = find(main.getWindow().getDecorView(), MediasHistorySelectionView.class);
            return card != null && card.mShowAllButton.isShown() ? card : null;
        });
        readable(history.mShowAllButton);
        assertTrue(history.mShowAllButton.performClick());
        View tile = shownLater(main, "Three winter soups.");
        System.out.println("[app] V4 in progress " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        // Its tile shows its title and, on its image, the time left (the layout's alternate
        // duration, under the texts, stood 0 px high in the tile's fixed height).
        View media = tile;
        while (!(media instanceof MediaView)) {
            media = (View) media.getParent();
        }
        onScreen(tile);
        String left = texts(media, new ArrayList<>()).stream().filter(t -> t.endsWith(" min left")).findFirst().orElse(null);
        onScreen(find(media, String.valueOf(left)));
        // A long title ends in an ellipsis on its last whole line, inside its tile (it ran on past
        // the tile's foot, its third line cut in half).
        TextView tileTitle = (TextView) tile;
        tileTitle.setText("Three winter soups, from the last leeks of the garden to a pumpkin broth for the coldest nights.");
        shownLater(main, () -> tileTitle.isLayoutRequested() ? null : true);
        int[] at = new int[2], tileAt = new int[2];
        tileTitle.getLocationOnScreen(at);
        media.getLocationOnScreen(tileAt);
        Layout lines = tileTitle.getLayout();
        assertTrue(at[1] + tileTitle.getTotalPaddingTop() + lines.getHeight() <= tileAt[1] + media.getHeight());
        assertTrue(lines.getEllipsisCount(lines.getLineCount() - 1) > 0);

        // Its tile opens it again, and it plays on from (a few seconds before) the position the
        // stand-in recorded, which the folder's answer gave.
        long recorded = ContentCache.getClip(1004).position;
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        assertTrue(tile.performClick());
        V4SettingsTest.follow(main);
        Player<?> again = shownLater(main, () -> {
            Player<?> p = V4PlayTest.exoPlayer((PlayerActivity2) main);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING && p.getCurrentPosition() > 0 ? p : null;
        });
        System.out.println("[app] V4 reopened at " + again.getCurrentPosition() + " ms");
        assertTrue(recorded >= 300_000 && again.getCurrentPosition() >= recorded - 5_000);
    }

    @Test
    // Native graphics: the cards' titles lay out with a real font's metrics and their images are read.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    // A sandbox of its own: the app keeps process-wide state (Picasso's singleton).
    @Config(instrumentedPackages = "v4.favourites.test.cards")
    public void theSelectionCardsShowTheirVideos() throws Exception {
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        signIn(main, email, "secret123");
        shownLater(main, () -> ContentCache.isInBackoff() ? null : true);
        // Two programmes followed, and an episode of one watched to five minutes, then Back (its
        // stream lasts ten, and a player left on behind My selection ran on to its end: resumed
        // from a few seconds before it, it went on to the next video as the test waited for it
        // to play).
        open(main, "exampleapp://program/101/follow");
        shownLater(main, "Monday's guests.");
        open(main, "exampleapp://program/102/follow");
        shownLater(main, "Baking a country loaf.");
        sessions().keySet().forEach(id -> System.clearProperty("stub.backend.session " + id));
        open(main, "exampleapp://program/102/video/1004");
        Player<?> player = shownLater(main, () -> playing(main, null));
        player.seekTo(300_000);
        shownLater(main, () -> player.getCurrentPosition() >= 300_000 ? true : null);
        Thread.sleep(1000);
        // The play opened one heartbeat session at the stand-in, and its views went under it (the
        // player's heartbeat opened a second of its own for them, leaving the one the video's
        // request had opened unused).
        Map<String, Long> sessions = sessions();
        assertEquals("sessions and their views " + sessions, 1, sessions.size());
        assertTrue("sessions and their views " + sessions, sessions.values().iterator().next() > 0);
        main.onBackPressed();

        RecyclerView list = selection(main);
        // No card holds a blank filled button, nor one that does nothing (the in-progress and the
        // account cards' button_divider were Buttons with no text, the programme cards' items held
        // an unbound action_button, and the account card a programme card whose Show all had no
        // listener).
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = card(main, list, i);
            for (Button button : buttons(card, new ArrayList<>())) {
                assertTrue(button + " is blank", button.getText().length() > 0);
                assertTrue(button.getText() + " does nothing", button.hasOnClickListeners());
            }
        }

        // A followed programme's card shows its latest videos (four of Morning Show's five), each
        // title read and each image drawn (its card had no video views).
        int position = titles((FolderSelectionAdapter) list.getAdapter()).indexOf("Morning Show") + 1;
        ProgramSelectionView card = card(main, list, position).findViewById(R.id.selection_view);
        List<MediaView> videos = new ArrayList<>();
        for (int i = 0; i < card.mediasLayout.getChildCount(); i++) {
            if (card.mediasLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                videos.add((MediaView) card.mediasLayout.getChildAt(i));
            }
        }
        assertEquals(4, videos.size());
        for (MediaView video : videos) {
            shown(main, video, video.getMedia().description, true);
        }
        // Show all still opens the programme's page.
        assertTrue(card.showAllButton.performClick());
        V4SettingsTest.follow(main);
        shownLater(main, () -> {
            TextView t = main.findViewById(R.id.program_title);
            return t != null && t.isShown() && t.getText().toString().startsWith("MORNING SHOW") ? t : null;
        });

        // The in-progress card shows the watched episode, its title read (the stand-in's watched
        // videos name their programme without its images: it shows the service's logo); a tap
        // plays it.
        list = selection(main);
        MediasHistorySelectionView history = (MediasHistorySelectionView) card(main, list, 0);
        assertTrue("the in-progress card holds video views", history.mMediasLayout.getChildCount() > 0);
        MediaView watched = (MediaView) history.mMediasLayout.getChildAt(0);
        shown(main, watched, "Three winter soups.", false);
        assertTrue(watched.performClick());
        V4SettingsTest.follow(main);
        shownLater(main, () -> playing(main, "1004"));

        // A tap on one of the programme card's videos opens it: the link it launches names the
        // programme and the video (the stand-in lets the user play two streams a minute, which the
        // two plays above took).
        list = selection(main);
        card = card(main, list, position).findViewById(R.id.selection_view);
        MediaView tapped = (MediaView) card.mediasLayout.getChildAt(1);
        assertTrue(scrolledTo(tapped).performClick());
        Uri link = waitFor(() -> shadowOf(main).getNextStartedActivity()).getData();
        assertEquals("exampleapp://program/101/video/clip_" + tapped.getMedia().mediaKey, link.toString());
    }

    @Test
    // Native graphics: the card's title lays out with a real font's metrics and its image is read.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    // A sandbox of its own: the app keeps process-wide state (ContentCache's lists, Picasso).
    @Config(instrumentedPackages = "v4.favourites.test.back")
    public void anEpisodeWatchedFromTheSelectionShowsOnItsReturn() throws Exception {
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        signIn(main, email, "secret123");
        shownLater(main, () -> ContentCache.isInBackoff() ? null : true);
        open(main, "exampleapp://program/101/follow");
        shownLater(main, "Monday's guests.");
        // My selection opened first, its in-progress card empty (the history read from the stand-in).
        open(main, "exampleapp://service/stub/rubrique/ma-selection/");
        FolderSelectionAdapter selection = shownLater(main, () -> selectionAdapter(main.getWindow().getDecorView()));
        shownLater(main, () -> titles(selection).size() == 1 ? true : null);
        RecyclerView list = listOf(main.getWindow().getDecorView(), selection);
        assertTrue(card(main, list, 0) instanceof MediasHistorySelectionView);

        // An episode played from there to 16 minutes, then Back: the card shows it with its
        // progress (the history, read before, was never marked stale by the playback, and the
        // card kept its placeholder).
        open(main, "exampleapp://program/101/video/1001");
        Player<?> player = shownLater(main, () -> playing(main, "1001"));
        player.seekTo(960_000);
        shownLater(main, () -> player.getCurrentPosition() >= 960_000 ? true : null);
        Thread.sleep(1000);
        main.onBackPressed();
        MediasHistorySelectionView history = shownLater(main, () -> {
            RecyclerView.ViewHolder holder = listOf(main.getWindow().getDecorView(), selection).findViewHolderForAdapterPosition(0);
            MediasHistorySelectionView h = holder != null && holder.itemView instanceof MediasHistorySelectionView ? (MediasHistorySelectionView) holder.itemView : null;
            return h != null && h.mMediasLayout.getChildCount() > 0 && h.mMediasLayout.getChildAt(0).isShown() ? h : null;
        });
        MediaView watched = (MediaView) history.mMediasLayout.getChildAt(0);
        shown(main, watched, "Monday's guests.", false);
        // Its ring stands at the part watched (16 of the episode's 25 minutes).
        float part = 960f / (watched.getMedia().getDuration() / 1000f);
        shownLater(main, () -> Math.abs(watched.progressDrawable.progress - part) < 0.05f ? true : null);
        // The app left (home button) and opened again: a tap resumes it from (a few seconds
        // before) 16 minutes (the player's fragment scope, closed as it stopped, stood in its
        // controller: the tap threw "has been already closed").
        mainActivity.pause().stop();
        mainActivity.restart().start().resume();
        shownLater(main, () -> watched.isShown() ? true : null);
        assertTrue(watched.performClick());
        V4SettingsTest.follow(main);
        Player<?> again = shownLater(main, () -> playing(main, "1001"));
        System.out.println("[app] V4 resumed at " + again.getCurrentPosition() + " ms");
        assertTrue(again.getCurrentPosition() >= 955_000);
    }

    /** The heartbeat sessions the stand-in has seen, opened or named by a view, and the views of each. */
    public static Map<String, Long> sessions() {
        Map<String, Long> sessions = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("stub.backend.session ")) {
                sessions.put(name.substring("stub.backend.session ".length()), Long.parseLong(System.getProperty(name)));
            }
        }
        return sessions;
    }

    /** Whether one of the title's images (the info and the follow icons) is a face that reads that word (a face_*.png). */
    static boolean reads(TextView title, int word) {
        for (CachedImageSpan image : ((Spanned) title.getText()).getSpans(0, title.getText().length(), CachedImageSpan.class)) {
            Drawable face = image.getDrawable();
            if (face instanceof LayerDrawable && ((BitmapDrawable) ((LayerDrawable) face).getDrawable(1)).getBitmap()
                    .sameAs(((BitmapDrawable) title.getContext().getDrawable(word)).getBitmap())) {
                return true;
            }
        }
        return false;
    }

    /** The first programme tile of the home's current page of folders, laid out. */
    static ProgramView tile(Activity main) throws InterruptedException {
        return shownLater(main, () -> {
            View service = V4HomeTest.page(find(main.getWindow().getDecorView(), ViewPager.class));
            View folder = service == null ? null : V4HomeTest.page(find(service, VerticalViewPager.class));
            ProgramView t = folder == null ? null : find(folder, ProgramView.class);
            return t != null && t.program != null && t.isShown() && !t.isLayoutRequested() ? t : null;
        });
    }

    /** Opens My selection, and its list once it holds the two programmes followed. */
    static RecyclerView selection(Activity main) throws InterruptedException {
        open(main, "exampleapp://service/stub/rubrique/ma-selection/");
        FolderSelectionAdapter selection = shownLater(main, () -> selectionAdapter(main.getWindow().getDecorView()));
        shownLater(main, () -> titles(selection).size() == 2 ? true : null);
        return listOf(main.getWindow().getDecorView(), selection);
    }

    /** The card at that position of the list, once scrolled to. */
    static View card(Activity main, RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        return shownLater(main, () -> list.findViewHolderForAdapterPosition(position) == null ? null : list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Brings the video view on screen and asserts that a user sees it: its title, that text, reads
     * on the card, and (drawn) its image is a loaded bitmap.
     */
    static void shown(Activity main, MediaView video, String title, boolean drawn) throws InterruptedException {
        scrolledTo(video);
        shownLater(main, () -> !video.isLayoutRequested() && (!drawn || video.getMediaImage().image.getDrawable() instanceof BitmapDrawable) ? true : null);
        onScreen(video.getMediaImage());
        assertEquals(title, readable((TextView) onScreen(video.mediaTitle)).getText().toString());
    }

    /** MainActivity's player, once it plays (that video, when one is named). */
    static Player<?> playing(Activity main, String key) {
        Player<?> p = V4PlayTest.exoPlayer((PlayerActivity2) main);
        PlayerView shown = ((PlayerActivity2) main).player == null ? null : ((PlayerActivity2) main).player.presenter.getCurrentControl();
        boolean that = key == null || shown instanceof LegacyTouchClipControl && ((LegacyTouchClipControl) shown).getCurrentMedia() != null
                && key.equals(((LegacyTouchClipControl) shown).getCurrentMedia().mediaKey);
        return that && p != null && p.getStatus() == PlayerState.Status.PLAYING && p.getCurrentPosition() > 0 ? p : null;
    }

    static RecyclerView listOf(View view, FolderSelectionAdapter adapter) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = listOf(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<Button> buttons(View view, List<Button> out) {
        if (view instanceof Button && view.isShown()) {
            out.add((Button) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Signs in through the profile menu's Settings, which opens the settings list once logged in.
     * The account button hides the home's tutorial button as it opens the menu; the user picks
     * Settings once it is gone.
     */
    static void signIn(Activity main, String email, String password) throws InterruptedException {
        assertTrue(V4SettingsTest.clickable(waitFor(() -> main.findViewById(R.id.account_view))).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        V4SettingsTest.pick("Settings");
        V4SettingsTest.follow(main);
        type(main, R.id.email, email);
        type(main, R.id.password, password);
        tap(main, R.id.site_login);
        V4SettingsTest.follow(main);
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
