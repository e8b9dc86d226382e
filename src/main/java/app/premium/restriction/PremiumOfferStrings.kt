package app.premium.restriction

/**
 * Extends OfferStrings with primary and secondary labels and a footnote.
 */
interface PremiumOfferStrings : OfferStrings {
    fun getPrimaryLabel(): String
    fun getSecondaryLabel(): String
    fun getFootnote(): String
}
