/*
 * Decides whether consent is complete: device consent is set, the consentable SDKs have consented,
 * and a TCF consent exists and is still valid. The TC string stored on the device and the one
 * carried by the DeviceConsent are both decoded and reconciled. The endpoint result is taken, and
 * the local store is cleared or overwritten to match it. The chosen consent is then checked
 * against the configured trigger date and validity period, and an outdated one is stored as
 * Expired. Computing the boolean therefore also writes to tcStringSupplier.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.gdpr.usecase.IsDeviceConsentSetUseCase
import fr.m6.m6replay.feature.tcf.domain.model.TcfConsent
import fr.m6.m6replay.feature.tcf.model.ConsentString
import fr.m6.m6replay.feature.tcf.model.TcfAppConfig
import fr.m6.m6replay.feature.tcf.repository.TcStringConsumer
import fr.m6.m6replay.feature.tcf.repository.TcStringSupplier
import fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer
import fr.m6.m6replay.feature.time.api.ClockRepository
import fr.m6.m6replay.media.getConsentStringOrNull

import java.time.Instant
import java.time.ZoneOffset

/**
 * Use case that verifies that the device consent is set, that the SDKs consented previously
 * and that the TCF consent is set and still valid.
 */
class DefaultIsTcfConsentSetUseCase(
    private val tcfAppConfig: TcfAppConfig,
    private val isDeviceConsentSetUseCase: IsDeviceConsentSetUseCase,
    private val tcStringConsumer: TcStringConsumer,
    private val tcStringSupplier: TcStringSupplier,
    private val clockRepository: ClockRepository,
    private val decodeTcStringUseCase: DecodeTcStringUseCase,
    private val consentableSdksConsumer: ConsentableSdksConsumer
) : IsTcfConsentSetUseCase {
    override fun execute(consent: DeviceConsent?): Boolean {
        // A null consent throws IllegalArgumentException instead of returning false.
        requireNotNull(consent) { "param DeviceConsent cannot be null in this implementation" }
        val localTcStringTcfConsent = decodeTcStringUseCase.execute(tcStringConsumer.consentString)
        // A DeviceConsent without a consent string is decoded as Unset.
        val endpointTcStringTcfConsent =
            decodeTcStringUseCase.execute(consent.getConsentStringOrNull() ?: ConsentString.Unset)

        val sdkConsentIsSet = isDeviceConsentSetUseCase.execute(consent)
        val sdkHaveConsented = consentableSdksConsumer.hasBeenConsented

        // Each Set/Unset pairing returns the endpoint decoding. The branches differ only in how
        // the local string is synchronised with it.
        val tcfConsent = when {

            localTcStringTcfConsent is TcfConsent.Unset &&
                endpointTcStringTcfConsent is TcfConsent.Unset
            -> {
                endpointTcStringTcfConsent
            }

            // Endpoint TCString is unset but the local one is set
            localTcStringTcfConsent is TcfConsent.Set &&
                endpointTcStringTcfConsent is TcfConsent.Unset
            -> {
                // Reset local TCString
                tcStringSupplier.updateConsentString(ConsentString.Unset)
                endpointTcStringTcfConsent
            }

            localTcStringTcfConsent is TcfConsent.Unset &&
                endpointTcStringTcfConsent is TcfConsent.Set
            -> {
                // The raw string is read again from the DeviceConsent and written locally. If it
                // is absent, nothing is stored.
                consent.getConsentStringOrNull()?.let {
                    tcStringSupplier.updateConsentString(it)
                }
                endpointTcStringTcfConsent
            }

            localTcStringTcfConsent is TcfConsent.Set &&
                endpointTcStringTcfConsent is TcfConsent.Set
            -> {
                val localTimestamp = (localTcStringTcfConsent as? TcfConsent.Set)?.lastUpdated
                val endpointTimestamp = (endpointTcStringTcfConsent as? TcfConsent.Set)?.lastUpdated

                // Update local TCString if the timestamps are missing or different
                if (localTimestamp == null ||
                    endpointTimestamp == null ||
                    localTimestamp != endpointTimestamp
                ) {
                    // The store is rewritten only when the timestamps differ or cannot be
                    // compared. A local string with the same lastUpdated is left as it is.
                    consent.getConsentStringOrNull()?.let {
                        tcStringSupplier.updateConsentString(it)
                    }
                }
                endpointTcStringTcfConsent
            }

            else -> {
                TcfConsent.Unset
            }
        }

        val tcfConsentIsSet = tcfConsent is TcfConsent.Set

        // Consent is invalid if lastUpdated is before the trigger date, or if lastUpdated plus the
        // validity period is already before the clock's current time. For example, with a
        // six-month period and an update seven months ago, the expiry falls before now, so the
        // consent is invalid. A null lastUpdated counts as Instant.MIN and as expired, so it is
        // invalid either way.
        val tcfIsInvalidated =
            tcfConsent is TcfConsent.Set && (
                (tcfConsent.lastUpdated ?: Instant.MIN) < tcfAppConfig.tcfConfig.triggerDate ||
                    (
                        tcfConsent.lastUpdated
                            ?.atOffset(ZoneOffset.UTC)
                            ?.plus(tcfAppConfig.tcfConsentValidityPeriod)
                            ?.isBefore(
                                Instant
                                    .ofEpochMilli(clockRepository.currentTimeMillis())
                                    .atOffset(ZoneOffset.UTC)
                            ) ?: true
                        )
                )

        // Writing Expired makes the next decode of the local string yield Unset.
        if (tcfIsInvalidated) {
            tcStringSupplier.updateConsentString(ConsentString.Expired)
        }
        // Each of the four conditions must hold, so a valid TCF consent alone is not enough.
        return sdkConsentIsSet && sdkHaveConsented && tcfConsentIsSet && !tcfIsInvalidated
    }
}
