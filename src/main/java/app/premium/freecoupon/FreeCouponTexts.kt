/*
 * Supplies the strings shown on the free coupon offer screen; getFormattedLabel returns a label
 * from an already formatted subscription link string.
 */
package app.premium.freecoupon

/**
 * Texts for the free coupon offer screen.
 */
interface FreeCouponTexts {

    val title: String
    val buttonText: String
    val errorText: String
    val logoutActionText: String
    val loginActionText: String
    val currentOfferActionText: String
    val retrieveSubscriptionsActionText: String

    fun getFormattedLabel(subscriptionLinkFormatted: String): String

}
