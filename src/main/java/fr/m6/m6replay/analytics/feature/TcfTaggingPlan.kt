package fr.m6.m6replay.analytics.feature

/**
 * Tags the consent mode chosen and each consent layer shown.
 */
interface TcfTaggingPlan {
    fun setConsentMode(consentMode: ConsentMode)
    fun showLayer(layer: Layer)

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
