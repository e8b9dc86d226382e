package fr.m6.m6replay.component.deeplink

import android.net.Uri
import app.deeplink3.DeepLinkConfig
import app.deeplink.filter.ParameterFilter
import app.deeplink.filter.ServiceCodeMatcher
import fr.m6.m6replay.activity.MainActivity
import fr.m6.m6replay.deeplink.DeepLinkResourcesV4
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.helper.deeplink.ServiceCodeUrlFilterFactory
import fr.m6.m6replay.model.Service
import javax.inject.Provider
import app.deeplink2.PremiumUriFactory

/**
 * Implements javax.inject.Provider so the matcher can be supplied by injection; the factory
 * argument is used only to build the service-code filter and is not kept as a field.
 */
class MobileDeepLinkMatcherProviderV4(
    private val config: DeepLinkConfig,
    private val creator: PremiumUriFactory,
    private val resources: DeepLinkResourcesV4,
    serviceCodeUrlFilterFactory: ServiceCodeUrlFilterFactory
) : Provider<DeepLinkMatcher> {

    /**
     * Each filter is built once here, and the same object is passed to every rule or route that
     * uses it; defaultFilter goes only to the "connect" and "program" routes.
     */
    private val defaultFilter = ParameterFilter()
    private val clipIdFilter = ParameterFilter("clipId")
    private val playlistIdFilter = ParameterFilter("playlistId")
    private val serviceCodeUrlFilter = ServiceCodeMatcher(arrayOf("serviceCodeUrl"), serviceCodeUrlFilterFactory)

    /**
     * Both values are read once at construction, so a later change to config is not seen by get().
     */
    private val scheme: String = config.scheme
    private val host: String = config.webSchemeAndHost

    /**
     * Each call starts a new RouteBuilder and returns what build() makes of it;
     * config.customBuilder runs before anything else, so its entries are registered ahead of every
     * rule below.
     */
    override fun get(): DeepLinkMatcher = DeepLinkMatcher.RouteBuilder().apply {
        // Apply custom route builders first
        config.customBuilder(this, creator)

        // Scheme
        addRewriteRule("$scheme://", creator.searchUri(Service.slugOf(Service.defaultService)).toString(), null, null)
        addRewriteRule("$scheme://${resources.premiumOffersPath}", creator.premiumServiceOffersUri(Service.defaultService).toString(), null, null)
        addRewriteRule("$scheme://${resources.premiumComponent}", creator.premiumServiceUri(Service.defaultService).toString(), null, null)
        addRewriteRule("$scheme://${resources.liveComponent}", creator.channelUri(Service.slugOf(Service.defaultService)).toString(), null, null)
        addRewriteRule("$scheme://${resources.premiumPlanPath}", creator.premiumPlanUri(Service.slugOf(Service.defaultService), "direct", null).toString(), null, null)
        // => Video
        addRewriteRule("$scheme://${resources.programComponent}/{programId}/${resources.videoComponent}/{clipId}", creator.subscriptionUri("{programId}", "clip_{clipId}").toString(), clipIdFilter, null)
        // => Playlist
        addRewriteRule("$scheme://${resources.programComponent}/{programId}/${resources.playlistComponent}/{playlistId}", creator.subscriptionUri("{programId}", "playlist_{playlistId}").toString(), playlistIdFilter, null)
        // Same pattern as the rule above, but without playlistIdFilter and without the "playlist_"
        // prefix, so it is registered second as the unfiltered variant of the same link.
        addRewriteRule("$scheme://${resources.programComponent}/{programId}/${resources.playlistComponent}/{playlistId}", creator.subscriptionUri("{programId}", "{playlistId}").toString(), null, null)
        // => Home
        addRewriteRule("$scheme://${resources.serviceComponent}/{serviceCodeUrl}", creator.searchUri("{serviceCodeUrl}").toString(), null, null)
        // The service-code rule with a trailing plan path follows the plain service rule; its plan
        // target again uses the literal folder "direct".
        addRewriteRule("$scheme://${resources.serviceComponent}/{serviceCodeUrl}/${resources.premiumPlanPath}", creator.premiumPlanUri("{serviceCodeUrl}", "direct", null).toString(), null, null)
        // A single free segment after the scheme fits almost any link, so this rule carries
        // serviceCodeUrlFilter and comes after all the fixed-path scheme rules above.
        addRewriteRule("$scheme://{serviceCodeUrl}", creator.searchUri("{serviceCodeUrl}").toString(), serviceCodeUrlFilter, null)


        // Web scheme and host
        addRewriteRule(config.webSchemeAndHost, creator.searchUri(Service.slugOf(Service.defaultService)).toString(), null, null)
        addRewriteRule("$host/{serviceCodeUrl}", creator.searchUri("{serviceCodeUrl}").toString(), serviceCodeUrlFilter, null)
        addRewriteRule("$host/{serviceCodeUrl}/${resources.liveComponent}", creator.channelUri("{serviceCodeUrl}").toString(), serviceCodeUrlFilter, null)
        addRewriteRule("$host/{serviceCodeUrl}/${resources.webPremiumPlanPath}", creator.premiumPlanUri("{serviceCodeUrl}", "direct", null).toString(), serviceCodeUrlFilter, null)
        // {folderCode} takes any second segment, so it is registered after the live and
        // webPremiumPlanPath rules that share its prefix; "$host/x/y" goes to premiumPlanUri("x",
        // "y", null).
        addRewriteRule("$host/{serviceCodeUrl}/{folderCode}", creator.premiumPlanUri("{serviceCodeUrl}", "{folderCode}", null).toString(), serviceCodeUrlFilter, null)
        // Video
        addRewriteRule("$host/*-p_{programId}/*-c_{clipId}", creator.subscriptionUri("{programId}", "clip_{clipId}", null).toString(), clipIdFilter, null)
        // Same slug shape as the clip rule above ("name-p_ID/name-c_ID") but with no filter; the
        // id goes through as "{videoId}" without the "clip_" prefix.
        addRewriteRule("$host/*-p_{programId}/*-c_{videoId}", creator.subscriptionUri("{programId}", "{videoId}", null).toString(), null, null)
        // Playlist
        addRewriteRule("$host/*-p_{programId}/*-p_{playlistId}", creator.subscriptionUri("{programId}", "playlist_{playlistId}", null).toString(), playlistIdFilter, null)
        // Unfiltered twin of the playlist rule above, passing "{playlistId}" with no "playlist_"
        // prefix.
        addRewriteRule("$host/*-p_{programId}/*-p_{playlistId}", creator.subscriptionUri("{programId}", "{playlistId}", null).toString(), null, null)
        // channelSuffix is appended right after the program id with no slash. This rule precedes
        // the plain "*-p_{programId}" rule, which ends the same way but without the suffix.
        addRewriteRule("$host/*-p_{programId}${resources.channelSuffix}", creator.channelUri("{programId}").toString(), null, null)
        // Catch-all for a program slug. categoryUri is given an empty second argument.
        addRewriteRule("$host/*-p_{programId}", creator.categoryUri("{programId}", "").toString(), null, null)
        addRewriteRule("$host/${resources.premiumCodePath}/{code}", creator.premiumCodeUri("{code}").toString(), null, null)
        addRewriteRule("$host/${resources.premiumHomePath}", creator.premiumHomeUri().toString(), null, null)
        addRewriteRule("$host/${resources.registrationComponent}", creator.premiumSearchUri(null).toString(), null, null)
        // Login on the web host is rewritten to whatever withReferrer returns for Uri.EMPTY.
        addRewriteRule("$host/${resources.loginComponent}", creator.withReferrer(Uri.EMPTY).toString(), null, null)
        addRewriteRule("$host/${resources.forgotPasswordComponent}", creator.premiumOffersUri().toString(), null, null)

        // Pairing code
        addRoute(
            "pairing-code",
            "$scheme://${resources.pairingCodeComponent}/{code}",
            MainActivity::class.java,
            null
        )

        // SSO
        addRoute(
            "sso",
            "$scheme://${resources.ssoPartnerChoiceMobileComponent}",
            MainActivity::class.java,
            null
        )
        // Several routes share one name ("sso", "video", "folder", "pack"), each adding another
        // pattern under it; across the two "sso" entries the operator code segment is optional.
        addRoute(
            "sso",
            "$scheme://${resources.ssoPartnerChoiceMobileComponent}/{operatorCode}",
            MainActivity::class.java,
            null
        )

        // SSO change
        addRoute(
            "sso-change",
            "$scheme://${resources.ssoPartnerChangeMobileComponent}",
            MainActivity::class.java,
            null
        )
        // Settings informations
        addRoute(
            "settings-informations",
            "$scheme://${resources.accountInformationsComponent}",
            MainActivity::class.java,
            null
        )
        // Settings edit account
        addRoute(
            "settings-edit-account",
            "$scheme://${resources.accountEditComponent}",
            MainActivity::class.java,
            null
        )
        // Settings change password
        addRoute(
            "settings-change-password",
            "$scheme://${resources.accountChangePasswordComponent}",
            MainActivity::class.java,
            null
        )
        // Settings selection
        addRoute(
            "settings-selection",
            "$scheme://${resources.accountSelectionComponent}",
            MainActivity::class.java,
            null
        )
        // Settings social network
        addRoute(
            "settings-social-network",
            "$scheme://${resources.accountSocialNetworksComponent}",
            MainActivity::class.java,
            null
        )
        // Settings subscriptions
        addRoute(
            "settings-subscriptions",
            "$scheme://${resources.accountSubscriptionsComponent}",
            MainActivity::class.java,
            null
        )
        // Settings preferences
        addRoute(
            "settings-preferences",
            "$scheme://${resources.accountPreferencesComponent}",
            MainActivity::class.java,
            null
        )
        // Settings pairing
        addRoute(
            "settings-pairing",
            "$scheme://${resources.pairingMobileComponent}",
            MainActivity::class.java,
            null
        )

        // Settings
        addRoute(
            "settings",
            "$scheme://${resources.accountInfoComponent}",
            MainActivity::class.java,
            null
        )

        // Settings quality improvement issue reporting
        addRoute(
            "quality-improvement-issue-reporting",
            "$scheme://${resources.qualityImprovementIssueReportingComponent}",
            MainActivity::class.java,
            null
        )

        // Settings quality improvement functionality suggestion
        addRoute(
            "quality-improvement-functionality-suggestion",
            "$scheme://${resources.qualityImprovementFunctionalitySuggestionComponent}",
            MainActivity::class.java,
            null
        )

        // Add program to selection
        addRoute(
            "add-program-to-selection",
            "$scheme://${resources.programComponent}/{programId}/${resources.followComponent}",
            MainActivity::class.java,
            null
        )

        // Video
        addRoute(
            "video",
            "$scheme://${resources.programComponent}/{programId}/${resources.videoComponent}/{videoId}/tc/{timeCode}",
            MainActivity::class.java,
            null
        )

        addRoute(
            "video",
            "$scheme://${resources.programComponent}/{programId}/${resources.videoComponent}/{videoId}/*",
            MainActivity::class.java,
            null
        )

        // Playlist
        addRoute(
            "playlist",
            "$scheme://${resources.programComponent}/{programId}/${resources.playlistComponent}/{playlistId}/*",
            MainActivity::class.java,
            null
        )

        // Connect
        addRoute(
            "connect",
            "$scheme://${resources.programComponent}/{programId}/connect/*",
            MainActivity::class.java,
            defaultFilter
        )

        // Program
        addRoute(
            "program",
            "$scheme://${resources.programComponent}/{programId}/*",
            MainActivity::class.java,
            defaultFilter
        )

        // Live
        addRoute(
            "live",
            "$scheme://${resources.serviceComponent}/{serviceCodeUrl}/${resources.liveComponent}/*",
            MainActivity::class.java,
            serviceCodeUrlFilter
        )

        // The three "folder" routes run from most to least specific: first with a video id, then
        // with a sub-folder, then any folder path. All three require serviceCodeUrlFilter.
        addRoute(
            "folder",
            "$scheme://${resources.serviceComponent}/{serviceCodeUrl}/${resources.rubriqueComponent}/{folderCode}/${resources.videoComponent}/{mediaId}",
            MainActivity::class.java,
            serviceCodeUrlFilter
        )
        addRoute(
            "folder",
            "$scheme://${resources.serviceComponent}/{serviceCodeUrl}/${resources.rubriqueComponent}/{folderCode}/{subFolderCode}/*",
            MainActivity::class.java,
            serviceCodeUrlFilter
        )
        addRoute(
            "folder",
            "$scheme://${resources.serviceComponent}/{serviceCodeUrl}/${resources.rubriqueComponent}/{folderCode}/*",
            MainActivity::class.java,
            serviceCodeUrlFilter
        )


        // "home" takes any path under a service code. It is therefore placed after the "live" and
        // "folder" routes that share its prefix.
        addRoute(
            "home",
            "$scheme://${resources.serviceComponent}/{serviceCodeUrl}/*",
            MainActivity::class.java,
            serviceCodeUrlFilter
        )

        // Account and search
        addRoute(
            "register",
            "$scheme://${resources.registrationComponent}",
            MainActivity::class.java,
            null
        )
        addRoute(
            "login",
            "$scheme://${resources.loginComponent}",
            MainActivity::class.java,
            null
        )
        addRoute(
            "reset-password",
            "$scheme://${resources.forgotPasswordComponent}",
            MainActivity::class.java,
            null
        )
        addRoute(
            "search",
            "$scheme://${resources.searchComponent}",
            MainActivity::class.java,
            null
        )
        // Pack
        addRoute(
            "pack",
            "$scheme://${resources.premiumComponent}/{offerCodes}",
            MainActivity::class.java,
            null
        )
        // The program and live forms extend the plain "{offerCodes}" pattern. Only the live form
        // checks its service code with serviceCodeUrlFilter.
        addRoute(
            "pack",
            "$scheme://${resources.premiumComponent}/{offerCodes}/${resources.programComponent}/{programId}",
            MainActivity::class.java,
            null
        )
        addRoute(
            "pack",
            "$scheme://${resources.premiumComponent}/{offerCodes}/${resources.liveComponent}/{serviceCodeUrl}",
            MainActivity::class.java,
            serviceCodeUrlFilter
        )

        // A video id under the premium component is a further "pack" form, registered after the
        // offer-code forms.
        addRoute(
            "pack",
            "$scheme://${resources.premiumComponent}/${resources.videoComponent}/{mediaId}",
            MainActivity::class.java,
            null
        )
        // The bare premium component route comes last among the "pack" forms. The same path is
        // also the source of a scheme rewrite near the top, and every rewrite is registered before
        // any route.
        addRoute(
            "pack",
            "$scheme://${resources.premiumComponent}",
            MainActivity::class.java,
            null
        )
        addRoute(
            "device-consent",
            "$scheme://${resources.deviceConsentComponent}",
            MainActivity::class.java,
            null
        )
        addRoute(
            "auto-pairing",
            "$scheme://${resources.bellavioComponent}",
            MainActivity::class.java,
            null
        )

        // Fallback in scheme
        addRoute(
            "fallback",
            "$scheme://*",
            MainActivity::class.java,
            null
        )
    }.build()
}
