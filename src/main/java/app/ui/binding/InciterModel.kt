/*
 * Immutable holder of the texts, theme and image references for one incitement screen; every field
 * may be null.
 */
package app.ui.binding

import fr.m6.m6replay.feature.premium.data.offer.model.Offer

data class InciterModel(
    val title: String?,
    val description: String?,
    val theme: Offer.Extra.Theme?,
    val backgroundImageKey: String?,
    val logoPath: String?,
    val fallbackLogoPath: String?
)
