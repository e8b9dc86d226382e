/*
 * Lists the kinds of settings link entry, each paired with a camelCase string value, with UNKNOWN
 * as the last constant.
 */
package fr.m6.m6replay.feature.settings.model

enum class SettingsLinkItemEntryType(val value: String) {
    PRIVACY_POLICY("privacyPolicy"),
    GENERAL_TERMS_OF_USE("generalTermsOfUse"),
    SUBSCRIPTION("subscription"),
    LEGAL("legal"),
    FAQ("faq"),
    PROFILE("profile"),
    SYNC_PROFILE("syncProfile"),
    HELP_AND_CONTACT("helpAndContact"),
    REPORT("report"),
    CONTRIBUTE("contribute"),
    UNKNOWN("unknown");

    /**
     * The empty companion lets extension functions be called on the type name itself.
     */
    companion object
}
