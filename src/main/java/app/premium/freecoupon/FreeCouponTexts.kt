package app.premium.freecoupon

import app.premium.restriction.OfferStrings

/**
 * Texts for the free coupon screens, added to those declared by OfferStrings.
 */
interface FreeCouponTexts : OfferStrings {

    val title2: String
    val message2: String
    val buttonText: String
    val errorText: String

}
