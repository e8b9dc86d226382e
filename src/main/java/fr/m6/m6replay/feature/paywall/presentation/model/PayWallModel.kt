/*
 * Value-compared paywall display data; claim alone is nullable, the others required.
 */
package fr.m6.m6replay.feature.paywall.presentation.model

data class PayWallModel(val claim: String?,
                        val title: String,
                        val actionText: String,
                        val canRetrieve: Boolean)
