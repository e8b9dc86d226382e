/*
 * Resolves the string resources that make up V4 deep-link paths once, at construction, and holds
 * them as read-only properties alongside a few extra path and suffix strings. Property
 * initializers run in declaration order and then the init block runs, so every lookup happens
 * inside the constructor and none is deferred to first use.
 */
package fr.m6.m6replay.deeplink

import android.content.Context
import fr.evradex.app.R

/**
 * Stands apart from DeepLinkResources: neither class refers to the other, so a value needed by
 * both is looked up once per instance of each.
 */
class DeepLinkResourcesV4(context: Context) {

    /**
     * Reads through context.resources.getString, which yields the same value Context.getString
     * would.
     */
    val serviceComponent: String = context.resources.getString(R.string.deeplink_service_component)
    val rubriqueComponent: String = context.resources.getString(R.string.deeplink_rubrique_component)
    val programComponent: String = context.resources.getString(R.string.deeplink_program_component)
    val videoComponent: String = context.resources.getString(R.string.deeplink_video_component)
    val playlistComponent: String = context.resources.getString(R.string.deeplink_playlist_component)
    val registrationComponent: String = context.resources.getString(R.string.deeplink_registration_component)
    val loginComponent: String = context.resources.getString(R.string.deeplink_login_component)
    val forgotPasswordComponent: String = context.resources.getString(R.string.deeplink_forgotPassword_component)
    /**
     * Uses the same resource ID as DeepLinkResources.searchComponent; liveComponent and
     * deviceConsentComponent below likewise share their IDs with that class.
     */
    val searchComponent: String = context.resources.getString(R.string.deeplink_search_component)
    val premiumComponent: String = context.resources.getString(R.string.deeplink_premium_component)
    val liveComponent: String = context.resources.getString(R.string.deeplink_live_component)
    val followComponent: String = context.resources.getString(R.string.deeplink_follow_component)
    val followHashtagComponent: String = context.resources.getString(R.string.deeplink_followHastag_component)
    val epgComponent: String = context.resources.getString(R.string.deeplink_epg_component)
    val pairingCodeComponent: String = context.resources.getString(R.string.deeplink_pairingCode_component)
    val mySelectionComponent: String = context.resources.getString(R.string.deeplink_mySelection_component)
    /**
     * Kept separate from mySelectionComponent, so the two resources can hold different strings.
     */
    val mySelectionMobileComponent: String = context.resources.getString(R.string.deeplink_mySelectionMobile_component)
    val deviceConsentComponent: String = context.resources.getString(R.string.deeplink_deviceConsent_component)
    val bellavioComponent: String = context.resources.getString(R.string.deeplink_bellavio_component)
    /**
     * accountInfoComponent and accountInformationsComponent read two distinct resource IDs, so
     * each can be changed without affecting the other.
     */
    val accountInfoComponent: String = context.resources.getString(R.string.deeplink_accountInfo_component)
    val accountInformationsComponent: String = context.resources.getString(R.string.deeplink_accountInformations_component)
    val accountEditComponent: String = context.resources.getString(R.string.deeplink_accountEdit_component)
    val accountChangePasswordComponent: String = context.resources.getString(R.string.deeplink_accountChangePassword_component)
    val accountSelectionComponent: String = context.resources.getString(R.string.deeplink_accountSelection_component)
    val accountSocialNetworksComponent: String = context.resources.getString(R.string.deeplink_accountSocialNetworks_component)
    val accountSubscriptionsComponent: String = context.resources.getString(R.string.deeplink_accountSubscriptions_component)
    val accountPreferencesComponent: String = context.resources.getString(R.string.deeplink_accountPreferences_component)
    /**
     * pairingMobileComponent, pairingCodeMobileComponent and pairingComponent each read their own
     * resource, separate from pairingCodeComponent.
     */
    val pairingMobileComponent: String = context.resources.getString(R.string.deeplink_pairingMobile_component)
    val pairingCodeMobileComponent: String = context.resources.getString(R.string.deeplink_pairingCodeMobile_component)
    val ssoPartnerChoiceMobileComponent: String = context.resources.getString(R.string.deeplink_ssoPartnerChoiceMobile_component)
    val ssoPartnerChangeMobileComponent: String = context.resources.getString(R.string.deeplink_ssoPartnerChangeMobile_component)
    val qualityImprovementIssueReportingComponent: String = context.resources.getString(R.string.deeplink_qualityImprovementIssueReporting_component)
    val qualityImprovementFunctionalitySuggestionComponent: String = context.resources.getString(R.string.deeplink_qualityImprovementFunctionalitySuggestion_component)
    val mosaicComponent: String = context.resources.getString(R.string.deeplink_mosaic_component)
    val pairingComponent: String = context.resources.getString(R.string.deeplink_pairing_component)
    // Paths the V4 matcher recognises in incoming links only; no created uri uses them.
    val premiumOffersPath: String = context.resources.getString(R.string.deeplink_premiumOffers_path)
    val premiumPlanPath: String = context.resources.getString(R.string.deeplink_premiumPlan_path)
    val webPremiumPlanPath: String = context.resources.getString(R.string.deeplink_webPremiumPlan_path)
    /**
     * Named as a suffix rather than a component or path, unlike the properties around it, but read
     * the same way.
     */
    val channelSuffix: String = context.resources.getString(R.string.deeplink_channel_suffix)
    val premiumCodePath: String = context.resources.getString(R.string.deeplink_premiumCode_path)
    /**
     * This is the last property initializer, so it is resolved just before the init block runs.
     */
    val premiumHomePath: String = context.resources.getString(R.string.deeplink_premiumHome_path)

    init {
        // Resolved but not kept
        context.resources.getString(R.string.deeplink_profilesGate_component)
    }
}
