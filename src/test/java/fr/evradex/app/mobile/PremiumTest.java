package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.network.GigyaError;
import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;

import app.account.AccountRepository;
import fr.evradex.app.R;
import subscription.SubscriptionRepository2;
import toothpick.Toothpick;

/**
 * Subscribing to a premium offer (job 24), from the start: the account page's premium entry opens
 * the offers the backend sells, and choosing one goes to the store. Here the store is the served
 * billing client, which finds no Play Store on this machine; on a device whose store sells the
 * offer (the second test), only the test ends the purchase.
 */
public class PremiumTest extends StartedAppTest {

    @Test
    public void theOffersShowAndChoosingOneLeavesTheUserUnpaid() throws Exception {
        Activity home = startToHome();
        openPremium(home);

        // The backend's offer for the premium products, at its own price: the store (the served
        // billing client, which answers that billing is unavailable) gave no product.
        waitFor(() -> find(home.getWindow().getDecorView(), "€4.99"));
        List<String> offers = texts(home.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("[app] offers " + offers);
        assertTrue(offers.contains("/month"));
        // The card reads "Premium - €4.99/month" on one line: the price and period follow the title.
        View title = onScreen(home.findViewById(R.id.textView_offers_title));
        View price = onScreen(home.findViewById(R.id.textView_offers_renewPrice));
        View period = onScreen(home.findViewById(R.id.textView_offers_renewPeriod));
        assertEquals("Premium - ", ((TextView) title).getText().toString());
        assertEquals(title.getBottom(), price.getBottom());
        assertEquals(title.getRight(), price.getLeft());
        assertEquals(price.getRight(), period.getLeft());
        // Scrolled, the cards pass under the toolbar, whose background is the page's own, solid.
        View toolbar = home.findViewById(R.id.frameLayout_animatedToolbar_toolbarBackground);
        assertNotNull(toolbar.getBackground());
        assertEquals(behind((View) toolbar.getParent()), behind(toolbar));

        // Choosing it: without the store's product the app can't start a purchase and says so.
        tap(home, home.getString(R.string.premium_subscriptionSubscribe_action));
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        List<String> shown = texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("[app] dialog " + shown);
        assertTrue(shown.contains(home.getString(R.string.premium_loadingSubscriptionError_message)));

        // Leaving the offers for another tab of the account page brings the bottom bar back, and
        // the account page keeps it after Home.
        assertTrue(find(dialog.getWindow().getDecorView(), "OK").performClick());
        tap(home, "Settings");
        onScreen(shown(home, R.id.bottomNavigation_home));
        openTab(home, "Home");
        openTab(home, "Account");
        waitFor(() -> find(home.getWindow().getDecorView(), "Device settings"));
        onScreen(shown(home, R.id.bottomNavigation_home));
    }

    // Only the client's builder is instrumented: Robolectric fails on the library's other classes.
    @Test
    @Config(shadows = StoreDevice.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$Builder")
    public void aPurchaseTheStoreConfirmsIsCheckedAndSubscribesTheUser() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        // The user logs in on the account page (the receipt is checked for an account).
        NavigationBarView bar = waitFor(() -> find(home.getWindow().getDecorView(), NavigationBarView.class));
        bar.setSelectedItemId(bar.getMenu().getItem(4).getItemId());
        ((TextView) waitFor(() -> home.findViewById(R.id.email))).setText(email);
        ((TextView) home.findViewById(R.id.password)).setText("secret123");
        assertTrue(home.findViewById(R.id.site_login).performClick());
        waitFor(() -> session().isLoggedIn() ? true : null);

        // The offer at the store's price.
        tap(home, "Premium");
        waitFor(() -> find(home.getWindow().getDecorView(), StoreDevice.PRICE));
        tap(home, home.getString(R.string.premium_subscriptionSubscribe_action));
        waitFor(() -> StoreDevice.launches > 0 ? true : null);
        // The store's purchase screen is open: nothing is bought until the store answers.
        assertNull(subscriptions().getSubscription("premium-monthly"));

        StoreDevice.bought.addAll(StoreDevice.purchase(home));
        StoreDevice.listener.onPurchasesUpdated(StoreDevice.result(BillingClient.BillingResponseCode.OK), StoreDevice.bought);
        // The app checks the receipt with the backend, which records the subscription, and reloads
        // the user's subscriptions and products.
        waitFor(() -> subscriptions().getSubscription("premium-monthly"));
        assertTrue(subscriptions().getProducts().stream().anyMatch(product -> "premium".equals(product.getCode())));

        // The confirmation shows its generic success panel, and no other panel's words.
        shown(home, R.id.button_prileLorFragment_genericAccess);
        View screen = home.getWindow().getDecorView();
        // Its "Start watching" is a button, drawn on a background of its own (plain text before).
        View access = screen.findViewById(R.id.button_prileLorFragment_genericAccess);
        assertTrue(access instanceof Button);
        assertNotNull(access.getBackground());
        System.out.println("[app] confirmation " + texts(screen, new ArrayList<>()));
        for (int other : new int[] {R.id.button_prileLorFragment_notLoggedAction, R.id.button_prileLorFragment_specificAccess, R.id.button_prileLorFragment_errorRetry}) {
            assertFalse(screen.findViewById(other).isShown());
        }
        // Its "Start watching" leaves the flow for the content.
        leftForTheContent(home, R.id.button_prileLorFragment_genericAccess);
    }

    // The store holds a purchase of the offer that the account lacks (made on this device under
    // another account): the offer's action asks to move it to the account, and Continue does so.
    // (a package of its own gives the test a sandbox of its own, as the app starts once in each)
    @Test
    @Config(shadows = StoreDevice.class, instrumentedPackages = {"com.android.billingclient.api.BillingClient$Builder", "premium.test.transfer"})
    public void continueMovesTheStoresPurchaseToTheAccount() throws Exception {
        Activity home = CouponTest.signedIn();
        StoreDevice.bought.clear();
        StoreDevice.bought.addAll(StoreDevice.purchase(home));
        tap(home, "Premium");
        waitFor(() -> find(home.getWindow().getDecorView(), StoreDevice.PRICE));
        System.out.println("[app] offers " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
        tap(home, R.id.button_offers_subscribe);
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        List<String> shown = texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("[app] dialog " + shown);
        assertTrue(shown.contains(home.getString(R.string.settings_subscriptionsTransfer_title)));
        assertNull(subscriptions().getSubscription("premium-monthly"));
        // Continue (the positive button) goes on with the offer: the store's receipt is checked,
        // and the account holds the offer.
        assertTrue(dialog.findViewById(android.R.id.button1).performClick());
        waitFor(() -> subscriptions().getSubscription("premium-monthly"));
    }

    /**
     * A device whose store sells the offers' products: it connects, lists them and opens its
     * purchase screen; how a purchase ends only the test says, through the app's listener.
     */
    @Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
    public static class StoreDevice {
        static final String SKU = "stub.premium.monthly";
        static final String PRICE = "€3.99";
        static PurchasesUpdatedListener listener;
        static int launches;
        /** The purchases the store holds: those the test made. */
        static final List<Purchase> bought = new ArrayList<>();

        @RealObject
        private BillingClient.Builder builder;

        @Implementation
        protected BillingClient.Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return builder;
        }

        @Implementation
        protected BillingClient build() {
            return new Store();
        }

        static BillingResult result(int code) {
            return BillingResult.newBuilder().setResponseCode(code).build();
        }

        static List<Purchase> purchase(Activity activity) throws JSONException {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(new Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"" + activity.getPackageName()
                    + "\",\"productId\":\"" + SKU + "\",\"purchaseTime\":" + System.currentTimeMillis()
                    + ",\"purchaseState\":0,\"purchaseToken\":\"token-0001\",\"autoRenewing\":true,\"acknowledged\":false}", "signature"));
            return purchases;
        }
    }

