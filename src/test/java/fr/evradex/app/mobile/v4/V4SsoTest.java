package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.flexbox.FlexboxLayout;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasUserSubscriptionsByPredicateUseCase;
import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import sso.PartnerSubscriptionFilter;

import toothpick.Toothpick;

/**
 * Operator sign-on (job 27, V4): signed in, the operator choice's link opens the choice of the
 * config's operators (ssoOperators); the user picks the stand-in's operator, whose login page (in
 * the app's web view) hands the app a receipt through its bridge; the backend's receipt check
 * subscribes the user through the operator, and the confirmation shows.
 */
public class V4SsoTest extends V4AppTest {

    @Test
    public void anOperatorSignsTheUserIn() throws Exception {
        // The config lists a second operator, whose logo the stand-in's bundle had none of.
        System.setProperty("stub.appLaunchVariant", "twoOperators");
        String email = V4SettingsTest.registeredWithProfile("secret123");
        Activity main = startToMain();
        V4FavouritesTest.signIn(main, email, "secret123");
        waitFor(() -> find(main.getWindow().getDecorView(), ListView.class));

        // The operator choice's link (as an operator's page or mail sends it), which the system
        // resolves to the app's link activity, and which that hands on to MainActivity.
        Context context = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://sso-partner-choice-mobile")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = context.getPackageManager().resolveActivity(link, 0);
        assertNotNull("the manifest resolves the link", info);
        ActivityController<? extends Activity> byLink = start(link.setClassName(context, info.activityInfo.name));
        Intent opened = waitFor(() -> shadowOf(byLink.get()).getNextStartedActivity());
        assertEquals(main.getClass().getName(), opened.getComponent().getClassName());
        mainActivity.newIntent(opened);

        // The operator choice shows a logo per active operator; the user picks the first.
        FlexboxLayout operators = shownLater(main, () -> {
            FlexboxLayout f = find(main.getWindow().getDecorView(), FlexboxLayout.class);
            return f != null && f.getChildCount() > 0 ? f : null;
        });
        // (each operator's tile shows its logo: one without a logo was 0 px high)
        assertEquals(2, operators.getChildCount());
        onScreen(scrolledTo(operators.getChildAt(1)));
        onScreen(scrolledTo(operators.getChildAt(0)));
        assertTrue(operators.getChildAt(0).performClick());

        // The operator's login page opens in the app's web view, for the signed-in user.
        WebView web = waitFor(() -> find(main.getWindow().getDecorView(), WebView.class));
        ShadowWebView shadow = shadowOf(web);
        String url = waitFor(shadow::getLastLoadedUrl);
        System.out.println("[app] V4 operator login page " + url);
        // Robolectric's web view loads no page and runs no script: the test loads the page as
        // the web view would, tells the page's client, and calls the bridge as the page's script does.
        String html = get(url);
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebViewClient().onPageFinished(web, url);
        Matcher receipt = Pattern.compile("sendReceipt\\('([^']+)'\\)").matcher(html);
        assertTrue(html, receipt.find());
        SsoLoginBytelFragment.ReceiptBridge bridge = (SsoLoginBytelFragment.ReceiptBridge) shadow.getJavascriptInterface("Android");
        assertNotNull("the page's bridge", bridge);
        Thread script = new Thread(() -> bridge.sendReceipt(receipt.group(1)));
        script.start();
        script.join();

        // The receipt is checked: the confirmation shows, and the user now holds a subscription
        // through a partner, as the app's operator link checks it.
        shownLater(main, "Continue to Evradex");
        HasUserSubscriptionsByPredicateUseCase subscribed = Toothpick.openScope(context).getInstance(HasUserSubscriptionsByPredicateUseCase.class);
        waitFor(() -> subscribed.execute(PartnerSubscriptionFilter.INSTANCE) ? true : null);
        System.out.println("[app] V4 operator confirmation " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
    }

    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
