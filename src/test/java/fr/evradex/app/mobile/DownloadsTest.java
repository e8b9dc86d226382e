package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.PlayerActivity2;
import app.content.ContentInfo;
import app.player.overlay.PlayerOverlay;

import com.google.android.exoplayer2.upstream.cache.Cache;

import download.state.DownloadManager2;

import fr.evradex.app.R;
import fr.evradex.app.mobile.v4.V4PlayTest;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.component.LocalExoPlayerComponent;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.media.download.VideoDownloaderService;
import fr.m6.tornado.molecule.ExtendedSwitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import storage.StorageDatabase;
import toothpick.Toothpick;

/**
 * Downloads (job 29): the download button of a
 * programme's page (its header's, for the programme's first episode that anyone may download)
 * saves the episode's entry and has the player's downloader fetch its media, which the device's
 * download service (the app's VideoDownloaderService, run here as Android runs a started service)
 * brings in from the backend; the account page's "Downloads" then lists its programme, whose
 * downloaded videos list the episode, and the episode's tap plays the downloaded copy (the player's
 * OfflineExoPlayer, with no further request for the media). The button's Delete then removes it
 * from the downloader and the list. While it runs, its button's bar shows how far it has
 * come, Pause and Resume carry it on, and Cancel, on a running or paused one, brings back Download.
 * A programme's downloaded videos' Delete all deletes that programme's downloads alone.
 */
public class DownloadsTest extends StartedAppTest {

    private static ServiceController<VideoDownloaderService> service;
    private static int startId;

