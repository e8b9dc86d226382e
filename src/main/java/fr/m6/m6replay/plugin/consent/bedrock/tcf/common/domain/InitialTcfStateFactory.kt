/*
 * Builds the consent screen's starting content from a decoded TCF consent, the global vendor list
 * and the device consents. The config is fetched once and gives the ids of stacks, features,
 * purposes, vendors and publisher restrictions to show. Each id is looked up in the vendor list,
 * and ids the list lacks are dropped. Flags come from the consent only when it is
 * `TcfConsent.Set`; otherwise fixed defaults apply. Publisher restrictions become encoder entries,
 * and everything is packed into one `ConsentContent.Content`.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain

import androidx.collection.valueIterator
import com.obnomex.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.model.PurposeType
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetTcfConfigUseCase
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.TcfConfig
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList
import fr.m6.m6replay.feature.tcf.domain.model.TcfConsent
import app.utils.AppUtils.toPurpose
import app.consent5.ConsentContent
import app.consent5.SpecialFeature
import app.consent5.Stack
import app.consent5.Vendor
import java.util.BitSet
import com.iabtcf.utils.BitSetIntIterable
import com.iabtcf.encoder.PublisherRestrictionEntry
import com.iabtcf.v2.RestrictionType

class InitialTcfStateFactory(private val getTcfConfigUseCase: GetTcfConfigUseCase) {

    /**
     * Kotlin's default `lazy` is synchronized, so the config use case runs at most once, on the
     * first `getTcfConfig` call, and every later build reuses that result.
     */
    private val tcfConfigLazy = lazy { getTcfConfigUseCase.execute() }

    internal fun buildState(
        tcfConsent: TcfConsent,
        globalVendorList: GlobalVendorList,
        deviceConsent: List<ConsentDetails>
    ): ConsentContent.Content {
        val config = getTcfConfig()
        // Any consent other than `Set` leaves this null, so each `?.contains` below falls back to
        // its default: consents are off, legitimate purposes keep legitimate interest on, and
        // vendors keep consent on.
        val tcfConsentData = tcfConsent as? TcfConsent.Set

        val stacks = config.stackIds.mapNotNull { stackId ->
            globalVendorList.stacks[stackId]?.let { stack ->
                Stack(
                    id = stack.id,
                    name = stack.name,
                    description = stack.description,
                    specialFeatures = stack.specialFeatures,
                    purposes = stack.purposes,
                    hasConsent = stack.purposes.all {
                        // A stack counts as consented only when every one of its purposes is
                        // consented. For purposes [1, 2] with consents {1}, the result is false; a
                        // stack with no purposes gets true from `all`.
                        tcfConsentData?.purposesConsents?.contains(it) == true
                    }
                )
            }
        }

        val features = config.featureIds.mapNotNull {
            // Configured feature ids that are missing from the vendor list are skipped rather than
            // failing the build.
            globalVendorList.features[it]
        }

        // Special features come from the configured stacks, not from their own config list, and
        // there is no de-duplication. If stacks 1 and 2 both list special feature 1, it appears
        // twice.
        val specialFeatures = config.stackIds
            .mapNotNull {
                globalVendorList.stacks[it].let { stack -> stack?.specialFeatures }
            }
            .flatMap { it }
            .mapNotNull { specialFeatureId ->
                globalVendorList.specialFeatures[specialFeatureId].let { specialFeature ->
                    specialFeature?.let {
                        SpecialFeature(
                            it.id,
                            it.name,
                            it.description,
                            it.descriptionLegal,
                            tcfConsentData?.specialFeaturesConsents?.contains(specialFeatureId) == true
                        )
                    }
                }
            }

        val publisherRestrictions = config.publisherRestrictions.flatMap { entry ->
            entry.value.map {
                // The map key is taken as the vendor id. `require` throws
                // `IllegalArgumentException` for zero or negative ids, which aborts the whole
                // build.
                val id = entry.key.toInt()
                require(id > 0) { "vendor id must be > 0: $id" }

                // Only the vendor's bit is set. Each purpose in the entry's list yields its own
                // entry, so key 5 with purposes [1, 3] gives two REQUIRE_CONSENT entries for
                // vendor 5.
                val restriction = BitSet().apply {
                    set(id)
                }.clone() as BitSet

                PublisherRestrictionEntry.newBuilder()
                    .purposeId(it)
                    .restrictionType(RestrictionType.REQUIRE_CONSENT)
                    .addVendor(BitSetIntIterable.from(restriction))
                    .build()


            }
        }

        // Mandatory purposes never carry legitimate interest. Only their enabled flag comes from
        // the consent.
        val mandatoryPurposes =
            config.mandatoryPurposeIds.mapNotNull { mandatoryPurpose ->
                globalVendorList.purposes[mandatoryPurpose].let { purpose ->
                    purpose?.toPurpose(
                        type = PurposeType.MANDATORY,
                        isLegitimate = false,
                        isEnabled = tcfConsentData?.purposesConsents?.contains(purpose.id) ?: false
                    )
                }
            }
        // The configured purposes and the purposes of the configured stacks are joined, and then
        // every mandatory id is removed. Repeats between the two sources stay: purposes [1, 2],
        // stack purposes [2, 3] and mandatory [1] give [2, 2, 3].
        val legitimatePurposeIds =
            ((config.purposeIds + config.stackIds.mapNotNull {
                globalVendorList.stacks[it].let { stack -> stack?.purposes }
            }.flatMap { it }) - config.mandatoryPurposeIds).mapNotNull {
                globalVendorList.purposes[it].let { purpose ->
                    purpose?.toPurpose(
                        type = PurposeType.LEGITIMATE,
                        isLegitimate = tcfConsentData?.purposeLegitimateInterests?.contains(purpose.id) ?: true,
                        isEnabled = tcfConsentData?.purposesConsents?.contains(purpose.id) ?: false
                    )
                }
            }

        // Purpose, feature and special-feature ids are resolved to names through the vendor list,
        // and unknown ids are dropped. Without a `Set` consent, a vendor starts with consent on
        // and legitimate interest off.
        val vendors = config.vendorIds.mapNotNull {
            globalVendorList.vendors[it].let { vendor ->
                vendor?.let {
                    Vendor(
                        id = vendor.id,
                        name = vendor.name,
                        purposes = vendor.purposes.mapNotNull { purposeId ->
                            globalVendorList.purposes[purposeId]?.name
                        },
                        legitimateInterestPurposes = vendor.legitimateInterestPurposes.mapNotNull { purposeId ->
                            globalVendorList.purposes[purposeId]?.name
                        },
                        specialPurposes = vendor.specialPurposes.mapNotNull { specialPurposeId ->
                            globalVendorList.specialPurposes[specialPurposeId]?.name
                        },
                        features = vendor.features.mapNotNull { featuresId ->
                            globalVendorList.features[featuresId]?.name
                        },
                        specialFeatures = vendor.specialFeatures.mapNotNull { specialFeatureId ->
                            globalVendorList.specialFeatures[specialFeatureId]?.name
                        },
                        policyUrl = vendor.policyUrl,
                        hasLegitimateInterest = tcfConsentData?.vendorLegitimateInterests?.contains(vendor.id) ?: false,
                        hasConsent = tcfConsentData?.vendorConsents?.contains(vendor.id) ?: true,
                        usesNonCookieAccess = vendor.usesNonCookieAccess,
                        cookieMaxAgeSeconds = vendor.cookieMaxAgeSeconds,
                        deviceStorageDisclosureUrl = vendor.deviceStorageDisclosureUrl
                    )
                }
            }
        }

        // Arguments are positional, so their order must match the constructor of `Content`.
        // Special purposes are taken from the whole vendor list, not from the config, and are
        // always enabled with legitimate interest on.
        return ConsentContent.Content(
            deviceConsent,
            mandatoryPurposes,
            legitimatePurposeIds,
            globalVendorList.specialPurposes.valueIterator().asSequence()
                .map { it.toPurpose(PurposeType.SPECIAL, isLegitimate = true, isEnabled = true) }
                .toList(),
            stacks,
            features,
            specialFeatures,
            vendors,
            publisherRestrictions
        )
    }

    /**
     * This triggers the lazy config load, which is why the config is first read on the first
     * `buildState` call.
     */
    fun getTcfConfig(): TcfConfig {
        return tcfConfigLazy.value
    }

}
