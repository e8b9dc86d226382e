/*
 * The state of the premium offers screen: header, shared features, offer cards, coupon flag, form
 * items and the texts for an empty list.
 */
package premium2

import com.obnomex.feature.form.domain.model.FormItem

data class DefaultPremiumOffersModel(
    val headerTitle: String,
    val commonFeatures: List<String>,
    val items: List<OfferCardContentItem>,
    val hasFreeCoupon: Boolean,
    val formItems: List<FormItem>,
    val emptyOffersMessage: String,
    val emptyOffersAction: String
)
