/*
 * The display data for one offer card. @JvmOverloads adds a Java constructor that leaves out
 * additionalInfo, the only parameter with a default, which is then null.
 */
package premium2

import com.obnomex.component.layout.model.Image

data class OfferCardContentItem @JvmOverloads constructor(
    val offerCode: String,
    val variantId: String,
    val pspCode: String,
    val title: String?,
    val subTitle: String,
    val image: Image?,
    val additionalInfo: String? = null,
    val actionText: String?,
    val actionEnabled: Boolean,
    val offerFeatures: List<String>,
    val duration: String?,
    val freeTrial: String?,
    val price: String?,
    val periodicity: String?
)
