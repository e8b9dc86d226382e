/*
 * Immutable state of the premium offers screen: a header title, features shared by every offer,
 * one ContentItem per offer, and Field entries.
 */
package fr.evradex.app.feature.premium.presentation.offers

import fr.m6.m6replay.feature.layout.model.Image
import fr.m6.m6replay.feature.profile.model.Field

data class SaltoPremiumOffersModel(
    val headerTitle: String,
    val commonFeatures: List<String>,
    val items: List<ContentItem>,
    val fields: List<Field>
) {
    /**
     * Title, image, additionalInfo and actionText are nullable and may be absent for a given
     * offer.
     */
    data class ContentItem(
        val offerCode: String,
        val variantId: String,
        val pspCode: String,
        val title: String?,
        val subTitle: String,
        val image: Image?,
        val additionalInfo: String?,
        val actionText: String?,
        val actionEnabled: Boolean,
    )
}
