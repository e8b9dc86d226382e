package fr.evradex.app.mobile;

import static fr.evradex.app.mobile.PlaybackTest.exoPlayer;
import static fr.evradex.app.mobile.PlaybackTest.playFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.PlayerActivity2;

import fr.evradex.app.R;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account's devices (jobs 11 and 28), from the program's start: signed in, while two other
 * devices of the account watch (as many as its concurrent streams), the programme's episodes are
 * locked by the backend until a device is revoked; the revoke confirmation names its buttons,
 * revokes the device at the devices API and goes on to the episode, or quits. A view that the
 * heartbeat finds past the limit shows the player's limit error. The app keeps process-wide
 * state: each test has a sandbox of its own (a configuration of its own, as in AccountTest).
 */
public class DevicesTest extends StartedAppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "devices.test.revoke")
    public void revokingADeviceOpensTheLockedEpisode() throws Exception {
        Activity home = CouponTest.signedIn();
        watchElsewhere("tv", "tablet");
        Dialog dialog = openLockedEpisode(home);
        List<String> shown = texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("[app] revoke " + shown);
        assertTrue(shown.contains(home.getString(R.string.devicesManagementCenter_revokeDeviceConfirmationButton_action)));
        assertTrue(shown.contains(home.getString(R.string.all_cancel)));
        // Both buttons show whole (native graphics: the words wrap as a device wraps them): 48 dp
        // high, inside the dialog's window.
        for (int button : new int[] {R.string.devicesManagementCenter_revokeDeviceConfirmationButton_action, R.string.all_cancel}) {
            View view = onScreen(find(dialog.getWindow().getDecorView(), home.getString(button)));
            assertTrue(view + " is " + view.getHeight() + " px high", view.getHeight() >= 48 * view.getResources().getDisplayMetrics().density);
        }

        // Confirmed, the first device is revoked and the app goes on to the episode (the home screen
        // takes the request, as the app's launcher hands every request to it), which plays within
        // the limit.
        tap(dialog, home.getString(R.string.devicesManagementCenter_revokeDeviceConfirmationButton_action));
        Activity relaunched = start(waitFor(() -> shadowOf(home).getNextStartedActivity())).get();
        Intent next = waitFor(() -> shadowOf(relaunched).getNextStartedActivity());
        assertEquals("fr.m6.m6replay.media.PlayerActivity", next.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertEquals(home.getString(R.string.devicesManagementCenter_revokeDeviceSuccess_message, "Device tv"), ShadowToast.getTextOfLatestToast());
        PlayerActivity2 player = (PlayerActivity2) start(next).get();
        playFor(() -> {
            Player<?> p = exoPlayer(player);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
        assertFalse(limitShown(player));
    }

    @Test
    @Config(instrumentedPackages = "devices.test.cancel")
    public void cancellingKeepsTheDeviceAndOpensNothing() throws Exception {
        Activity home = CouponTest.signedIn();
        watchElsewhere("tv", "tablet");
        Dialog dialog = openLockedEpisode(home);
        tap(dialog, home.getString(R.string.all_cancel));
        waitFor(() -> dialog.isShowing() ? null : true);
        // Nothing is revoked or opened, and the programme's page stays.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(find(home.getWindow().getDecorView(), "Nature Files - Wolves") != null);
    }

    @Test
    @Config(instrumentedPackages = "devices.test.gone")
    public void aDeviceAlreadyRevokedIsAnErrorAndTheDialogStays() throws Exception {
        Activity home = CouponTest.signedIn();
        watchElsewhere("tv", "tablet");
        Dialog dialog = openLockedEpisode(home);
        // Meanwhile the account revokes that device elsewhere: the devices API no longer knows it.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:8089/devices/customers/Evradex/platforms/mobile/devices/revoke").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("X-Auth-gigya-uid", MySubscriptionsTest.uid());
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"deviceId\":\"tv\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(204, connection.getResponseCode());

        tap(dialog, home.getString(R.string.devicesManagementCenter_revokeDeviceConfirmationButton_action));
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
            Thread.sleep(50);
        }
        System.out.println("[app] revoke refused " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()) + " " + ShadowToast.getTextOfLatestToast());
        // The devices API's refusal shows as the form's own error message, nothing is opened and the dialog stays.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.devicesManagementCenter_revokeDeviceError_message, "Device tv"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(instrumentedPackages = "devices.test.limit")
    public void aViewPastTheLimitShowsThePlayersLimitError() throws Exception {
        Activity home = CouponTest.signedIn();
        // The page is open before the account's other devices start watching: its tiles are free.
        RecyclerView page = openProgram(home);
        watchElsewhere("tv", "tablet");
        assertTrue(ProgramPageTest.scrollToTile(page, "Nature Files - Wolves").performClick());
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        PlayerActivity2 player = (PlayerActivity2) start(next).get();
        // The player's view is the third of the account's: the heartbeat refuses it.
        playFor(() -> limitShown(player) ? true : null);
        System.out.println("[app] player " + texts(player.getWindow().getDecorView(), new ArrayList<>()));
    }

    private static boolean limitShown(Activity player) {
        return find(player.getWindow().getDecorView(), player.getString(R.string.player_concurrentStreamsLimitReachedError_title)) != null;
    }

    /** Taps what shows that text in the dialog. */
    private static void tap(Dialog dialog, String text) throws InterruptedException {
        View view = waitFor(() -> find(dialog.getWindow().getDecorView(), text));
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /** Home → Nature Files: the programme's page. */
    private static RecyclerView openProgram(Activity home) throws InterruptedException {
        openTab(home, "Home");
        return ProgramPageTest.openProgramme(home, "Nature Files");
    }

    /** The programme's first episode, whose tile the backend locked: the revoke dialog. */
    private static Dialog openLockedEpisode(Activity home) throws InterruptedException {
        assertTrue(ProgramPageTest.scrollToTile(openProgram(home), "Nature Files - Wolves").performClick());
        return waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.containerView_revokeDeviceConfirmation_form) != null ? dialog : null;
        });
    }

    /** The account's other devices report a view each to the heartbeat server, as they play. */
    private static void watchElsewhere(String... devices) throws Exception {
        for (String device : devices) {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://127.0.0.1:8089/heartbeat/platforms/mobile/notify/view").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"uid\":\"" + MySubscriptionsTest.uid() + "\",\"uidType\":\"account\",\"sessionId\":\"" + device
                        + "\",\"videoId\":\"2001\",\"position\":10}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, connection.getResponseCode());
        }
    }
}