    @Test
    @Config(instrumentedPackages = "downloads.test.empty")
    public void anEmptyDownloadsListShowsItsMessageAlone() throws Exception {
        Activity home = startToHome();
        openTab(home, "Account");
        tap(home, "Downloads");

        // The alert shows the message the list gives it, and none of its actions.
        assertEquals(Arrays.asList(home.getString(R.string.localMedia_programList_emptyLabel)),
                texts(shown(home, R.id.alertView_localMedia_programList), new ArrayList<>()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVideoDownloadsAndShowsInTheDownloads() throws Exception {
        onWifi();
        Activity home = startToHome();

        // Home → "Cooking Club" → its header's download button, which reads Download, 48 dp high at least.
        ProgramPageTest.openProgramme(home, "Cooking Club");
        touchTarget(shown(home, R.id.callToAction_jumbotron_secondary2));
        assertEquals("face_download", downloadFace(home));
        assertEquals("no bar drawn before the download", 0, barPercent(home));
        // (the media's halves come 4 and 8 s late, so the download runs a while)
        System.setProperty("stub.heldHalf GET /media/videos/1003\\.wav", "4000");
        tap(home, R.id.callToAction_jumbotron_secondary2);
        // Until the download service runs, it reads Preparing.
        assertEquals("face_preparing", waitFor(() -> "face_download".equals(downloadFace(home)) ? null : downloadFace(home)));

        // While it runs, the button's white bar under its word reaches as far as the download has come.
        DownloadManager downloads = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DownloadManager.class);
        DownloadManager.Status.Downloading running = waitFor(() -> {
            runStartedServices();
            barPercent(home); // (as the screen draws it all along)
            DownloadManager.Status status = downloads.getStatus("1003");
            return status instanceof DownloadManager.Status.Downloading && ((DownloadManager.Status.Downloading) status).getProgress() > 0
                    ? (DownloadManager.Status.Downloading) status : null;
        });
        assertEquals("bar drawn at " + running, running.getProgress(), waitFor(() -> barPercent(home)), 5);
        // Pause download, then Resume download, carries it on to the end.
        tap(home, R.id.callToAction_jumbotron_secondary2);
        tapInSheet(home.getString(R.string.offline_downloadActionPause_action));
        waitFor(() -> {
            runStartedServices();
            return "face_paused".equals(downloadFace(home)) ? true : null;
        });
        tap(home, R.id.callToAction_jumbotron_secondary2);
        tapInSheet(home.getString(R.string.offline_downloadActionResume_action));

        // The media comes in: the episode's download is ready.
        DownloadManager.Status ready = waitFor(() -> {
            runStartedServices();
            DownloadManager.Status status = downloads.getStatus("1003");
            return status instanceof DownloadManager.Status.Ready ? status : null;
        });
        System.out.println("[app] download of 1003: " + ready);
        // Once it is ready, the button reads Downloaded.
        assertEquals("face_downloaded", waitFor(() -> Arrays.asList("face_preparing", "face_downloading").contains(downloadFace(home)) ? null : downloadFace(home)));

        // The account page's "Downloads" lists its programme, whose downloaded videos list the episode.
        openTab(home, "Account");
        tap(home, "Downloads");
        tap(home, "Cooking Club");
        waitFor(() -> find(home.getWindow().getDecorView(), "Cooking Club - Bread"));
        System.out.println("[app] downloaded videos " + texts(home.getWindow().getDecorView(), new ArrayList<>()));

        // The episode's tap plays it.
        playsTheDownload(home, "Cooking Club - Bread");

        // The programme page's download button offers Delete, which removes the download: its status
        // ends, and the downloads list no longer shows it.
        openTab(home, "Home");
        tap(home, R.id.callToAction_jumbotron_secondary2);
        tapInSheet(home.getString(R.string.offline_downloadActionDelete_action));
        DownloadManager2 media = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DownloadManager2.class);
        waitFor(() -> {
            runStartedServices();
            return downloads.getStatus("1003") == DownloadManager.Status.Stopped.INSTANCE && !media.getDownloads().contains("1003") ? true : null;
        });
        openTab(home, "Account");
        tap(home, "Downloads");
        waitFor(() -> find(home.getWindow().getDecorView(), home.getString(R.string.localMedia_programList_emptyLabel)));
        System.out.println("[app] downloads after Delete " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
    }

    @Test
    @Config(instrumentedPackages = "downloads.test.deleteall")
    public void aProgrammesDownloadedVideosAreDeletedAllAtOnce() throws Exception {
        onWifi();
        Activity home = startToHome();
        DownloadManager downloads = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DownloadManager.class);
        DownloadManager2 media = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DownloadManager2.class);
        // "Cooking Club"'s and "Nature Files"' download buttons (episodes 1003 and 2001) run to Downloaded.
        for (String programme : Arrays.asList("Cooking Club", "Nature Files")) {
            openTab(home, "Home");
            ProgramPageTest.openProgramme(home, programme);
            tap(home, R.id.callToAction_jumbotron_secondary2);
            waitFor(() -> {
                runStartedServices();
                return "face_downloaded".equals(downloadFace(home)) ? true : null;
            });
        }

        // "Nature Files"' downloaded videos show Delete all, worded, 48 dp high, inside the toolbar.
        openTab(home, "Account");
        tap(home, "Downloads");
        tap(home, "Nature Files");
        waitFor(() -> find(home.getWindow().getDecorView(), "Nature Files - Wolves"));
        View toolbar = shown(home, R.id.toolbar_localMedia_parent);
        View deleteAll = find(toolbar, home.getString(R.string.localMedia_videoListRemoveAll_action));
        assertNotNull("the toolbar shows " + texts(toolbar, new ArrayList<>()), deleteAll);
        readable((TextView) touchTarget(deleteAll));
        V4PlayTest.inside(toolbar, deleteAll);

        // Its tap deletes the programme's download: Stopped, its media, files and saved entry gone.
        assertTrue(deleteAll.performClick());
        waitFor(() -> {
            runStartedServices();
            return downloads.getStatus("2001") == DownloadManager.Status.Stopped.INSTANCE && !media.getDownloads().contains("2001") ? true : null;
        });
        Cache files = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(Cache.class);
        assertFalse(files.getKeys().toString(), files.getKeys().stream().anyMatch(key -> key.contains("/2001.")));
        StorageDatabase saved = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(StorageDatabase.class);
        assertNull(saved.getProgram("program-201"));
        assertEquals("1003", saved.getAllLists().stream().map(ContentInfo::getContentId).collect(Collectors.joining(",")));

        // Back on the Downloads page, "Cooking Club" alone is listed, and its download still plays offline.
        assertTrue(find(toolbar, ImageButton.class).performClick());
        waitFor(() -> find(home.getWindow().getDecorView(), "Cooking Club"));
        assertNull(find(home.getWindow().getDecorView(), "Nature Files"));
        assertTrue(downloads.getStatus("1003") instanceof DownloadManager.Status.Ready);
        tap(home, "Cooking Club");
        playsTheDownload(home, "Cooking Club - Bread");
    }

