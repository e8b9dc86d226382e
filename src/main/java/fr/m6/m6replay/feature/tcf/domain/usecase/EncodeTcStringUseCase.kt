/*
 * Builds an IAB TCF version 2 consent string from the user's TCF choices and static CMP settings,
 * and returns it as a Single. The constructor installs the given Base64 encoder in the library's
 * provider. The CMP settings are fetched once, on first use, and reused after that. Each choice
 * group is filtered by its consent or legitimate-interest flag, reduced to ids and packed as bits.
 * Publisher purposes come from device consents, mapped through the config.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

import com.iabtcf.encoder.TCStringEncoder
import com.iabtcf.encoder.base64.Base64Encoder
import com.iabtcf.encoder.base64.Base64EncoderProvider
import com.iabtcf.utils.BitSetIntIterable

import fr.m6.m6replay.common.inject.annotation.AppLanguageCode
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.tcf.domain.model.TcfState
import fr.m6.m6replay.feature.tcf.model.TcfConfig

import io.reactivex.Single

import java.time.Instant

class EncodeTcStringUseCase(
    private @AppLanguageCode val appLanguageCode: String,
    private val getTcfConfigUseCase: GetTcfConfigUseCase,
    encoder: Base64Encoder
) : UseCase<EncodeTcStringUseCase.Param, Single<String>> {

    /**
     * Read at most once per instance, when the first subscription reaches it, so this instance
     * never sees later changes to the TCF config.
     */
    private val tcfConfig: TcfConfig by lazy { getTcfConfigUseCase.execute() }

    init {
        // This value is set on the library's provider type, not on this instance, so each new
        // instance replaces the encoder set by the one before.
        Base64EncoderProvider.encoder = encoder
    }

    override fun execute(param: Param): Single<String> {
        // Nothing is built until subscription. Anything thrown inside, such as the unhandled
        // consent type below, reaches the subscriber as an error.
        return Single.fromCallable {
            // Purpose bits take the union of both purpose lists, so an entry found in both lists
            // counts once. Consent bits and legitimate-interest bits are filtered separately, so
            // one purpose may set either kind, both or neither.
            TCStringEncoder.newBuilder()
                .version(2)
                .created(Instant.now())
                .lastUpdated(Instant.now())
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
                .addSpecialFeatureOptIns(
                    BitSetIntIterable.from(param.tcfState.specialFeatures.filter { it.hasConsent }.map { it.id })
                )
                .addPurposesConsent(
                    BitSetIntIterable.from(
                        (param.tcfState.mandatoryPurposes union param.tcfState.legitimatePurposes)
                            .filter { it.hasConsent }
                            .map { it.id }
                    )
                )
                .addPurposesLITransparency(
                    BitSetIntIterable.from(
                        (param.tcfState.mandatoryPurposes union param.tcfState.legitimatePurposes)
                            .filter { it.hasLegitimateInterest }
                            .map { it.id }
                    )
                )
                .addVendorConsent(
                    BitSetIntIterable.from(
                        param.tcfState.iabVendors
                            .filter { it.hasConsent }
                            .map { it.id }
                    )
                )
                .addVendorLegitimateInterest(
                    BitSetIntIterable.from(
                        param.tcfState.iabVendors
                            .filter { it.hasLegitimateInterest }
                            .map { it.id }
                    )
                )
                .addPubPurposesConsent(
                    BitSetIntIterable.from(
                        param.tcfState.deviceConsents
                            .filter { it.consent }
                            .map {
                                val publisherPurposes = tcfConfig.publisherPurposes
                                // Each consented device consent type expands to the publisher
                                // purpose ids configured for it, and flatMap plus toSet merge
                                // overlaps. If AD_TARGETING gives 2 and 3 and ANALYTICS gives 3
                                // and 8, the bits set are 2, 3 and 8. Any other consented type
                                // fails the whole encode.
                                when (it.type) {
                                    ConsentDetails.Type.AD_TARGETING -> publisherPurposes.adTargeting
                                    ConsentDetails.Type.ANALYTICS -> publisherPurposes.analytics
                                    ConsentDetails.Type.PERSONALIZATION -> publisherPurposes.personalization
                                    ConsentDetails.Type.MULTIDEVICE_MATCHING -> publisherPurposes.multiDeviceMatching
                                    else -> throw IllegalArgumentException("${it.type} cannot be handled as publisher purposes")
                                }
                            }
                            .flatMap { it }
                            .toSet()
                    )
                )
                .encode()
        }
    }

    /**
     * The content state to encode, plus the vendor list version and policy version, which go into
     * the string unchanged.
     */
    data class Param(
        val tcfState: TcfState.Content,
        val vendorListVersion: Int,
        val tcfPolicyVersion: Int
    )

}
