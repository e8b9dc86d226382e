package fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase

import consent4.TcStringState
import com.iabtcf.decoder.TCString
import com.iabtcf.decoder.base64.Base64Decoder
import com.iabtcf.decoder.base64.Base64DecoderProvider
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.tcf.domain.model.TcfConsent

/**
 * Setting Base64DecoderProvider.decoder is global, so building another instance replaces the
 * decoder used by every earlier one.
 */
class DecodeTcStringUseCase(decoder: Base64Decoder) :
    UseCase<TcStringState, TcfConsent> {
    init {
        // The TC string parser reads its decoder from this static holder
        Base64DecoderProvider.decoder = decoder

    }

    override fun execute(tcString: TcStringState): TcfConsent {
        return try {
            when (tcString) {
                is TcStringState.Present -> mapToDomain(TCString.decode(tcString.encodedTcString))
                TcStringState.Absent, TcStringState.Unavailable -> TcfConsent.Unset
            }
        } catch (e: Exception) {
            // Any exception from parsing or mapping gives Unset, so a malformed string reads the
            // same as no string.
            TcfConsent.Unset
        }
    }

    fun mapToDomain(decoded: TCString): TcfConsent {
        return TcfConsent.Set(
            purposesConsents = decoded.purposesConsent.toSet(),
            purposeLegitimateInterests = decoded.purposesLITransparency.toSet(),
            vendorConsents = decoded.vendorConsent.toSet(),
            vendorLegitimateInterests = decoded.vendorLegitimateInterest.toSet(),
            specialFeaturesConsents = decoded.specialFeatureOptIns.toSet(),
            lastUpdated = decoded.lastUpdated
        )
    }
}
