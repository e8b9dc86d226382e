/*
 * Extends OfferStrings with a primary label, a secondary label and a footnote string.
 */
package app.premium.restriction

interface PremiumOfferStrings : OfferStrings {
    val primaryLabel: String
    val secondaryLabel: String
    val footnote: String
}
