package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker

/**
 * Reporting hooks for the entries of the settings screen. The offer arguments are offer codes.
 */
interface SettingsTaggingPlan : TaggingPlanMarker {
    fun reportSettingsAccessClick()
    fun reportSettingsInformationClick()
    fun reportSettingsSubscriptionClick()
    fun reportSettingsChangeOfferClick(offer: String)
    fun reportSettingsCancelSubscriptionClick(offer: String)
    fun reportSettingsManageProfileClick()
    fun reportSettingsManageDeviceClick()
    fun reportSettingsParentalControlClick()
    fun reportSettingsPrivacySettingsClick()
    fun reportSettingsPrivacyRulesClick()
    fun reportSettingsTermsOfUseClick()
    fun reportSettingsFaqClick()
    fun reportSettingsLogoutClick()
}
