/*
 * Resolves a fixed set of deep-link path components from Android string resources once, when the
 * object is built, and exposes them as read-only strings. Because each value is read during
 * construction, the strings follow the resources of the Context passed in and are not re-read if
 * the configuration changes later.
 */
package fr.m6.m6replay.deeplink

import android.content.Context
import fr.evradex.app.R

/**
 * Deep-link path components read from string resources.
 */
class DeepLinkResources(context: Context) {

    /**
     * Reads through Context.getString, which resolves the same strings as the
     * context.resources.getString calls used by DeepLinkResourcesV4.
     */
    val layoutSectionComponent: String = context.getString(R.string.deeplink_layoutSection_component)
    val layoutTypeComponent: String = context.getString(R.string.deeplink_layoutType_component)
    val layoutIdComponent: String = context.getString(R.string.deeplink_layoutId_component)
    /**
     * searchComponent, liveComponent and deviceConsentComponent here read the same resource IDs as
     * the like-named fields of DeepLinkResourcesV4, so changing one of those strings changes both.
     */
    val searchComponent: String = context.getString(R.string.deeplink_search_component)
    val servicesComponent: String = context.getString(R.string.deeplink_services_component)
    val foldersComponent: String = context.getString(R.string.deeplink_folders_component)
    val bookmarksComponent: String = context.getString(R.string.deeplink_bookmarks_component)
    val accountComponent: String = context.getString(R.string.deeplink_account_component)
    val settingsComponent: String = context.getString(R.string.deeplink_settings_component)
    val settingsInformationsComponent: String = context.getString(R.string.deeplink_settingsInformations_component)
    val homeComponent: String = context.getString(R.string.deeplink_home_component)
    val liveComponent: String = context.getString(R.string.deeplink_live_component)
    val accountInformationWebComponent: String = context.getString(R.string.deeplink_accountInformationWeb_component)
    val accountBookmarksComponent: String = context.getString(R.string.deeplink_accountBookmarks_component)
    val profilesGateComponent: String = context.getString(R.string.deeplink_profilesGate_component)
    val deviceConsentComponent: String = context.getString(R.string.deeplink_deviceConsent_component)
    val downloadsComponent: String = context.getString(R.string.deeplink_downloads_component)
    val offerComponent: String = context.getString(R.string.deeplink_offer_component)
}
