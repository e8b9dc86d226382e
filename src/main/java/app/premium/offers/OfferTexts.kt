package app.premium.offers

/**
 * Every method returns non-null String, so implementations must supply a value even for absent
 * texts.
 */
interface OfferTexts {
    fun getHeaderTitle(): String
    fun getTitle(): String
    fun getDescription(): String
    fun getSubscribeText(): String
    fun getLogoPath(): String
    fun getPriceText(defaultPrice: String): String
    fun getButtonText(): String
    fun getErrorMessage(errorCode: String, recaptureOnFail: String): String
    fun getHint(): String
    fun getPremiumLabel(): String
    fun getNotPurchasableText(): String
}
