package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.evradex.app.R;
import fr.evradex.app.mobile.MySubscriptionsTest;
import fr.evradex.app.mobile.PremiumTest;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment;
import fr.m6.m6replay.widget.PremiumIndicator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The operators (V4, job 27): signed in, the operator change's link opens the settings'
 * subscriptions page, whose operator provider has the config's operators (ssoOperators).
 */
public class V4OperatorsTest extends V4AppTest {

    // The store device of PremiumTest sells the monthly offer, which the page offers at its price.
    @Test
    @Config(shadows = PremiumTest.StoreDevice.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$Builder")
    public void theOperatorChangeHasTheConfigsOperators() throws Exception {
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        V4FavouritesTest.signIn(main, email, "secret123");
        // The account holds a coupon's offer.
        MySubscriptionsTest.redeem(MySubscriptionsTest.uid(), "WELCOME30");

        V4FavouritesTest.open(main, "exampleapp://sso-partner-change-mobile");
        SettingsSubscriptionsFragment page = shownLater(main, () -> subscriptionsPage(((FragmentActivity) main).getSupportFragmentManager()));
        System.out.println("[app] V4 subscriptions " + texts(page.getView(), new ArrayList<>()));
        List<String> operators = new ArrayList<>();
        for (Operator operator : page.mSsoOperatorRepository.getOperators()) {
            operators.add(operator.name);
        }
        assertEquals(List.of("stubbox"), operators);

        // The held offer is listed once, Subscribed: its mark shows on its white disc, and its
        // manage row says what it does.
        View held = shownLater(main, () -> find(page.getView(), "Premium pass (coupon)"));
        System.out.println("[app] V4 subscriptions " + texts(page.getView(), new ArrayList<>()));
        // (the page's header names each offer it lists)
        String listed = ((TextView) page.getView().findViewById(R.id.header_description)).getText().toString();
        assertEquals(listed, listed.indexOf("Premium pass (coupon)"), listed.lastIndexOf("Premium pass (coupon)"));
        View row = (View) held.getParent();
        PremiumIndicator mark = (PremiumIndicator) onScreen(row.findViewById(R.id.subscription_indicator));
        assertTrue(ColorUtils.calculateContrast(mark.color, mark.background.getPaint().getColor()) >= 3);
        // (below the fold of this small screen: the list scrolls to it)
        TextView manage = readable(row.findViewById(R.id.subscription_manage));
        assertTrue(manage.isShown() && manage.getHeight() > 0);
        assertEquals(main.getString(R.string.settings_subscriptionsManage_action), manage.getText().toString());
        // The offer still to subscribe to: its "Subscribe for" opens the offers page of that offer.
        // (the user scrolls down the list to it)
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        View subscribe = shownLater(main, () -> {
            View button = find(page.getView(), "Subscribe for €4.99/month");
            list.scrollBy(0, button == null ? list.getHeight() / 3 : 0);
            return button;
        });
        assertTrue(subscribe.performClick());
        V4SettingsTest.follow(main);
        shownLater(main, () -> find(main.getWindow().getDecorView(), "Premium - "));
        assertTrue(find(main.getWindow().getDecorView(), main.getString(R.string.premium_subscriptionSubscribe_action)).isShown());
    }

    static SettingsSubscriptionsFragment subscriptionsPage(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof SettingsSubscriptionsFragment && f.getView() != null) {
                return (SettingsSubscriptionsFragment) f;
            }
            SettingsSubscriptionsFragment child = f.isAdded() ? subscriptionsPage(f.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
