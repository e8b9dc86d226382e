/*
 * Models consent data as a sealed set of three cases: two data-free singletons, Empty and Idle, or
 * Content carrying device consents, purposes split into three lists, stacks, features, vendors and
 * publisher restrictions.
 */
package app.consent5

import com.obnomex.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlFeature
import com.iabtcf.encoder.PublisherRestrictionEntry

/**
 * Sealed, so a when over these three cases needs no else branch.
 */
sealed class ConsentContent {
    object Empty : ConsentContent()
    object Idle : ConsentContent()

    data class Content(
        val deviceConsents: List<ConsentDetails>,
        val mandatoryPurposes: List<Purpose>,
        val legitimatePurposes: List<Purpose>,
        val specialPurposes: List<Purpose>,
        val stacks: List<Stack>,
        val features: List<GvlFeature>,
        val specialFeatures: List<SpecialFeature>,
        val iabVendors: List<Vendor>,
        val publisherRestrictions: List<PublisherRestrictionEntry>
    ) : ConsentContent()
}
