/*
 * Either Set, holding the granted ids for each category, or Unset; being sealed, a when over both
 * needs no else branch.
 */
package fr.m6.m6replay.feature.tcf.domain.model

import java.time.Instant

sealed class TcfConsent {

    data class Set(
        val purposesConsents: kotlin.collections.Set<Int>,
        val purposeLegitimateInterests: kotlin.collections.Set<Int>,
        val vendorConsents: kotlin.collections.Set<Int>,
        val vendorLegitimateInterests: kotlin.collections.Set<Int>,
        val specialFeaturesConsents: kotlin.collections.Set<Int>,
        val lastUpdated: Instant?,
    ) : TcfConsent()

    object Unset : TcfConsent()
}
