package fr.evradex.app.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.premium.restriction.SubscriptionBaseViewModel;
import fr.evradex.app.R;
import fr.m6.m6replay.feature.fields.model.FormFlow;
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment;
import subscription.SubscriptionRepository2;
import toothpick.Toothpick;

/**
 * Redeeming a coupon (job 25), from the start: signed in, the account page's coupon entry opens the
 * coupon form; the backend looks each code up, and a known one grants the offer it names once the
 * user confirms it.
 */
public class CouponTest extends StartedAppTest {

    // On this phone the form is shorter than its scroll view and the top it scrolls away, so the
    // scroll content takes a bottom padding as it is laid out.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aWrongCodeShowsTheErrorAndARightOneGrantsItsOffer() throws Exception {
        Activity home = signedIn();
        tap(home, "Redeem a coupon");
        // The form shows whole under the account page's header: its field and Validate.
        seen(shown(home, R.id.textInputLayout_freeCouponSubmission_entryCode));
        seen(shown(home, R.id.button_freeCouponSubmission_action));

        // A code the backend doesn't know: the form says so, and nothing is granted.
        type(home, R.id.editText_freeCouponSubmission_entryCode, "NOPE2024");
        tap(home, R.id.button_freeCouponSubmission_action);
        TextInputLayout code = (TextInputLayout) shown(home, R.id.textInputLayout_freeCouponSubmission_entryCode);
        waitFor(() -> code.getError());
        System.out.println("[app] coupon form " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
        assertEquals(home.getString(R.string.freeCouponOffer_notFound_error), code.getError().toString());
        seen(find(home.getWindow().getDecorView(), home.getString(R.string.freeCouponOffer_notFound_error)));

        // The coupon of the backend: the offer it grants shows, and confirming it redeems the code.
        type(home, R.id.editText_freeCouponSubmission_entryCode, "welcome30");
        tap(home, R.id.button_freeCouponSubmission_action);
        waitFor(() -> find(home.getWindow().getDecorView(), "Premium pass"));
        System.out.println("[app] coupon offer " + texts(home.getWindow().getDecorView(), new ArrayList<>()));
        assertNull(subscriptions().getSubscription("premium-pass"));
        // The offer's price reads on its card.
        readable((TextView) shown(home, R.id.textView_offerCard_price));
        tap(home, home.getString(R.string.freeCouponOffer_confirmation_action));
        waitFor(() -> subscriptions().getSubscription("premium-pass"));
        assertTrue(subscriptions().getProducts().stream().anyMatch(product -> "premium".equals(product.getCode())));

        // The confirmation's "Start watching" leaves the flow for the content.
        Activity content = PremiumTest.leftForTheContent(home, R.id.button_prileLorFragment_genericAccess);

        // Premium, opened next, shows its offers' cards.
        openTab(content, "Account");
        tap(content, "Premium");
        seen(waitFor(() -> find(content.getWindow().getDecorView(), content.getString(R.string.premium_subscriptionSubscribe_action))));
    }

    // A second refused code shows its own reason, not the first one's. A package of its own gives
    // the test a sandbox of its own, as the app starts once in each.
    @Test
    @Config(instrumentedPackages = "coupon.test.second.refusal")
    public void aSecondRefusedCodeShowsItsOwnReason() throws Exception {
        Activity home = signedIn();
        tap(home, "Redeem a coupon");
        type(home, R.id.editText_freeCouponSubmission_entryCode, "NOPE2024");
        tap(home, R.id.button_freeCouponSubmission_action);
        TextInputLayout code = (TextInputLayout) shown(home, R.id.textInputLayout_freeCouponSubmission_entryCode);
        waitFor(() -> code.getError());
        assertEquals(home.getString(R.string.freeCouponOffer_notFound_error), code.getError().toString());

        // Too short for a coupon code: the form refuses it itself.
        type(home, R.id.editText_freeCouponSubmission_entryCode, "AB");
        tap(home, R.id.button_freeCouponSubmission_action);
        waitFor(() -> true);
        assertEquals(home.getString(R.string.freeCouponSubmission_invalidCoupon_error), String.valueOf(code.getError()));
    }

    // The offers page keeps its coupon button when a reload fails (here with the offer-change form,
    // which the app has none of): tapped on the error, it still opens the coupon form.
    @Test
    @Config(instrumentedPackages = "coupon.test.offers.error")
    public void theOffersCouponButtonOpensTheFormOnTheError() throws Exception {
        Activity home = signedIn();
        tap(home, "Premium");
        View coupon = shown(home, R.id.button_offers_freeCoupon);
        SubscriptionBaseViewModel offers = ((DefaultPremiumOffersFragment) FragmentManager.findFragment(coupon)).getOffersViewModel();
        SubscriptionBaseViewModel.Arguments shownArguments = ((SubscriptionBaseViewModel.ArgumentsModel) offers.getState()).getArguments();
        offers.refresh(new SubscriptionBaseViewModel.Arguments(shownArguments.getRequestedOffers(), null, shownArguments.getOrigin(), FormFlow.OFFER_CHANGE, null, null));
        shown(home, R.id.textView_offers_error);
        tap(home, R.id.button_offers_freeCoupon);
        seen(shown(home, R.id.textInputLayout_freeCouponSubmission_entryCode));
    }

    /**
     * Scrolls to the view as a user does (its scrolling parents bring it on screen) and asserts
     * that the whole of it is seen: on screen, and clipped by none of its parents.
     */
    static View seen(View view) throws InterruptedException {
        scrolledTo(view);
        waitFor(() -> true);
        onScreen(view);
        Rect seen = new Rect();
        assertTrue(view + " is seen as " + seen, view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight());
        return view;
    }

    /** The home screen of a user who logged in on the account page. */
    static Activity signedIn() throws Exception {
        String email = registered("secret123");
        Activity home = startToHome();
        openTab(home, "Account");
        ((TextView) waitFor(() -> home.findViewById(R.id.email))).setText(email);
        ((TextView) home.findViewById(R.id.password)).setText("secret123");
        assertTrue(home.findViewById(R.id.site_login).performClick());
        waitFor(() -> session().isLoggedIn() ? true : null);
        return home;
    }

    static SubscriptionRepository2 subscriptions() {
        return Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(SubscriptionRepository2.class);
    }
}