    @Test
    @Config(instrumentedPackages = "downloads.test.cancel")
    public void aCancelledDownloadReadsDownloadAgain() throws Exception {
        onWifi();
        Activity home = startToHome();
        ProgramPageTest.openProgramme(home, "Cooking Club");
        DownloadManager downloads = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DownloadManager.class);
        DownloadManager2 media = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DownloadManager2.class);
        // Cancel download, on a running download and then on a paused one (its media's halves come 4 and 8 s late).
        for (String face : Arrays.asList("face_downloading", "face_paused")) {
            System.setProperty("stub.heldHalf GET /media/videos/1003\\.wav", "4000");
            tap(home, R.id.callToAction_jumbotron_secondary2);
            waitFor(() -> {
                runStartedServices();
                return "face_downloading".equals(downloadFace(home)) ? true : null;
            });
            if (face.equals("face_paused")) {
                tap(home, R.id.callToAction_jumbotron_secondary2);
                tapInSheet(home.getString(R.string.offline_downloadActionPause_action));
                waitFor(() -> {
                    runStartedServices();
                    return face.equals(downloadFace(home)) ? true : null;
                });
            }
            tap(home, R.id.callToAction_jumbotron_secondary2);
            tapInSheet(home.getString(R.string.offline_downloadActionCancelDownload_action));
            // Once the downloader has dropped it, the button reads Download again.
            DownloadManager.Status cancelled = waitFor(() -> {
                runStartedServices();
                DownloadManager.Status status = downloads.getStatus("1003");
                return media.getDownloads().contains("1003") || status == DownloadManager.Status.NotDownloaded.INSTANCE ? null : status;
            });
            assertEquals("cancelled from " + face, "face_download", waitFor(() -> downloadFace(home)));
            assertEquals(DownloadManager.Status.Stopped.INSTANCE, cancelled);
        }
        // Nothing stays in the Downloads page.
        openTab(home, "Account");
        tap(home, "Downloads");
        waitFor(() -> find(home.getWindow().getDecorView(), home.getString(R.string.localMedia_programList_emptyLabel)));
    }

    @Test
    @Config(instrumentedPackages = "downloads.test.network")
    public void theNetworkSettingDecidesWhetherDownloadsWaitForWifi() throws Exception {
        onNetwork(ConnectivityManager.TYPE_MOBILE, NetworkCapabilities.TRANSPORT_CELLULAR, false);
        Activity home = startToHome();
        // The device settings' download switch says what it does; it is off at first.
        ExtendedSwitch allNetworks = downloadSwitch(home);
        assertEquals(home.getString(R.string.deviceSettings_downloadNetwork_title), allNetworks.getTitle().toString());
        assertFalse(allNetworks.isChecked());

        // On mobile data, "Cooking Club"'s download waits for Wi-Fi, which its sheet says.
        openTab(home, "Home");
        RecyclerView homeList = waitFor(() -> find(home.getWindow().getDecorView(), RecyclerView.class));
        assertTrue(ProgramPageTest.scrollToTile(homeList, "Cooking Club").performClick());
        tap(home, R.id.callToAction_jumbotron_secondary2);
        DownloadManager downloads = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DownloadManager.class);
        waitFor(() -> {
            runStartedServices();
            return downloads.getStatus("1003") instanceof DownloadManager.Status.Queued ? true : null;
        });
        assertEquals(DownloadManager.Status.Queued.QueueReason.Postponed.INSTANCE, ((DownloadManager.Status.Queued) downloads.getStatus("1003")).getReason());
        tap(home, R.id.callToAction_jumbotron_secondary2);
        android.app.Dialog sheet = waitFor(() -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(),
                    home.getString(R.string.offline_downloadStatusQueuedReasonUnmeteredNetworkRequired_message)) != null ? dialog : null;
        });
        System.out.println("[app] sheet " + texts(sheet.getWindow().getDecorView(), new ArrayList<>()));
        sheet.dismiss();

        // Switched on, the download runs on mobile data.
        ExtendedSwitch switched = downloadSwitch(home);
        switched.findViewById(R.id.switch_extendedSwitch).performClick();
        assertTrue(switched.isChecked());
        waitFor(() -> {
            runStartedServices();
            return downloads.getStatus("1003") instanceof DownloadManager.Status.Ready ? true : null;
        });
    }

    /** Account → Settings → Device settings: its download network switch. */
    private static ExtendedSwitch downloadSwitch(Activity home) throws InterruptedException {
        openTab(home, "Account");
        // (the account tab shows its list, or the device settings it showed last)
        View shown = waitFor(() -> {
            View view = home.findViewById(R.id.switch_deviceSettings_downloadNetwork);
            return view != null && view.isShown() ? view : find(home.getWindow().getDecorView(), "Settings");
        });
        if (!(shown instanceof ExtendedSwitch)) {
            tap(home, "Settings");
            tap(home, "Device settings");
        }
        ExtendedSwitch view = (ExtendedSwitch) shown(home, R.id.switch_deviceSettings_downloadNetwork);
        System.out.println("[app] device settings " + texts(view.getRootView(), new ArrayList<>()));
        return view;
    }

    /** How far along the download button's face its white bar reaches, in percent of the face's width. */
    private static int barPercent(Activity home) {
        View icon = home.getWindow().getDecorView().findViewById(R.id.callToAction_jumbotron_secondary2).findViewById(R.id.imageView_callToAction_icon);
        Bitmap face = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(face));
        int white = 0;
        for (int x = 0; x < face.getWidth(); x++) {
            white += face.getPixel(x, face.getHeight() * 23 / 24) == Color.WHITE ? 1 : 0;
        }
        return white * 100 / face.getWidth();
    }

    /** The word that the programme page's download button shows (face_download reads "Download"). */
    private static String downloadFace(Activity home) {
        View button = home.getWindow().getDecorView().findViewById(R.id.callToAction_jumbotron_secondary2);
        try {
            return LiveTest.face(button.findViewById(R.id.imageView_callToAction_icon));
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The episode's tap, on a programme's downloaded videos, plays its downloaded copy (a second of
     * media) through, with no further request for it.
     */
    private static void playsTheDownload(Activity home, String episode) throws Exception {
        tap(home, episode);
        ActivityController<? extends Activity> playerScreen = start(waitFor(() -> shadowOf(home).getNextStartedActivity()));
        PlayerActivity2 player = (PlayerActivity2) playerScreen.get();
        long played = PlaybackTest.playFor(() -> {
            MediaController controller = player.player == null ? null : player.player.presenter;
            PlayerOverlay<?> overlay = controller == null ? null : controller.findOverlay(LocalExoPlayerComponent.class);
            Player<?> p = overlay == null ? null : overlay.getPlayer();
            return p != null && p.getCurrentPosition() >= 1000 ? p.getCurrentPosition() : null;
        });
        System.out.println("[app] " + player.player.presenter.findOverlay(LocalExoPlayerComponent.class).getPlayer().getClass().getName()
                + " played the download to " + played + " ms");
        playerScreen.pause().stop().destroy();
    }

    /** Taps the button of that label in the bottom sheet that shows. */
    private static void tapInSheet(String label) throws InterruptedException {
        android.view.View button = waitFor(() -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), label);
        });
        System.out.println("[app] sheet " + texts(button.getRootView(), new ArrayList<>()));
        assertTrue(button.performClick());
    }

    /**
     * The device is on Wi-Fi (Robolectric's default network is a metered mobile one), where the
     * app's default setting lets downloads run.
     */
    private static void onWifi() {
        onNetwork(ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI, true);
    }

    /** The device's network: connected, of that type and transport, metered or not. */
    private static void onNetwork(int type, int transport, boolean unmetered) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (unmetered) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Android runs the services the app starts: the download service takes each start in turn. */
    private static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(VideoDownloaderService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }
}
