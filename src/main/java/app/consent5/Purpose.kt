/*
 * Holds one purpose's id, texts, its type and its consent and legitimate-interest flags.
 */
package app.consent5

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.model.PurposeType

data class Purpose(
    val id: Int,
    val name: String,
    val description: String,
    val descriptionLegal: String,
    val type: PurposeType,
    val hasConsent: Boolean,
    val hasLegitimateInterest: Boolean
)
