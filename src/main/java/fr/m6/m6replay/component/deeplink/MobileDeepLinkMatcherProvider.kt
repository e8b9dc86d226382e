package fr.m6.m6replay.component.deeplink

import app.deeplink.filter.ServiceCodeMatcher
import app.deeplink2.ExtendedUriFactory
import app.deeplink3.DeepLinkConfig
import fr.m6.m6replay.deeplink.DeepLinkResources
import fr.m6.m6replay.feature.home.presentation.view.HomeActivity
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.helper.deeplink.ServiceCodeUrlFilterFactory
import fr.m6.m6replay.helper.deeplink.ServiceCodeUrlTransformerFactory
import javax.inject.Provider
import transform.ServiceCodeUrlTransformer

/**
 * Deep links of the Z screens: every route opens HomeActivity, whose handleDeepLinkIntent turns
 * the route name and its parameters into a navigation request. Web links and the live links are
 * rewritten first into the scheme links that the routes match, the way DeepLinkCreatorImpl writes
 * them.
 */
class MobileDeepLinkMatcherProvider(
    private val config: DeepLinkConfig,
    private val creator: ExtendedUriFactory,
    private val resources: DeepLinkResources,
    serviceCodeUrlFilterFactory: ServiceCodeUrlFilterFactory,
    serviceCodeUrlTransformerFactory: ServiceCodeUrlTransformerFactory
) : Provider<DeepLinkMatcher> {

    /**
     * Rejects a link whose {serviceCodeUrl} names no service of the service config.
     */
    private val serviceCodeUrlFilter = ServiceCodeMatcher(arrayOf("serviceCodeUrl"), serviceCodeUrlFilterFactory)
    /**
     * Layout ids name services by code, links by code url: the rewrite puts the code in.
     */
    private val serviceCodeUrlTransformer = ServiceCodeUrlTransformer(arrayOf("serviceCodeUrl"), serviceCodeUrlTransformerFactory)

    private val scheme: String = config.scheme
    private val host: String = config.webSchemeAndHost

    /**
     * Each call builds a new matcher; custom routes go in first, ahead of every rule below.
     */
    override fun get(): DeepLinkMatcher = DeepLinkMatcher.RouteBuilder().apply {
        config.customBuilder(this, creator)

        // Live of a service => its live layout
        addRewriteRule("$scheme://${resources.liveComponent}/{serviceCodeUrl}", creator.channelUri("{serviceCodeUrl}").toString(), serviceCodeUrlFilter, serviceCodeUrlTransformer)

        // Web links => scheme links. The named paths come before {serviceCodeUrl}, which takes any
        // first segment.
        addRewriteRule(host, "$scheme://${resources.homeComponent}", null, null)
        addRewriteRule("$host/${resources.accountInformationWebComponent}", "$scheme://${resources.settingsInformationsComponent}", null, null)
        addRewriteRule("$host/${resources.accountBookmarksComponent}", "$scheme://${resources.bookmarksComponent}", null, null)
        addRewriteRule("$host/{serviceCodeUrl}/${resources.liveComponent}", creator.channelUri("{serviceCodeUrl}").toString(), serviceCodeUrlFilter, serviceCodeUrlTransformer)
        addRewriteRule("$host/{serviceCodeUrl}", creator.genreUri("service", "{serviceCodeUrl}").toString(), serviceCodeUrlFilter, serviceCodeUrlTransformer)

        // Layout page
        addRoute(
            "layout",
            "$scheme://${resources.layoutSectionComponent}/{section}/${resources.layoutTypeComponent}/{type}/${resources.layoutIdComponent}/{id}",
            HomeActivity::class.java,
            null
        )
        addRoute("profiles-gate", "$scheme://${resources.profilesGateComponent}", HomeActivity::class.java, null)
        addRoute("account", "$scheme://${resources.accountComponent}", HomeActivity::class.java, null)
        addRoute("settings-information", "$scheme://${resources.settingsInformationsComponent}", HomeActivity::class.java, null)
        addRoute("search", "$scheme://${resources.searchComponent}", HomeActivity::class.java, null)
        addRoute("folders", "$scheme://${resources.foldersComponent}", HomeActivity::class.java, null)
        addRoute("offer", "$scheme://${resources.offerComponent}/{offerCode}", HomeActivity::class.java, null)
        addRoute("downloads", "$scheme://${resources.downloadsComponent}", HomeActivity::class.java, null)
        addRoute("services", "$scheme://${resources.servicesComponent}", HomeActivity::class.java, null)
        addRoute("settings", "$scheme://${resources.settingsComponent}", HomeActivity::class.java, null)
        addRoute("device-consent", "$scheme://${resources.deviceConsentComponent}", HomeActivity::class.java, null)
        addRoute("bookmarks", "$scheme://${resources.bookmarksComponent}", HomeActivity::class.java, null)
        addRoute("home", "$scheme://${resources.homeComponent}", HomeActivity::class.java, null)

        // Fallback in scheme: HomeActivity shows the home for a name it does not handle
        addRoute("fallback", "$scheme://*", HomeActivity::class.java, null)
    }.build()
}
