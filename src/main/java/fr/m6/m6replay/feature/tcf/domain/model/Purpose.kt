/*
 * Holds one purpose's texts, its category and the user's consent and legitimate-interest flags.
 */
package fr.m6.m6replay.feature.tcf.domain.model

data class Purpose(
    val id: Int,
    val name: String,
    val description: String,
    val descriptionLegal: String,
    val type: PurposeType,
    val hasConsent: Boolean,
    val hasLegitimateInterest: Boolean,
)
