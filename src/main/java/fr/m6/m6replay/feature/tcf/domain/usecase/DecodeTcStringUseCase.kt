/*
 * Turns a stored consent string into a TcfConsent. A Set string is parsed by the IAB TCF decoder,
 * and its purpose, vendor, legitimate-interest and special-feature id collections are copied into
 * TcfConsent.Set. Unset, Expired and any string whose decoding throws all become TcfConsent.Unset.
 * The constructor installs the Base64 decoder before any call to execute.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

import com.iabtcf.decoder.TCString
import com.iabtcf.decoder.base64.Base64Decoder
import com.iabtcf.decoder.base64.Base64DecoderProvider

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.tcf.domain.model.TcfConsent
import fr.m6.m6replay.feature.tcf.model.ConsentString

class DecodeTcStringUseCase(decoder: Base64Decoder) : UseCase<ConsentString, TcfConsent> {
    init {
        // Base64DecoderProvider.decoder is a shared static setting, so the decoder from the most
        // recently constructed instance is the one in effect.
        Base64DecoderProvider.decoder = decoder
    }

    override fun execute(param: ConsentString): TcfConsent =
        try {
            when (param) {
                is ConsentString.Set -> toTcfConsent(
                    tcString = com.iabtcf.decoder.TCString.decode(
                        param.encodedTcString,
                    )
                )
                ConsentString.Unset,
                ConsentString.Expired,
                -> {
                    TcfConsent.Unset
                }
            }
        } catch (e: Exception) {
            TcfConsent.Unset
        }

    /**
     * Each toSet copies the decoder's id collection into a plain Kotlin set.
     */
    fun toTcfConsent(tcString: TCString): TcfConsent = TcfConsent.Set(
        purposesConsents = tcString.purposesConsent.toSet(),
        purposeLegitimateInterests = tcString.purposesLITransparency.toSet(),
        vendorConsents = tcString.vendorConsent.toSet(),
        vendorLegitimateInterests = tcString.vendorLegitimateInterest.toSet(),
        specialFeaturesConsents = tcString.specialFeatureOptIns.toSet(),
        lastUpdated = tcString.lastUpdated
    )
}
