package fr.evradex.app.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import download.state.DownloadManager2;

import fr.evradex.app.R;
import fr.m6.m6replay.feature.offline.download.DownloadManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.StubBackend;
import toothpick.Toothpick;

/**
 * A protected download (job 29): the download button of a programme whose episode is protected
 * ("Kids Corner - Stories": the layout API's /download gives its DRM config, its media is a DASH
 * stream with Widevine init data) has the player's downloader prepare the stream and ask for its
 * licence (DownloadLicenseUseCase, through the device's Widevine module) with the upfront token of
 * the app's token API; the stand-in licence server refuses every licence, so the download fails and
 * no media is added.
 */
@Config(shadows = ProtectedDownloadTest.WidevineSessions.class)
public class ProtectedDownloadTest extends StartedAppTest {

    /**
     * The device's Widevine module with its sessions, which Robolectric's MediaDrm has not: a session
     * opens and makes a key request for the stream's init data, whose licence server is the app's
     * (the module names none). It holds no key and is given none here.
     */
    @Implements(MediaDrm.class)
    public static class WidevineSessions extends WidevineDevice {
        @Implementation
        protected byte[] openSession() {
            return UUID.randomUUID().toString().getBytes(StandardCharsets.US_ASCII);
        }

        @Implementation
        protected MediaDrm.KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
                HashMap<String, String> optionalParameters) {
            MediaDrm.KeyRequest request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest.class);
            ReflectionHelpers.setField(request, "mData", init);
            ReflectionHelpers.setField(request, "mDefaultUrl", "");
            ReflectionHelpers.setField(request, "mRequestType", MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL);
            return request;
        }
    }

    @Test
    public void aProtectedDownloadAsksForItsLicenceAndIsRefused() throws Exception {
        onWifi();
        Activity home = startToHome();

        // Home → "Kids Corner" → its header's download button (its protected episode).
        ProgramPageTest.openProgramme(home, "Kids Corner");
        tap(home, R.id.callToAction_jumbotron_secondary2);

        // The licence request reaches the stand-in licence server with the upfront token that the
        // app's token API gave for the episode, and is refused.
        String token = PlaybackTest.playFor(() -> StubBackend.licenceRequests.isEmpty() ? null : StubBackend.licenceRequests.get(0));
        String payload = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
        System.out.println("[app] licence request refused; its upfront token: " + payload);
        assertTrue(payload.contains("videos/2007"));

        // The download fails, and no media is added.
        DownloadManager downloads = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DownloadManager.class);
        DownloadManager.Status failed = PlaybackTest.playFor(() -> {
            DownloadManager.Status status = downloads.getStatus("2007");
            return status instanceof DownloadManager.Status.Error ? status : null;
        });
        System.out.println("[app] download of 2007: " + failed);
        DownloadManager2 media = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DownloadManager2.class);
        assertFalse(media.getDownloads().contains("2007"));
        assertNull(Toothpick.openScope(RuntimeEnvironment.getApplication())
                .getInstance(com.google.android.exoplayer2.offline.DownloadManager.class).getDownloadIndex().getDownload("2007"));

        // The button's sheet offers to retry or delete it.
        tap(home, R.id.callToAction_jumbotron_secondary2);
        android.view.View retry = waitFor(() -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing() ? null
                    : find(dialog.getWindow().getDecorView(), home.getString(R.string.offline_downloadActionRetry_action));
        });
        System.out.println("[app] sheet " + texts(retry.getRootView(), new ArrayList<>()));
    }

    /** The device is on Wi-Fi, where the app's default setting lets downloads run. */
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
}
