package app.premium.restriction

/**
 * String supplier; getFormattedLabel formats the label passed in.
 */
interface OfferStrings {
    fun getCancelLabel(): String
    fun getTitle(): String
    fun getMessage(): String
    fun getFormattedLabel(label: String): String
}
