package fr.evradex.app.mobile;

import static fr.evradex.app.mobile.PlaybackTest.exoPlayer;
import static fr.evradex.app.mobile.PlaybackTest.openEpisode;
import static fr.evradex.app.mobile.PlaybackTest.playFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import app.base.PlayerActivity2;
import app.cast.CastRestriction;
import app.cast3.CastFeature;
import app.cast3.ChromecastCatalogFeature;
import app.config.ConfigStore;
import app.player.view.PlayerInfoView;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.obnomex.component.layout.model.VideoItem;
import com.obnomex.component.layout.model.player.Features;
import com.obnomex.component.layout.model.player.Images;
import com.obnomex.component.layout.model.player.Progress;
import com.obnomex.component.layout.model.player.Video;

import fr.evradex.app.R;
import fr.m6.m6replay.feature.cast.widget.dialog.LayoutCastableReplay;
import fr.m6.m6replay.media.control.widget.LegacyTouchCastControl;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.media.item.CastMediaItem;
import fr.m6.m6replay.media.item.ReplayMediaItem;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * Cast (job 30), from the program's start as ReplayControlsTest goes: a replay's controls show the
 * cast button, the user picks the test's cast device in the route dialog, and the replay is sent to
 * the device, then back to the phone when the session ends.
 */
@Config(shadows = {CastTest.CastDevice.class, CastTest.DeviceSessions.class, CastTest.DeviceSession.class,
        CastTest.DeviceMediaClient.class, CastTest.DeviceQueue.class},
        // (CastSession is left as it is: Robolectric's rewrite of its constructor fails to verify)
        instrumentedPackages = {"com.google.android.gms.cast.framework.CastContext", "com.google.android.gms.cast.framework.Session",
                "com.google.android.gms.cast.framework.media.RemoteMediaClient", "com.google.android.gms.cast.framework.media.MediaQueue"})
public class CastTest extends StartedAppTest {

    /** The name the device shows in the route dialog. */
    public static final String DEVICE = "Living Room TV";

    /**
     * The device's Cast framework, which Play services gives on a device and Robolectric has not:
     * the shared cast context, with the options of the provider the manifest names, a device on the
     * network (a media route of the receiver's category), and a session once the user picks it.
     */
    @Implements(value = CastContext.class, isInAndroidSdk = false)
    public static class CastDevice {
        static CastContext context;
        static CastOptions options;
        static int state = CastState.NOT_CONNECTED;
        static final List<CastStateListener> stateListeners = new ArrayList<>();

        @Implementation
        protected static CastContext getSharedInstance(Context app) throws Exception {
            if (context == null) {
                ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                String provider = info.metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
                options = ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance()).getCastOptions(app);
                context = allocate(CastContext.class, new CastDevice());
                DeviceSessions.sessions = allocate(SessionManager.class, new DeviceSessions());
                DeviceMediaClient.client = allocate(RemoteMediaClient.class, new DeviceMediaClient());
                DeviceSession.session = allocate(CastSession.class, new DeviceSession());
                // The session's media client, which its own start would have made, and its device.
                for (Field field : CastSession.class.getDeclaredFields()) {
                    if (field.getType() == RemoteMediaClient.class) {
                        field.setAccessible(true);
                        field.set(DeviceSession.session, DeviceMediaClient.client);
                    }
                    if (field.getType() == com.google.android.gms.cast.CastDevice.class) {
                        Constructor<?> device = com.google.android.gms.cast.CastDevice.class.getDeclaredConstructor(String.class, String.class,
                                String.class, String.class, String.class, int.class, List.class, int.class, int.class, String.class,
                                String.class, int.class, String.class, byte[].class, String.class, boolean.class);
                        device.setAccessible(true);
                        field.setAccessible(true);
                        field.set(DeviceSession.session, device.newInstance("living-room", null, DEVICE, null, null, 0, new ArrayList<>(), 0, 0,
                                null, null, 0, null, null, null, false));
                    }
                }
            }
            return context;
        }

        @Implementation
        protected static CastContext getSharedInstance() {
            return context;
        }

