package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.PlayerActivity2;
import app.tv.ProgramItem;
import fr.m6.m6replay.fragment.LiveFragment;
import fr.m6.m6replay.media.item.LiveMediaItem;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.model.Service;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Live (V4, job 10): the home's live folder lists the lives, and a tap on a live opens the live screen
 * (LiveFragment) with its programme guide, and plays the live (V4LiveLinkTest: by its link).
 */
public class V4LiveTest extends V4AppTest {

    @Test
    public void theHomesLiveFolderListsTheLivesAndATapPlaysOne() throws Exception {
        // Signed in, as a live's heartbeat session is the account's.
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        V4FavouritesTest.signIn(main, email, "secret123");
        shownLater(main, () -> app.data.ContentCache.isInBackoff() ? null : true);
        V4FavouritesTest.sessions().keySet().forEach(id -> System.clearProperty("stub.backend.session " + id));
        V4FavouritesTest.open(main, "exampleapp://service/stub/rubrique/direct/");
        RecyclerView lives = shownLater(main, () -> {
            RecyclerView r = withAdapter(main.getWindow().getDecorView(), app.folder.LiveAdapter.class);
            return r != null && r.getChildCount() > 0 ? r : null;
        });
        System.out.println("[app] V4 live folder " + texts(lives, new ArrayList<>()));
        assertEquals(2, lives.getAdapter().getItemCount());
        // The second, another service's live, comes after the first: the user scrolls to it and taps it.
        lives.scrollToPosition(1);
        View second = shownLater(main, "Channel Two Live");
        while (!second.isClickable()) {
            second = (View) second.getParent();
        }
        assertTrue(second.performClick());
        // The tap opens the live's link, which comes back to MainActivity.
        V4SettingsTest.follow(main);
        guideAndPlaying(main, "two");
        // The play opened one heartbeat session at the stand-in, the one the live's request opened
        // ahead, and its views went under it (issue 98, item 1).
        Map<String, Long> sessions = shownLater(main, () -> {
            Map<String, Long> s = V4FavouritesTest.sessions();
            return s.values().stream().anyMatch(views -> views > 0) ? s : null;
        });
        assertEquals("sessions and their views " + sessions, 1, sessions.size());
        // The guide's tiles read light on the page's dark colour.
        readable((TextView) find(main.getWindow().getDecorView(), "Channel One Live"));
    }

    /**
     * The live screen lists both lives' programmes on air (services one and two), and its player
     * plays the live of that service.
     */
    static void guideAndPlaying(Activity main, String service) throws InterruptedException {
        LiveFragment live = shownLater(main, () -> {
            for (androidx.fragment.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveFragment && ((LiveFragment) f).adapter.getItemCount() > 0) {
                    return (LiveFragment) f;
                }
            }
            return null;
        });
        System.out.println("[app] V4 live guide " + texts(live.getView(), new ArrayList<>()));
        List<String> services = new ArrayList<>();
        for (ProgramItem programme : live.adapter.lives) {
            services.add(Service.codeOf(programme.getService()));
        }
        assertEquals(Arrays.asList("one", "two"), services);
        Player<?> player = null;
        for (int i = 0; i < 600 && player == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Player<?> p = V4PlayTest.exoPlayer((PlayerActivity2) main);
            player = p != null && p.getStatus() == PlayerState.Status.PLAYING && p.getCurrentPosition() > 0 ? p : null;
            Thread.sleep(50);
        }
        System.out.println("[app] V4 live " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        assertTrue("the live plays", player != null);
        assertEquals(service, Service.codeOf(((LiveMediaItem) live.getMediaPlayer().getMediaItem()).service));
    }

    static RecyclerView withAdapter(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter()) && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = withAdapter(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
