package app.premium.offers

/**
 * Texts of the legacy premium offers page. Every member is a non-null String, so implementations
 * must supply a value even for absent texts.
 */
interface OfferTexts {
    val subscriptionHeaderTitle: String
    val currentOfferAction: String
    val retrieveSubscriptionsAction: String
    val priceAction: String
    val freeTrialAction: String
    fun getPriceAfterTrialText(price: String, period: String?): String
    val restoreWithPriceAction: String
    val couponTitle: String
    val loginAction: String
    val termsText: String
    fun getRequiredForServiceText(serviceName: String): String
}
