package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.graphics.ColorUtils;
import androidx.mediarouter.media.MediaRouter;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.PlayerActivity2;
import app.player.view2.PlayerView;
import app.tv.ProgramItem;
import app.tv.TvProgramItem;
import app.util3.ViewUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

import fr.evradex.app.R;
import fr.evradex.app.mobile.CastTest;
import fr.m6.m6replay.fragment.LiveFragment;
import fr.m6.m6replay.media.control.widget.LegacyTouchCastControl;
import fr.m6.m6replay.media.MediaController;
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
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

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
        // ahead, and its views went under it.
        Map<String, Long> sessions = shownLater(main, () -> {
            Map<String, Long> s = V4FavouritesTest.sessions();
            return s.values().stream().anyMatch(views -> views > 0) ? s : null;
        });
        assertEquals("sessions and their views " + sessions, 1, sessions.size());
        // The guide's tiles read light on the page's dark colour.
        readable((TextView) find(main.getWindow().getDecorView(), "Channel One Live"));
    }

    /**
     * A tap on the playing live shows its control, which shows the programme on air (its
     * hours in the 180 dp player, its title in full screen) and offers Back, play/pause (which
     * pauses and plays the live) and full screen; once the app is left and opened again, the
     * paused live's control plays it again.
     */
    @Test
    // A sandbox of its own: the app keeps process-wide state (its singletons).
    @Config(instrumentedPackages = "v4.live.test.control")
    public void aTapOnThePlayingLiveShowsItsControl() throws Exception {
        Activity main = startToMain();
        V4FavouritesTest.open(main, "exampleapp://service/one/live/");
        guideAndPlaying(main, "one");
        MediaController controller = ((PlayerActivity2) main).player.presenter;
        Player<?> live = V4PlayTest.exoPlayer((PlayerActivity2) main);
        ProgramItem onAir = null;
        List<ProgramItem> lives = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) {
                lives = ((LiveFragment) f).adapter.lives;
                for (ProgramItem programme : lives) {
                    onAir = "one".equals(Service.codeOf(programme.getService())) ? programme : onAir;
                }
            }
        }
        View control = tapForControl(main, controller);
        System.out.println("[app] V4 live's control " + texts(control, new ArrayList<>()));
        // Back says its word.
        assertEquals("Back shows its word (face_back_button)", R.drawable.face_back_button, shadowOf(((ImageView) onScreen(control.findViewById(R.id.up_button))).getDrawable()).getCreatedFromResId());
        // The programme's bar: each live's service colour reads on its track, which reads on the
        // player's black.
        ProgressBar bar = (ProgressBar) onScreen(control.findViewById(R.id.progress_bar));
        int track = ((GradientDrawable) ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.background)).getColor().getDefaultColor();
        for (ProgramItem programme : lives) {
            int colour = Service.themeOf(programme.getService()).getColor();
            double contrast = ColorUtils.calculateContrast(colour, track);
            assertTrue(String.format("%s's #%08x on the track #%08x (contrast %.2f)", Service.codeOf(programme.getService()), colour, track, contrast), contrast >= 3);
        }
        assertTrue(String.format("the track #%08x on black", track), ColorUtils.calculateContrast(track, Color.BLACK) >= 3);
        // The programme on air (the guide's tile): its hours, light on the player's black.
        assertEquals(ViewUtils.formatClock(onAir.getStartTime()), readable((TextView) onScreen(control.findViewById(R.id.start))).getText().toString());
        assertEquals(ViewUtils.formatClock(onAir.getEndTime()), readable((TextView) onScreen(control.findViewById(R.id.end))).getText().toString());
        // Full screen, the control shows the programme's title; the button brings it back.
        V4PlayTest.finger(main, onScreen(control.findViewById(R.id.fullscreen)), MotionEvent.ACTION_DOWN);
        V4PlayTest.finger(main, control.findViewById(R.id.fullscreen), MotionEvent.ACTION_UP);
        shownLater(main, () -> controller.mediaPlayer.isFullScreen() ? true : null);
        control = tapForControl(main, controller);
        assertEquals(((TvProgramItem) onAir).program.title, readable((TextView) onScreen(control.findViewById(R.id.title))).getText().toString());
        V4PlayTest.finger(main, onScreen(control.findViewById(R.id.fullscreen)), MotionEvent.ACTION_DOWN);
        V4PlayTest.finger(main, control.findViewById(R.id.fullscreen), MotionEvent.ACTION_UP);
        shownLater(main, () -> controller.mediaPlayer.isFullScreen() ? null : true);
        // Play/pause pauses the live and plays it again.
        for (PlayerState.Status status : new PlayerState.Status[] {PlayerState.Status.PAUSED, PlayerState.Status.PLAYING, PlayerState.Status.PAUSED}) {
            View playPause = onScreen(tapForControl(main, controller).findViewById(R.id.play_pause));
            V4PlayTest.finger(main, playPause, MotionEvent.ACTION_DOWN);
            V4PlayTest.finger(main, playPause, MotionEvent.ACTION_UP);
            shownLater(main, () -> live.getStatus() == status ? true : null);
        }
        // The app left (home button) and opened again: the live stays paused, and its control plays it.
        mainActivity.pause().stop();
        mainActivity.restart().start().resume();
        View playPause = onScreen(tapForControl(main, controller).findViewById(R.id.play_pause));
        V4PlayTest.finger(main, playPause, MotionEvent.ACTION_DOWN);
        V4PlayTest.finger(main, playPause, MotionEvent.ACTION_UP);
        Player<?> again = shownLater(main, () -> {
            Player<?> p = V4PlayTest.exoPlayer((PlayerActivity2) main);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        long at = again.getCurrentPosition();
        shownLater(main, () -> again.getCurrentPosition() > at ? true : null);
    }

    /**
     * The guide's programme on air has its title and its synopsis, each from its own field of the
     * schedule (the stand-in's "subtitle" and "description").
     */
    @Test
    @Config(instrumentedPackages = "v4.live.test.schedule")
    public void theProgrammeOnAirHasItsTitleAndSynopsis() throws Exception {
        Activity main = startToMain();
        V4FavouritesTest.open(main, "exampleapp://service/one/live/");
        guideAndPlaying(main, "one");
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (ProgramItem programme : f instanceof LiveFragment ? ((LiveFragment) f).adapter.lives : new ArrayList<ProgramItem>()) {
                fr.m6.m6replay.model.live.TvProgram onAir = ((TvProgramItem) programme).program;
                if ("one".equals(Service.codeOf(programme.getService()))) {
                    assertTrue(onAir.title, Arrays.asList("Morning Live", "Cooking Club Live", "Afternoon Movie", "Evening News").contains(onAir.title));
                    assertEquals("On Channel One Live now: " + onAir.title + ".", onAir.description);
                }
            }
        }
    }

    /**
     * The playing live's control shows the cast button, as its programme can be
     * cast; the button opens the chooser, where the user picks the stand-in device; the control tells
     * "Connecting to" the device; the device receives the live of the service's channel, from 0, and
     * the player shows the cast control.
     */
    @Test
    @Config(shadows = {CastTest.CastDevice.class, CastTest.DeviceSessions.class, CastTest.DeviceSession.class,
            CastTest.DeviceMediaClient.class},
            instrumentedPackages = {"com.google.android.gms.cast.framework.CastContext", "com.google.android.gms.cast.framework.Session",
                    "com.google.android.gms.cast.framework.media.RemoteMediaClient"})
    public void aLiveIsCastFromItsControl() throws Exception {
        Activity main = startToMain();
        // The device on the network (CastTest's).
        MediaRouter.getInstance(main).addProvider(new CastTest.DeviceRoute(main));
        V4FavouritesTest.open(main, "exampleapp://service/one/live/");
        guideAndPlaying(main, "one");
        MediaController controller = ((PlayerActivity2) main).player.presenter;
        Service service = ((LiveMediaItem) controller.mediaPlayer.getMediaItem()).service;
        View control = tapForControl(main, controller);
        View castButton = control.findViewById(R.id.chromecast);
        assertTrue("the live's control shows the cast button: " + texts(control, new ArrayList<>()), castButton != null && castButton.isShown());
        onScreen(castButton);
        // What the control shows as the device connects.
        List<String> connecting = new ArrayList<>();
        CastContext.getSharedInstance(main).addCastStateListener(state -> {
            View message = controller.getCurrentControl().getView().findViewById(R.id.cast_connection_message);
            if (state == CastState.CONNECTING && message.isShown()) {
                // (a frame is drawn while the device connects)
                View root = message.getRootView();
                root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
                root.layout(0, 0, root.getWidth(), root.getHeight());
                connecting.add(readable((TextView) onScreen(message)).getText().toString());
            }
        });
        assertTrue(castButton.performClick());
        // (the session the pick starts is the current one while it connects, as the framework's is)
        ReflectionHelpers.setStaticField(CastTest.DeviceSession.class, "connected", true);
        CastTest.pickDevice();
        List<MediaLoadRequestData> received = ReflectionHelpers.getStaticField(CastTest.DeviceMediaClient.class, "received");
        MediaLoadRequestData sent = shownLater(main, () -> received.isEmpty() ? null : received.get(0));
        System.out.println("[app] V4 live cast: connecting " + connecting + ", the device received " + sent.getMediaInfo().getContentId()
                + " " + sent.getCustomData());
        assertEquals(Arrays.asList("Connecting to " + CastTest.DEVICE + "…"), connecting);
        assertEquals(Service.channelCodeOf(service), sent.getMediaInfo().getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, sent.getMediaInfo().getStreamType());
        assertEquals(0L, sent.getCurrentTime());
        shownLater(main, () -> controller.getCurrentControl() instanceof LegacyTouchCastControl ? true : null);
        System.out.println("[app] V4 live cast's control " + texts(controller.getCurrentControl().getView(), new ArrayList<>()));
        // Its cast button, connected, reads Cast, as the live's does.
        onScreen(CastTest.readsCast(controller.getCurrentControl().getView().findViewById(R.id.chromecast)));
    }

    /**
     * A finger's tap on the player's middle, once the live's splash time (two seconds) and the
     * control's own showing (five seconds) are over (a second passes, as the tap is told from a
     * double tap), and the control it shows, with its play/pause on screen.
     */
    static View tapForControl(Activity main, MediaController controller) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        View player = controller.playerViews.rootView;
        V4PlayTest.finger(main, player, MotionEvent.ACTION_DOWN);
        V4PlayTest.finger(main, player, MotionEvent.ACTION_UP);
        for (int i = 0; i < 4; i++) {
            shownLater(main, () -> true);
        }
        PlayerView control = controller.getCurrentControl();
        View playPause = control == null ? null : control.getView().findViewById(R.id.play_pause);
        assertTrue("a tap on the live shows its control: the player shows " + (control == null ? "no control, its container "
                + (controller.playerViews.controlContainer.getVisibility() == View.VISIBLE ? "shown" : "hidden") : control
                + " " + texts(control.getView(), new ArrayList<>())), playPause != null && playPause.isShown());
        return control.getView();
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
