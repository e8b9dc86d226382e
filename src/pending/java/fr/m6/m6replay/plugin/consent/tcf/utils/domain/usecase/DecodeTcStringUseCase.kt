package fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase

import consent4.TcStringState
import com.iabtcf.decoder.base64.Base64Decoder
import com.iabtcf.decoder.base64.Base64DecoderProvider
import fr.m6.m6replay.common.usecase.UseCase
import tcfconsent.TcfConsent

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
                is TcStringState.Present -> mapToDomain(ee.b_2.a(tcString.encodedTcString))
                TcStringState.Absent, TcStringState.Unavailable -> TcfConsent.Empty
            }
        } catch (e: Exception) {
            // Any exception from parsing or mapping gives Empty, so a malformed string reads the
            // same as no string.
            TcfConsent.Empty
        }
    }

    fun mapToDomain(decoded: ee.c_2): TcfConsent {
        return TcfConsent.Decoded(
            basicAds = decoded.b().f(),
            personalizedAds = decoded.e().f(),
            contentSelection = decoded.c().f(),
            statistics = decoded.h().f(),
            contentPersonalisation = decoded.i().f(),
            adSelection = decoded.f(),
            contentMeasurement = decoded.j().f(),
            adMeasurement = decoded.g().f(),
            storageAccess = decoded.k().f(),
            device = decoded.a().f(),
            publisher = decoded.d()
        )
    }
}
