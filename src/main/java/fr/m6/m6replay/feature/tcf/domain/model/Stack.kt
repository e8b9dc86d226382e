/*
 * Names a group of purpose and special-feature ids that share one consent flag.
 */
package fr.m6.m6replay.feature.tcf.domain.model

data class Stack(
    val id: Int,
    val name: String,
    val description: String,
    val specialFeatures: List<Int>,
    val purposes: List<Int>,
    val hasConsent: Boolean,
)
