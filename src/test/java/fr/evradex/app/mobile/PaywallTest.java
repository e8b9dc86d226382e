package fr.evradex.app.mobile;

import static fr.evradex.app.mobile.PlaybackTest.exoPlayer;
import static fr.evradex.app.mobile.PlaybackTest.playFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import app.base.PlayerActivity2;

import fr.evradex.app.R;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A premium video's paywall (jobs 11 and 24), from the program's start: signed in and unpaid, the
 * user taps a premium episode; its player finds the premium target of the video's products in
 * place of the play target and opens their offers. Once the store device of PremiumTest sells one
 * (only the test ends the purchase) and the backend has checked its receipt, the episode plays.
 */
public class PaywallTest extends StartedAppTest {

    @Test
    @Config(shadows = PremiumTest.StoreDevice.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$Builder")
    public void aPremiumEpisodeLeadsToItsOffersAndPlaysOnceBought() throws Exception {
        Activity home = CouponTest.signedIn();
        openTab(home, "Home");
        RecyclerView page = ProgramPageTest.openProgramme(home, "Nature Files");
        assertTrue(ProgramPageTest.scrollToTile(page, "Nature Files - Oceans").performClick());
        ActivityController<? extends Activity> player = start(waitFor(() -> shadowOf(home).getNextStartedActivity()));
        Intent offers = playFor(() -> shadowOf(player.get()).getNextStartedActivity());
        // (the request clears the player, as its flags ask)
        player.pause().stop().destroy();
        // The player hands the premium target to the home screen, as the app's launcher does.
        assertEquals("fr.m6.m6replay.feature.home.presentation.view.HomeActivity", offers.getComponent().getClassName());
        Activity paywall = start(offers).get();
        waitFor(() -> find(paywall.getWindow().getDecorView(), PremiumTest.StoreDevice.PRICE));
        System.out.println("[app] offers " + texts(paywall.getWindow().getDecorView(), new ArrayList<>()));
        tap(paywall, paywall.getString(R.string.premium_subscriptionSubscribe_action));
        waitFor(() -> PremiumTest.StoreDevice.launches > 0 ? true : null);
        // Nothing is bought until the store answers, which only the test does.
        assertNull(CouponTest.subscriptions().getSubscription("premium-monthly"));
        PremiumTest.StoreDevice.bought.addAll(PremiumTest.StoreDevice.purchase(paywall));
        PremiumTest.StoreDevice.listener.onPurchasesUpdated(PremiumTest.StoreDevice.result(BillingClient.BillingResponseCode.OK), PremiumTest.StoreDevice.bought);
        waitFor(() -> CouponTest.subscriptions().getSubscription("premium-monthly"));
        // Back on the programme's page, the episode now plays. (The test taps it on the first home
        // screen, which the request's flags would have cleared on a device.)
        assertTrue(ProgramPageTest.scrollToTile(page, "Nature Files - Oceans").performClick());
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        PlayerActivity2 bought = (PlayerActivity2) start(next).get();
        playFor(() -> {
            Player<?> p = exoPlayer(bought);
            return p != null && p.getStatus() == PlayerState.Status.PLAYING ? p : null;
        });
    }
}
