package app.premium.restriction

/**
 * String supplier; formattedLabel formats the price passed in.
 */
interface OfferStrings {
    val cancelLabel: String
    val title: String
    val message: String
    fun formattedLabel(price: String?): String
}
