/*
 * Translates a matched deep link into a home navigation request. Two names, layout and
 * profiles-gate, resolve without any context. Every other name first reads the current section
 * from the navigation context provider and builds an App or Layout target inside that section. The
 * layout link requires its section, type and id parameters, and the !! on each throws when one is
 * absent.
 */
package fr.m6.m6replay.feature.home.usecase

import com.obnomex.component.navigation.presentation.NavigationRequest
import com.obnomex.component.layout.model.Target
import com.obnomex.component.navigation.domain.OffersDestination
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.common.usecase.UseCase
import app.navigation.model.NavigationContextProvider

/**
 * Stateless apart from the injected provider, which is queried afresh on every execute call.
 */
class DeepLinkToNavigationRequestUseCase(
    val navigationContextConsumer: NavigationContextProvider
) : UseCase<DeepLinkMatcher.DeepLink, NavigationRequest?> {

    /**
     * Maps a matched deep link, by its name, to the request the home displays; null for a name the
     * home does not handle or an offer link without its code.
     */
    override fun execute(deepLink: DeepLinkMatcher.DeepLink): NavigationRequest? =
        when (deepLink.name) {
            "layout" -> NavigationRequest.TargetRequest(
                Target.Layout(
                    deepLink.getParam("section")!!,
                    deepLink.getParam("type")!!,
                    deepLink.getParam("id")!!,
                ),
            )

            "profiles-gate" -> NavigationRequest.TargetRequest(Target.Layout("main", "frontspace", "profilesgate"))

            else -> {
                // This is read only for names other than layout and profiles-gate, so those two
                // never query the provider. It is still read when the name proves unknown and null
                // is returned.
                val section = navigationContextConsumer.getNavigationContext().section
                // Bookmarks is the one name here that yields a frontspace Layout rather than an
                // App target; section "main" gives Layout("main", "frontspace", "bookmarks").
                // Offer ignores the section and sends a DestinationRequest holding its single
                // code.
                when (deepLink.name) {
                    "account" -> NavigationRequest.TargetRequest(Target.App.Account(section))
                    "settings-information" -> NavigationRequest.TargetRequest(Target.App.AccountInformation(section))
                    "search" -> NavigationRequest.TargetRequest(Target.App.Search(section))
                    "folders" -> NavigationRequest.TargetRequest(Target.App.Folders(section))
                    "offer" -> deepLink.getParam("offerCode")?.let { offerCode ->
                        NavigationRequest.DestinationRequest(OffersDestination(false, null, listOf(offerCode)))
                    }
                    "downloads" -> NavigationRequest.TargetRequest(Target.App.Downloads(section))
                    "services" -> NavigationRequest.TargetRequest(Target.App.Services(section))
                    "settings" -> NavigationRequest.TargetRequest(Target.App.Settings(section))
                    "device-consent" -> NavigationRequest.TargetRequest(Target.App.DeviceConsentManagement(section))
                    "bookmarks" -> NavigationRequest.TargetRequest(Target.Layout(section, "frontspace", "bookmarks"))
                    else -> null
                }
            }
        }
}
