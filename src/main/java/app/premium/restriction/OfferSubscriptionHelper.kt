package app.premium.restriction

/**
 * Texts of the premium offers page: the warnings that can stop a subscription (geolocation,
 * content rating, subscription transfer, offer already owned) and the loading and empty states.
 */
interface OfferSubscriptionHelper {
    val csaUnavailableTitle: String
    val csaUnavailableMessage: String
    val geolocMediaInfoError: String
    val geolocMediaError: String
    val geolocPackError: String
    val transferSubscriptionsTitle: String
    val transferSubscriptionsMessage: String
    val noSubscribableOfferMessage: String
    val noSubscribableOfferActionText: String
    val loadingErrorMessage: String
    val okActionText: String
    val continueActionText: String
    val cancelActionText: String

    fun getUserNotSubscribedMessage(offerName: String): String
}
