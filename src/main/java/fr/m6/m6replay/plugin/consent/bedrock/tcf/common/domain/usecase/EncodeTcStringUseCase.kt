/*
 * Builds a version 2 TC string from a consent state. Per-call values (vendor list and policy
 * versions) are combined with the app language and with a TCF config that is fetched once through
 * getTcfConfigUseCase and then cached. Building an instance sets the global Encoders.encoder as a
 * side effect. execute stamps the string with the current time, while encode lets the caller
 * choose the instant. Publisher purpose bits come from mapping each consented device consent to
 * the purpose ids configured for its type.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import com.iabtcf.encoder.TCStringEncoder
import com.iabtcf.utils.BitSetIntIterable
import com.obnomex.feature.consent.common.model.ConsentDetails
import app.encoding.Encoder
import app.encoding.Encoders
import fr.m6.m6replay.common.inject.annotation.AppLanguageCode
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.PublisherData
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.TcfConfig
import fr.m6.m6replay.common.usecase.UseCase
import app.consent5.ConsentContent
import java.time.Instant

class EncodeTcStringUseCase(
    @AppLanguageCode private val appLanguageCode: String,
    private val getTcfConfigUseCase: GetTcfConfigUseCase,
    encoder: Encoder,
) : UseCase<EncodeTcStringUseCase.Param, String> {

    /**
     * Lazy, so the config is fetched on the first encode rather than at construction. After that,
     * the same value is reused for the life of this instance.
     */
    private val tcfConfig: Lazy<TcfConfig> = lazy { getTcfConfigUseCase.execute() }

    init {
        // Assigns a global that lives outside this instance. Each construction overwrites it for
        // every other user of Encoders.
        Encoders.encoder = encoder
    }

    data class Param(
        val tcfState: ConsentContent.Content,
        val vendorListVersion: Int,
        val tcfPolicyVersion: Int,
    )

    /**
     * If the fetch throws, the exception reaches the caller and the lazy stays unset, so the next
     * call tries the fetch again.
     */
    fun getTcfConfig(): TcfConfig = tcfConfig.value

    override fun execute(param: Param): String = encode(param, Instant.now())

    /**
     * Encodes a version 2 TC string created and last updated at instant. A purpose in both the
     * mandatory and legitimate lists is counted once; only consented purposes and vendors go in.
     */
    fun encode(param: Param, instant: Instant): String {
        val tcfConfig = getTcfConfig()
        val content = param.tcfState
        // Each id list goes in as a bit set. Id order and repeated ids therefore do not change the
        // encoded bits.
        return TCStringEncoder.newBuilder()
            .version(2)
            .created(instant)
            .lastUpdated(instant)
            .cmpId(tcfConfig.cmpId)
            .cmpVersion(tcfConfig.cmpVersion)
            .consentLanguage(appLanguageCode)
            .vendorListVersion(param.vendorListVersion)
            .tcfPolicyVersion(param.tcfPolicyVersion)
            .isServiceSpecific(tcfConfig.isServiceSpecific)
            .useNonStandardStacks(tcfConfig.useNonStandardStacks)
            .consentScreen(tcfConfig.consentScreen)
            .purposeOneTreatment(tcfConfig.purposeOneTreatment)
            .publisherCC(tcfConfig.publisherCountryCode)
            .addSpecialFeatureOptIns(BitSetIntIterable.from(content.specialFeatures.filter { it.hasConsent }.map { it.id }))
            .addPurposesConsent(
                BitSetIntIterable.from(
                    (content.mandatoryPurposes union content.legitimatePurposes)
                        .filter { it.hasConsent }
                        .map { it.id }
                )
            )
            .addVendorConsent(BitSetIntIterable.from(content.iabVendors.filter { it.hasConsent }.map { it.id }))
            .addPubPurposesConsent(
                BitSetIntIterable.from(getPublisherPurposes(content.deviceConsents, tcfConfig.publisherPurposes))
            )
            .addPubPurposesLITransparency(
                BitSetIntIterable.from(
                    getPublisherPurposes(content.deviceConsents, tcfConfig.publisherLegitimateInterests)
                )
            )
            .addPublisherRestrictionEntry(content.publisherRestrictions)
            .encode()
    }

    /**
     * Unions the configured purpose ids of every consented entry. For example, consented
     * AD_TARGETING with adTargeting {2,4} and consented ANALYTICS with analytics {4,7} give
     * {2,4,7}. Refused entries are dropped before the type check, so an unhandled type throws only
     * when it is consented. An empty or fully refused list gives an empty set.
     */
    private fun getPublisherPurposes(selectedTcfPurposes: List<ConsentDetails>, publisherData: PublisherData): Set<Int> {
        val allowedTcfPurposes = selectedTcfPurposes.filter { it.consent }
        var set: Set<Int> = emptySet()
        allowedTcfPurposes.forEach {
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
