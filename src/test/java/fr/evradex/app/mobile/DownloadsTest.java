package fr.evradex.app.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import fr.evradex.app.R;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.media.download.VideoDownloaderService;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import toothpick.Toothpick;

/**
 * Downloads (job 29): the download button of a
 * programme's page (its header's, for the programme's first episode that anyone may download)
 * saves the episode's entry and has the player's downloader fetch its media, which the device's
 * download service (the app's VideoDownloaderService, run here as Android runs a started service)
 * brings in from the backend; the account page's "Downloads" then lists it.
 */
public class DownloadsTest extends StartedAppTest {

    private static ServiceController<VideoDownloaderService> service;
    private static int startId;

    @Test
    public void aVideoDownloadsAndShowsInTheDownloads() throws Exception {
        onWifi();
        Activity home = startToHome();

        // Home → "Cooking Club" → its header's download button.
        RecyclerView homeList = waitFor(() -> find(home.getWindow().getDecorView(), RecyclerView.class));
        assertTrue(ProgramPageTest.scrollToTile(homeList, "Cooking Club").performClick());
        waitFor(() -> {
            RecyclerView list = find(home.getWindow().getDecorView(), RecyclerView.class);
            return list != homeList ? list : null;
        });
        tap(home, R.id.callToAction_jumbotron_secondary2);

        // The media comes in: the episode's download is ready.
        DownloadManager downloads = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DownloadManager.class);
        DownloadManager.Status ready = waitFor(() -> {
            runStartedServices();
            DownloadManager.Status status = downloads.getStatus("1003");
            return status instanceof DownloadManager.Status.Ready ? status : null;
        });
        System.out.println("[app] download of 1003: " + ready);

        // The account page's "Downloads" lists it.
        openTab(home, "Account");
        tap(home, "Downloads");
        waitFor(() -> find(home.getWindow().getDecorView(), "Cooking Club"));
        System.out.println("[app] downloads " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
    }

    /**
     * The device is on Wi-Fi (Robolectric's default network is a metered mobile one), where the
     * app's default setting lets downloads run.
     */
    private static void onWifi() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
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
