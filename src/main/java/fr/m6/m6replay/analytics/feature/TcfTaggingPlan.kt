package fr.m6.m6replay.analytics.feature

/**
 * Tags the consent mode chosen and each consent layer shown. A plan must tag the saved consents
 * and the new consent string; the other steps are tagged only by the plans that override them.
 */
interface TcfTaggingPlan {
    fun reportTcfSaveConsents(layer: Layer)
    fun reportTcfUpdateConsentString(consentMode: ConsentMode)

    fun reportTcfConsentRequested() {}
    fun reportTcfPageOpen(layer: Layer) {}
    fun reportTcfAcceptAll(layer: Layer) {}
    fun reportTcfRejectAll(layer: Layer) {}
    fun reportTcfToggleConsent(layer: Layer) {}

    enum class Layer {
        MAIN,
        PRIVACY,
        PURPOSES,
        VENDORS
    }

    enum class ConsentMode {
        PARTIAL,
        ACCEPT_ALL,
        REJECT_ALL
    }
}