        @Implementation
        protected CastOptions getCastOptions() {
            return options;
        }

        @Implementation
        protected MediaRouteSelector getMergedSelector() {
            return new MediaRouteSelector.Builder().addControlCategory(category()).build();
        }

        @Implementation
        protected int getCastState() {
            return state;
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return DeviceSessions.sessions;
        }

        @Implementation
        protected void addCastStateListener(CastStateListener listener) {
            if (!stateListeners.contains(listener)) {
                stateListeners.add(listener);
            }
        }

        @Implementation
        protected void removeCastStateListener(CastStateListener listener) {
            stateListeners.remove(listener);
        }

        @Implementation
        protected boolean isAppVisible() {
            return true;
        }

        static String category() {
            return CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId());
        }

        static void setState(int newState) {
            state = newState;
            for (CastStateListener listener : new ArrayList<>(stateListeners)) {
                listener.onCastStateChanged(newState);
            }
        }
    }

    /** The device on the network, as the media router lists it; picking it opens a session. */
    public static class DeviceRoute extends MediaRouteProvider {
        public DeviceRoute(Context context) {
            super(context);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(CastDevice.category());
            setDescriptor(new MediaRouteProviderDescriptor.Builder()
                    .addRoute(new MediaRouteDescriptor.Builder("living-room", DEVICE)
                            .addControlFilter(filter)
                            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                            .build())
                    .build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
                @Override
                public void onSelect() {
                    new Handler(Looper.getMainLooper()).post(DeviceSessions::start);
                }
            };
        }
    }

    /** The session manager: one session, started when the user picks the device, until it ends. */
    @Implements(value = SessionManager.class, isInAndroidSdk = false)
    public static class DeviceSessions {
        static SessionManager sessions;
        static final List<SessionManagerListener<Session>> listeners = new ArrayList<>();

        @SuppressWarnings("unchecked")
        static void start() {
            System.out.println("[app] cast device: session starts");
            CastDevice.setState(CastState.CONNECTING);
            for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
                listener.onSessionStarting(DeviceSession.session);
            }
            DeviceSession.connected = true;
            for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
                listener.onSessionStarted(DeviceSession.session, "session-1");
            }
            CastDevice.setState(CastState.CONNECTED);
        }

        @SuppressWarnings("unchecked")
        static void end() {
            DeviceSession.connected = false;
            for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
                listener.onSessionEnding(DeviceSession.session);
                listener.onSessionEnded(DeviceSession.session, 0);
            }
            CastDevice.setState(CastState.NOT_CONNECTED);
        }

        @Implementation
        protected CastSession getCurrentCastSession() {
            return DeviceSession.connected ? DeviceSession.session : null;
        }

        @Implementation
        protected Session getCurrentSession() {
            return getCurrentCastSession();
        }

        @Implementation
        protected void addSessionManagerListener(SessionManagerListener<Session> listener) {
            listeners.add(listener);
        }

        @Implementation
        @SuppressWarnings("unchecked")
        protected void addSessionManagerListener(SessionManagerListener listener, Class type) {
            listeners.add(listener);
        }

        @Implementation
        protected void removeSessionManagerListener(SessionManagerListener<Session> listener) {
            listeners.remove(listener);
        }

        @Implementation
        protected void removeSessionManagerListener(SessionManagerListener listener, Class type) {
            listeners.remove(listener);
        }

        @Implementation
        protected void endCurrentSession(boolean stopCasting) {
        }
    }

    /** The session with the device (a CastSession). */
    @Implements(value = Session.class, isInAndroidSdk = false)
    public static class DeviceSession {
        static CastSession session;
        static boolean connected;

        @Implementation
        protected boolean isConnected() {
            return connected;
        }

        @Implementation
        protected boolean isConnecting() {
            return false;
        }

        @Implementation
        protected boolean isDisconnected() {
            return !connected;
        }

        @Implementation
        protected boolean isResuming() {
            return false;
        }

        @Implementation
        protected boolean isSuspended() {
            return false;
        }

        @Implementation
        protected String getSessionId() {
            return "session-1";
        }
    }

    /** The receiver's media client: it records what it is sent and plays it. */
    @Implements(value = RemoteMediaClient.class, isInAndroidSdk = false)
    public static class DeviceMediaClient {
        static RemoteMediaClient client;
        static MediaQueue queue;
        static final List<MediaLoadRequestData> received = new ArrayList<>();
        static final List<RemoteMediaClient.ProgressListener> progressListeners = new ArrayList<>();
        /** The media the receiver reports it has loaded. */
        static MediaInfo loaded;

        static MediaInfo playing() {
            return loaded;
        }

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) throws Exception {
            received.add(request);
            loaded = described(request);
            return done();
        }

        /**
         * The media as the receiver reports it once loaded: a video, looked up by its id in the cast
         * middleware, with its metadata (its title, its programme's and its duration), and the
         * request's custom data with its description; a live as it was sent.
         */
        static MediaInfo described(MediaLoadRequestData request) throws Exception {
            MediaInfo sent = request.getMediaInfo();
            if (sent.getStreamType() != MediaInfo.STREAM_TYPE_BUFFERED) {
                return sent;
            }
            JSONObject video;
            try (InputStream in = new URL("http://127.0.0.1:8089/castmw/platforms/stubapp_chromecast/services/one/videos/" + sent.getContentId()).openStream()) {
                video = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW);
            metadata.putString(MediaMetadata.KEY_TITLE, video.getString("title"));
            metadata.putString(MediaMetadata.KEY_SERIES_TITLE, video.getJSONObject("program").getString("title"));
            return new MediaInfo.Builder(sent.getContentId()).setStreamType(sent.getStreamType()).setMetadata(metadata)
                    .setStreamDuration(TimeUnit.SECONDS.toMillis(video.getLong("duration")))
                    .setCustomData(new JSONObject(request.getCustomData().toString()).put("description", video.getString("description"))).build();
        }

        @Implementation
        protected MediaInfo getMediaInfo() {
            return playing();
        }

        /** The receiver's queue, as the client makes it (its constructor is the framework's own). */
        @Implementation
        protected MediaQueue getMediaQueue() throws ReflectiveOperationException {
            if (queue == null) {
                Constructor<MediaQueue> constructor = MediaQueue.class.getDeclaredConstructor(RemoteMediaClient.class, int.class, int.class);
                constructor.setAccessible(true);
                queue = constructor.newInstance(client, 20, 20);
            }
            return queue;
        }

        @Implementation
        protected MediaStatus getMediaStatus() {
            return null;
        }

        @Implementation
        protected boolean hasMediaSession() {
            return playing() != null;
        }

        @Implementation
        protected boolean isLiveStream() {
            return playing() != null && playing().getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
        }

        @Implementation
        protected boolean isPlaying() {
            return playing() != null;
        }

        @Implementation
        protected boolean isPaused() {
            return false;
        }

        @Implementation
        protected boolean isBuffering() {
            return false;
        }

        @Implementation
        protected boolean isPlayingAd() {
            return false;
        }

        @Implementation
        protected boolean isLoadingNextItem() {
            return false;
        }

        @Implementation
        protected int getPlayerState() {
            return playing() != null ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_IDLE;
        }

        @Implementation
        protected int getIdleReason() {
            return MediaStatus.IDLE_REASON_NONE;
        }

        @Implementation
        protected long getStreamDuration() {
            return playing() != null ? playing().getStreamDuration() : 0L;
        }

        @Implementation
        protected long getApproximateStreamPosition() {
            return 0L;
        }

        @Implementation
        protected void addListener(RemoteMediaClient.Listener listener) {
        }

        @Implementation
        protected void removeListener(RemoteMediaClient.Listener listener) {
        }

        @Implementation
        protected void registerCallback(RemoteMediaClient.Callback callback) {
        }

        @Implementation
        protected void unregisterCallback(RemoteMediaClient.Callback callback) {
        }

        @Implementation
        protected boolean addProgressListener(RemoteMediaClient.ProgressListener listener, long period) {
            return progressListeners.add(listener);
        }

        @Implementation
        protected void removeProgressListener(RemoteMediaClient.ProgressListener listener) {
            progressListeners.remove(listener);
        }

        /** A request the receiver answered at once: success. */
        static PendingResult<RemoteMediaClient.MediaChannelResult> done() {
            RemoteMediaClient.MediaChannelResult result = new RemoteMediaClient.MediaChannelResult() {
                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }

                @Override
                public MediaError getMediaError() {
                    return null;
                }

                @Override
                public JSONObject getCustomData() {
                    return null;
                }
            };
            return new PendingResult<RemoteMediaClient.MediaChannelResult>() {
                @Override
                public RemoteMediaClient.MediaChannelResult await() {
                    return result;
                }

                @Override
                public RemoteMediaClient.MediaChannelResult await(long time, TimeUnit unit) {
                    return result;
                }

                @Override
                public void cancel() {
                }

                @Override
                public boolean isCanceled() {
                    return false;
                }

                @Override
                public void setResultCallback(ResultCallback<? super RemoteMediaClient.MediaChannelResult> callback) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
                }

                @Override
                public void setResultCallback(ResultCallback<? super RemoteMediaClient.MediaChannelResult> callback, long time, TimeUnit unit) {
                    setResultCallback(callback);
                }
            };
        }
    }

    /** The receiver's queue, as the client keeps it: once the receiver has loaded an item, that item alone. */
    @Implements(value = MediaQueue.class, isInAndroidSdk = false)
    public static class DeviceQueue {
        @Implementation
        protected int getItemCount() {
            return DeviceMediaClient.playing() == null ? 0 : 1;
        }

        @Implementation
        protected MediaQueueItem getItemAtIndex(int index, boolean fetch) {
            return new MediaQueueItem.Builder(DeviceMediaClient.playing()).build();
        }
    }

    /** Asserts that a player control's Back reads Back and takes a tap (which leaves the player). */
    static View backArrow(View up) {
        assertEquals(R.drawable.face_back_button, shadowOf(((ImageView) up).getDrawable()).getCreatedFromResId());
        assertTrue(up.hasOnClickListeners());
        return up;
    }

    /** Asserts that a cast button reads Cast (its face is face_cast_button's). */
    public static View readsCast(View castButton) {
        Drawable face = ReflectionHelpers.getField(castButton, "mRemoteIndicator");
        assertTrue("the cast button reads Cast: " + face, face instanceof LayerDrawable && ((LayerDrawable) face).getDrawable(1) instanceof BitmapDrawable
                && ((BitmapDrawable) ((LayerDrawable) face).getDrawable(1)).getBitmap().sameAs(((BitmapDrawable) castButton.getContext().getDrawable(R.drawable.face_cast)).getBitmap()));
        return castButton;
    }

    /** The route dialog lists the device: the user picks it. */
    public static void pickDevice() throws InterruptedException {
        AdapterView<?> routes = playFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View device = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), DEVICE);
            return device == null ? null : find(dialog.getWindow().getDecorView(), AdapterView.class);
        });
        System.out.println("[app] route dialog " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()));
        View item = find(routes, DEVICE);
        while (item.getParent() != routes) {
            item = (View) item.getParent();
        }
        int position = routes.getPositionForView(item);
        assertTrue(routes.performItemClick(item, position, routes.getItemIdAtPosition(position)));
    }

    /** An instance made without the constructor the framework keeps to itself, with its shadow attached. */
    static <T> T allocate(Class<T> type, Object shadow) throws ReflectiveOperationException {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        T instance = type.cast(((Unsafe) theUnsafe.get(null)).allocateInstance(type));
        ReflectionHelpers.setField(instance, "__robo_data__", shadow);
        return instance;
    }

    /**
     * A replay's controls show the cast button; the user picks the device in its route dialog and
     * the replay is sent to the device, from where the player was, and the player hands over to the
     * cast item. When the session ends, the phone plays the replay again from where the device was.
     * (Drawn natively, for the Info panel's texts as drawn.)
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReplayIsSentToTheDeviceAndBack() throws Exception {
        // (the cast middleware is asked for a signed-in user's stream)
        Activity home = CouponTest.signedIn();
        openTab(home, "Home");
        // The device is on the network.
        MediaRouter.getInstance(home).addProvider(new DeviceRoute(home));
        PlayerActivity2 player = openEpisode(home, "Cooking Club", "Cooking Club - Soup");
        playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });

        // The cast button shows once the cast middleware has the replay's stream.
        View castButton = playFor(() -> {
            View view = player.getWindow().getDecorView().findViewById(R.id.chromecast);
            return view != null && view.isShown() ? view : null;
        });
        System.out.println("[app] cast button " + castButton.getClass().getName());
        // (it reads Cast, as the live's does)
        onScreen(readsCast(castButton));
        // (the replay's controls show their Back, the back arrow)
        onScreen(backArrow(player.player.presenter.getCurrentControl().getView().findViewById(R.id.up_button)));
        assertTrue(castButton.performClick());

        pickDevice();

        // The device received the replay: its media id, as a buffered stream, with the play message.
        MediaLoadRequestData sent = playFor(() -> DeviceMediaClient.received.isEmpty() ? null : DeviceMediaClient.received.get(0));
        System.out.println("[app] cast device received " + sent.getMediaInfo().getContentId() + " " + sent.getCustomData());
        assertEquals("1004", sent.getMediaInfo().getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, sent.getMediaInfo().getStreamType());
        // The player hands over to the cast item, whose control follows the receiver.
        playFor(() -> player.player.getMediaItem() instanceof CastMediaItem
                && player.player.presenter.getCurrentControl() instanceof LegacyTouchCastControl ? player : null);
        System.out.println("[app] player " + texts(player.getWindow().getDecorView(), new ArrayList<>()));
        // (its buttons, its Back and its time fit the window)
        View cast = player.player.presenter.getCurrentControl().getView();
        onScreen(cast.findViewById(R.id.info));
        onScreen(cast.findViewById(R.id.up_button));
        // (its Back, and the restart screen's, read Back)
        for (View up : new View[] {cast.findViewById(R.id.up_button), cast.findViewById(R.id.restart).findViewById(R.id.up_button)}) {
            assertEquals(R.drawable.face_back_button, shadowOf(((ImageView) up).getDrawable()).getCreatedFromResId());
        }
        onScreen(cast.findViewById(R.id.progress_text));
        // Its Info opens the side panel: the title on its theme's band, the programme's
        // title, the duration, the description and the row of the device's queue (its one loaded
        // item) read as drawn; Close closes the panel, and the device plays on under the cast control.
        tap(player, R.id.info);
        View side = player.findViewById(R.id.bottom_side);
        PlayerInfoView<?> info = playFor(() -> find(side, "Three winter soups.") == null ? null : find(side, PlayerInfoView.class));
        System.out.println("[app] cast Info " + texts(side, new ArrayList<>()));
        TextView row = info.list.getChildAt(info.list.getHeaderViewsCount()).findViewById(R.id.media_title);
        assertEquals("Cooking Club - Soup", row.getText().toString());
        for (TextView text : new TextView[] {info.title, info.subtitle, info.duration, info.description, row}) {
            LiveControlsTest.readsOverThePicture((TextView) onScreen(text));
        }
        find(side, "Close").performClick();
        playFor(() -> find(side, "Three winter soups.") == null ? side : null);
        assertTrue(player.player.getMediaItem() instanceof CastMediaItem && player.player.presenter.getCurrentControl() instanceof LegacyTouchCastControl
                && DeviceMediaClient.client.isPlaying());

        // The viewer takes the device back to 0:42; the session ends, and the phone goes on from there.
        playFor(() -> DeviceMediaClient.progressListeners.isEmpty() ? null : player);
        for (RemoteMediaClient.ProgressListener listener : new ArrayList<>(DeviceMediaClient.progressListeners)) {
            listener.onProgressUpdated(42_000L, sent.getMediaInfo().getStreamDuration());
        }
        DeviceSessions.end();
        AtomicLong startedAt = new AtomicLong(-1);
        playFor(() -> {
            Player<?> p = player.player.getMediaItem() instanceof ReplayMediaItem ? exoPlayer(player) : null;
            // (the first position it reports: it plays fast on the test's clock)
            if (p != null && p.getCurrentPosition() > 0) {
                startedAt.compareAndSet(-1, p.getCurrentPosition());
            }
            return startedAt.get() >= 0 ? true : null;
        });
        System.out.println("[app] cast from " + sent.getCurrentTime() + " ms, back in the phone from " + startedAt.get() + " ms");
        assertEquals("1004", ((ReplayMediaItem) player.player.getMediaItem()).media.mediaKey);
        assertTrue(startedAt.get() >= 42_000L && startedAt.get() < sent.getCurrentTime());
        // under the replay's controls
        playFor(() -> player.player.presenter.getCurrentControl() instanceof LegacyTouchClipControl ? player : null);
        // whose Back leaves the player.
        View back = playFor(() -> {
            View up = player.player.presenter.getCurrentControl().getView().findViewById(R.id.up_button);
            return up.isShown() ? up : null;
        });
        assertTrue(backArrow(back).performClick());
        playFor(() -> player.isFinishing() ? player : null);
    }

    /**
     * A live's controls (the new UI's) show the cast button, which reads Cast and
     * is a finger's touch target; a tap opens the chooser, and the live plays on; the user picks the
     * device, which receives the live as a live.
     */
    @Test
    @Config(instrumentedPackages = "cast.test.live")
    public void aLiveIsSentToTheDevice() throws Exception {
        Activity home = startToHome();
        MediaRouter.getInstance(home).addProvider(new DeviceRoute(home));
        PlayerActivity2 player = (PlayerActivity2) LiveControlsTest.openLive(home, "Channel One Live").get();
        Player<?> live = playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        View castButton = ((ViewGroup) player.findViewById(R.id.container_playingControl_cast)).getChildAt(0);
        touchTarget(readsCast(castButton));
        assertTrue(castButton.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue("a tap on Cast opens the chooser: the live is " + live.getStatus() + ", the dialog " + chooser,
                chooser != null && chooser.isShowing() && live.getStatus() == PlayerState.Status.PLAYING);

        pickDevice();

        MediaLoadRequestData sent = playFor(() -> DeviceMediaClient.received.isEmpty() ? null : DeviceMediaClient.received.get(0));
        System.out.println("[app] cast device received " + sent.getMediaInfo().getContentId() + " " + sent.getMediaInfo().getStreamType() + " " + sent.getCustomData());
        assertEquals("one-live", sent.getMediaInfo().getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, sent.getMediaInfo().getStreamType());
    }

    /** The config's "chromecastShownInCatalog" at false blocks cast, whatever the device allows. */
    @Test
    public void castIsBlockedWhenTheConfigHidesItFromTheCatalog() {
        ConfigStore config = (ConfigStore) Proxy.newProxyInstance(ConfigStore.class.getClassLoader(), new Class<?>[] {ConfigStore.class},
                (proxy, method, args) -> Maybe.just(!"chromecastShownInCatalog".equals(args[0])));
        CastFeature allowed = new CastFeature() {
            @Override
            public void start(Context context) {
            }

            @Override
            public Observable<CastRestriction> observeVisible() {
                return Observable.just(CastRestriction.Allowed.INSTANCE);
            }
        };
        assertEquals(CastRestriction.Blocked.INSTANCE, new ChromecastCatalogFeature(config, allowed).observeVisible().blockingFirst());
    }

    /** A replay whose layout item has no extra title is offered on the cast dialog by its title alone. */
    @Test
    @Config(instrumentedPackages = "cast.test.title")
    public void aReplayWithoutAnExtraTitleIsTitledByItsTitleAlone() throws Exception {
        Video video = new Video(new Images(null, null, null), new ArrayList<>(), new ArrayList<>(), new Progress("0:00", "20:00", null, null),
                new Features(true, false, null, true), 1200L, null);
        VideoItem item = new VideoItem(null, null, "video-1003", null, new ArrayList<>(), null, null, "Bread", null, null, null, video);
        assertEquals("Bread", new LayoutCastableReplay(item, "main", "video", "1003", Uri.EMPTY).getTitle());
    }
}
