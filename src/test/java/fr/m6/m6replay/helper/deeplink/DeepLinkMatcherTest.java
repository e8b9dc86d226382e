/*
 * Robolectric tests of DeepLinkMatcher as RouteBuilder assembles it: routes with {name}
 * placeholders, a rewrite rule with a transformer, and a route filter. match returns a DeepLink
 * holding the route name, the parameters and the final uri, or null when no route applies.
 */
package fr.m6.m6replay.helper.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fr.m6.m6replay.deeplink.Service;
import fr.m6.m6replay.deeplink.ServiceConfig;
import fr.m6.m6replay.deeplink.usecase.GetServiceCodeFromCodeUrlUseCase;
import transform.ServiceCodeUrlTransformer;

/**
 * Job 37, following a deep link: the matcher the deep-link providers build rewrites the link,
 * then hands it to the first route whose pattern matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeepLinkMatcherTest {

    /**
     * Two services, each with a code and a code URL; the rewrite test resolves a code URL to its
     * code through this list.
     */
    private static final ServiceConfig SERVICES = new ServiceConfig(Arrays.asList(
            new Service("first", "first-code-url"), new Service("second", "second-code-url")));

    /**
     * A fresh builder per test, so routes never carry over between tests.
     */
    private static DeepLinkMatcher.RouteBuilder builder() {
        return new DeepLinkMatcher.RouteBuilder();
    }

    @Test
    public void matchesRouteAndExtractsItsParameters() {
        DeepLinkMatcher matcher = builder()
                .addRoute("program", "app://{service}/programme/{programId}", Activity.class, null)
                .build();

        // The trailing slash still matches, and programId is read back as the long 42.
        DeepLinkMatcher.DeepLink deepLink = matcher.match(Uri.parse("app://first/programme/42/"));

        assertNotNull(deepLink);
        assertEquals("program", deepLink.name);
        assertEquals("first", deepLink.getParam("service"));
        assertEquals(42L, deepLink.getLongParam("programId"));
    }

    @Test
    public void rewriteRuleReplacesServiceCodeUrlWithServiceCode() {
        // The use case reads the services through a supplier that returns SERVICES.
        ServiceCodeUrlTransformerFactory factory = new ServiceCodeUrlTransformerFactory(
                new GetServiceCodeFromCodeUrlUseCase(() -> SERVICES));
        DeepLinkMatcher matcher = builder()
                .addRewriteRule("app://{service}/live", "app://lives/{service}", null,
                        new ServiceCodeUrlTransformer(new String[]{"service"}, factory))
                .addRoute("live", "app://lives/{service}", Activity.class, null)
                .build();

        DeepLinkMatcher.DeepLink deepLink = matcher.match(Uri.parse("app://SECOND-CODE-URL/live"));

        assertNotNull(deepLink);
        assertEquals("live", deepLink.name);
        assertEquals("second", deepLink.getParam("service"));
        // uri holds the rewritten link, not the one passed to match.
        assertEquals("app://lives/second", deepLink.uri.toString());
    }

    @Test
    public void firstMatchingRouteWhoseFilterRejectsEndsTheSearch() {
        // The filter rejects only the id "0".
        DeepLinkMatcher matcher = builder()
                .addRoute("video", "app://video/{id}", Activity.class, (uri, params) -> !"0".equals(params.get("id")))
                .addRoute("fallback", "app://*", Activity.class, null)
                .build();

        assertEquals("video", matcher.match(Uri.parse("app://video/7")).name);
        assertNull(matcher.match(Uri.parse("app://video/0")));
        assertEquals("fallback", matcher.match(Uri.parse("app://home")).name);
    }
}
