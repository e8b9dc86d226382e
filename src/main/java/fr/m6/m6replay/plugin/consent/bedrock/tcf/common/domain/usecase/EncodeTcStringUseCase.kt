package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import com.obnomex.feature.consent.common.model.ConsentDetails
import app.encoding.Encoder
import app.encoding.Encoders
import fr.m6.m6replay.common.inject.annotation.AppLanguageCode
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.PublisherData
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.TcfConfig
import fr.m6.m6replay.common.usecase.UseCase
import tcf.TcfState

class EncodeTcStringUseCase(
    @AppLanguageCode private val appLanguageCode: String,
    private val getTcfConfigUseCase: GetTcfConfigUseCase,
    encoder: Encoder,
) : UseCase<EncodeTcStringUseCase.Param, String> {

    /**
     * The config is read and parsed once, on first access rather than at construction. A missing
     * config throws there, and the next access tries again.
     */
    private val tcfConfig: Lazy<TcfConfig> = lazy { getTcfConfigUseCase.getTcfConfig() }

    init {
        // Sets an encoder held on Encoders itself, so the most recently constructed instance
        // replaces the encoder seen by every user of Encoders.
        Encoders.encoder = encoder
    }

    data class Param(
        val tcfState: TcfState.Content,
        val vendorListVersion: Int,
        val tcfPolicyVersion: Int,
    )

    fun getTcfConfig(): TcfConfig = tcfConfig.value

    /**
     * Returns the union of publisher purpose ids for consented details only. For example,
     * AD_TARGETING {1,2} plus ANALYTICS {2,7} gives {1,2,7}. Empty or all-refused input gives an
     * empty set.
     */
    private fun getPublisherPurposes(selectedTcfPurposes: List<ConsentDetails>, publisherData: PublisherData): Set<Int> {
        val allowedTcfPurposes = selectedTcfPurposes.filter { it.consent }
        var set: Set<Int> = emptySet()
        allowedTcfPurposes.forEach {
            // Any other consented type throws IllegalArgumentException. Refused details are
            // filtered out first, so they never reach this.
            set = when (it.type) {
                ConsentDetails.ConsentType.AD_TARGETING -> set.union(publisherData.adTargeting)
                ConsentDetails.ConsentType.MULTIDEVICE_MATCHING -> set.union(publisherData.multiDeviceMatching)
                ConsentDetails.ConsentType.ANALYTICS -> set.union(publisherData.analytics)
                ConsentDetails.ConsentType.PERSONALIZATION -> set.union(publisherData.personalization)
                else -> throw IllegalArgumentException("${it.type} cannot be handled as publisher purposes")
            }
        }
        return set
    }
}