    private static final class Store extends BillingClient {
        private static final BillingResult OK = StoreDevice.result(BillingResponseCode.OK);

        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public boolean isReady() { return true; }
        @Override public BillingResult isFeatureSupported(String feature) { return OK; }
        @Override public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(OK); }
        @Override public void endConnection() { }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                try {
                    details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + params.getSkuType()
                            + "\",\"price\":\"" + StoreDevice.PRICE + "\",\"price_amount_micros\":3990000,\"price_currency_code\":\"EUR\","
                            + "\"title\":\"Premium\",\"subscriptionPeriod\":\"P1M\"}"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            l.onSkuDetailsResponse(OK, details);
        }

        @Override public Purchase.PurchasesResult queryPurchases(String type) { return new Purchase.PurchasesResult(OK, bought(type)); }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { l.onQueryPurchasesResponse(OK, bought(type)); }

        /** The store's subscriptions are all its purchases (it sells nothing else). */
        private static List<Purchase> bought(String type) {
            return SkuType.SUBS.equals(type) ? new ArrayList<>(StoreDevice.bought) : new ArrayList<>();
        }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { l.onPurchaseHistoryResponse(OK, new ArrayList<>()); }

        @Override
        public BillingResult launchBillingFlow(android.app.Activity activity, BillingFlowParams params) {
            StoreDevice.launches++;
            return OK;
        }

        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) { l.onAcknowledgePurchaseResponse(OK); }
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) { l.onConsumeResponse(OK, params.getPurchaseToken()); }
        @Override public void launchPriceChangeConfirmationFlow(android.app.Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener l) { }
    }

    /**
     * Taps the premium flow's button that leaves it: the home starts again (as the flow's
     * navigation request asks) on the content, its Home tab, with the bottom bar back and no
     * screen of the flow; returns that home.
     */
    static Activity leftForTheContent(Activity home, int button) throws Exception {
        tap(home, button);
        Activity content = start(waitFor(() -> shadowOf(home).getNextStartedActivity())).get();
        onScreen(waitFor(() -> find(content.getWindow().getDecorView(), "Nature Files")));
        NavigationBarView bar = (NavigationBarView) onScreen(shown(content, R.id.bottomNavigation_home));
        assertEquals(bar.getMenu().getItem(0).getItemId(), bar.getSelectedItemId());
        assertNull(content.findViewById(button));
        return content;
    }

    /** The account page's premium entry. */
    private static void openPremium(Activity home) throws InterruptedException {
        NavigationBarView bar = waitFor(() -> find(home.getWindow().getDecorView(), NavigationBarView.class));
        bar.setSelectedItemId(bar.getMenu().getItem(4).getItemId());
        tap(home, "Premium");
    }

    private static SubscriptionRepository2 subscriptions() {
        return Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(SubscriptionRepository2.class);
    }
}
