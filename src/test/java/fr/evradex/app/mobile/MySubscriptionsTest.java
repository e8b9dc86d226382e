package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.authentication.model.AuthenticationUserInfoBase;
import app.premium.subscription.AuthenticationRepository;

import fr.evradex.app.R;
import toothpick.Toothpick;

/**
 * My subscriptions (job 26), from the start: signed in, the account page's My subscriptions entry
 * lists the account's subscriptions and the offers it can still subscribe to.
 */
public class MySubscriptionsTest extends StartedAppTest {

    // The store device of PremiumTest sells the monthly offer, so it is one to subscribe to (an
    // offer that can't be subscribed to isn't listed). A package of its own gives the test a sandbox
    // of its own, as the app starts once in each.
    @Test
    @Config(shadows = PremiumTest.StoreDevice.class, instrumentedPackages = {"com.android.billingclient.api.BillingClient$Builder", "my.subscriptions.test.list"})
    public void theAccountsSubscriptionIsListed() throws Exception {
        Activity home = CouponTest.signedIn();
        PremiumTest.StoreDevice.bought.clear();
        // The account holds a subscription: a coupon it redeemed (on another device).
        redeem(uid(), "WELCOME30");

        tap(home, "My subscriptions");
        View list = shown(home, R.id.frameLayout_subscriptions_container);
        View current = waitFor(() -> {
            View subscribed = list.findViewById(R.id.subscriptions_container);
            return subscribed != null && find(subscribed, "Premium pass") != null ? subscribed : null;
        });
        System.out.println("[app] my subscriptions " + texts(list, new ArrayList<>()));
        // The subscription, which the coupon's store manages, has nothing to subscribe to.
        List<String> subscribed = texts(current, new ArrayList<>());
        assertTrue(subscribed.contains(home.getString(R.string.settings_subscriptionsStoreUnknown_message)));
        assertFalse(subscribed.contains(home.getString(R.string.premium_subscriptionSubscribe_action)));
        // The offer the store sells is still to subscribe to; the one the account holds is listed
        // once, under its subscriptions.
        List<String> available = texts(list.findViewById(R.id.availableOffers_container), new ArrayList<>());
        assertTrue(available.contains("Premium"));
        assertFalse(available.contains("Premium pass"));
        // Its price and period have one "/" between them.
        assertTrue(available.contains("€4.99/month"));
        assertTrue(available.contains(home.getString(R.string.premium_subscriptionSubscribe_action)));
        // Each title stands above its own list, one under the other, as wide as the screen's list.
        View yours = onScreen(list.findViewById(R.id.textView_currentSubscriptions_title));
        View others = list.findViewById(R.id.textView_availableOffers_title);
        View offers = list.findViewById(R.id.availableOffers_container);
        // The held offer's card shows its lines one under the other.
        View name = onScreen(find(current, "Premium pass"));
        assertTrue(name.getBottom() <= find(current, "€0.00").getTop());
        assertTrue(yours.getBottom() <= current.getTop() && current.getBottom() <= others.getTop() && others.getBottom() <= offers.getTop());
        for (View view : new View[] {current, others, offers}) {
            assertEquals(yours.getWidth(), view.getWidth());
            assertTrue(view.getHeight() > 0);
        }
        // The store here holds no purchase: there is nothing to restore.
        assertFalse(home.findViewById(R.id.button_settingsSubscriptions_retrieve).isShown());
    }

    // Only the client's builder is instrumented, as in PremiumTest.
    @Test
    @Config(shadows = PremiumTest.StoreDevice.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$Builder")
    public void aPurchaseTheStoreHoldsIsRestored() throws Exception {
        Activity home = CouponTest.signedIn();
        // The store holds a purchase of the monthly offer that the account doesn't have.
        PremiumTest.StoreDevice.bought.addAll(PremiumTest.StoreDevice.purchase(home));

        tap(home, "My subscriptions");
        tap(home, R.id.button_settingsSubscriptions_retrieve);
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        // Its receipt goes to the backend, which subscribes the account.
        waitFor(() -> find(dialog.getWindow().getDecorView(), home.getString(R.string.settings_subscriptionsRetrieveSuccess_message_android)));
        System.out.println("[app] restore " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        assertTrue(CouponTest.subscriptions().getSubscription("premium-monthly") != null);

        // Closed, the dialog leaves the list with the restored subscription.
        assertTrue(dialog.findViewById(R.id.button2).performClick());
        View list = shown(home, R.id.frameLayout_subscriptions_container);
        waitFor(() -> {
            View subscribed = list.findViewById(R.id.subscriptions_container);
            return subscribed != null && find(subscribed, "Premium") != null ? subscribed : null;
        });
        System.out.println("[app] my subscriptions " + texts(list, new ArrayList<>()));
        assertFalse(home.findViewById(R.id.button_settingsSubscriptions_retrieve).isShown());
        // The restored offer is listed once, under the subscriptions.
        assertFalse(texts(list.findViewById(R.id.availableOffers_container), new ArrayList<>()).contains("Premium"));
    }

    /** The signed-in account's id on the premium API. */
    public static String uid() {
        return ((AuthenticationUserInfoBase) Toothpick.openScope(RuntimeEnvironment.getApplication())
                .getInstance(AuthenticationRepository.class).getUserInfo()).getUid();
    }

    /** Redeems a coupon of the backend for the account, as the coupon API's clients do. */
    public static void redeem(String uid, String code) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:8089/coupon/customers/stub/platforms/mobile/users/" + uid + "/coupons").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("code=" + code).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
