/*
 * Like Purpose, but with a single consent flag and no category.
 */
package fr.m6.m6replay.feature.tcf.domain.model

data class SpecialFeature(
    val id: Int,
    val name: String,
    val description: String,
    val descriptionLegal: String,
    val hasConsent: Boolean,
)
