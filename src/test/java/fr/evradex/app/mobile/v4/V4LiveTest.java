package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.PlayerActivity2;
import fr.m6.m6replay.fragment.LiveFragment;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Live (V4, job 10): the home's live folder lists the lives, and a tap on a live opens the live screen
 * (LiveFragment) with its programme guide, and plays the live (V4LiveLinkTest: by its link).
 */
public class V4LiveTest extends V4AppTest {

    @Test
    public void theHomesLiveFolderListsTheLivesAndATapPlaysOne() throws Exception {
        Activity main = startToMain();
        V4FavouritesTest.open(main, "exampleapp://service/stub/rubrique/direct/");
        RecyclerView lives = shownLater(main, () -> {
            RecyclerView r = withAdapter(main.getWindow().getDecorView(), app.folder.LiveAdapter.class);
            return r != null && r.getChildCount() > 0 ? r : null;
        });
        System.out.println("[app] V4 live folder " + texts(lives, new ArrayList<>()));
        assertEquals(1, lives.getAdapter().getItemCount());
        assertTrue(lives.getChildAt(0).performClick());
        // The tap opens the live's link, which comes back to MainActivity.
        V4SettingsTest.follow(main);
        guideAndPlaying(main);
    }

    /** The live screen lists the lives' programmes on air, and its player plays the live. */
    static void guideAndPlaying(Activity main) throws InterruptedException {
        LiveFragment live = shownLater(main, () -> {
            for (androidx.fragment.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveFragment && ((LiveFragment) f).adapter.getItemCount() > 0) {
                    return (LiveFragment) f;
                }
            }
            return null;
        });
        System.out.println("[app] V4 live guide " + texts(live.getView(), new ArrayList<>()));
        Player<?> player = null;
        for (int i = 0; i < 600 && player == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Player<?> p = V4PlayTest.exoPlayer((PlayerActivity2) main);
            player = p != null && p.getStatus() == PlayerState.Status.PLAYING && p.getCurrentPosition() > 0 ? p : null;
            Thread.sleep(50);
        }
        System.out.println("[app] V4 live " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        assertTrue("the live plays", player != null);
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
