/*
 * Builds the subscription flow extra for the legacy path as a Single that chains three lookups:
 * the media by id, the program by id, then the offers for both ids. The media is converted to
 * LegacyMedia using the program, the offers and the deep link creator. The program supplies the v4
 * theme.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import app.deeplink2.UriFactory
import premium4.PremiumOffers as GetSubscriptionFlowExtraUseCase
import fr.m6.m6replay.feature.premium.domain.freemium.usecase.GetOffersUseCase
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase
import fr.m6.m6replay.provider.replay.usecase.GetProgramFromIdUseCase

class LegacyGetSubscriptionFlowExtraUseCase(private val getMediaFromIdUseCase: GetMediaFromIdUseCase,
                                             private val getProgramFromIdUseCase: GetProgramFromIdUseCase,
                                             val getOffersUseCase: GetOffersUseCase,
                                             val deepLinkCreator: UriFactory) :
        GetSubscriptionFlowExtraUseCase {

    override fun invoke(param: GetSubscriptionFlowExtraUseCase.Param) = run {
        val mediaId = param.mediaId
        // The media is loaded first, then the program, then the offers that complete the extra
        val media = io.reactivex.rxjava3.core.Single.defer { getMediaFromIdUseCase.execute(mediaId) }
        // Pairs the media with the program so that both reach the offers step; an error in any
        // lookup ends the chain.
        val mediaAndProgram = media.flatMap { legacyMedia ->
            getProgramFromIdUseCase.execute(param.programId).map { program -> legacyMedia to program }
        }
        mediaAndProgram.flatMap { (legacyMedia, program) ->
            getOffersUseCase.execute(GetOffersUseCase.Param(mediaId = param.mediaId, programId = param.programId)).map { offers ->
            GetSubscriptionFlowExtraUseCase.Extra(
                    legacyMedia = legacyMedia?.toLegacyMedia(deepLinkCreator, program, offers),
                    v4Theme = program?.toTheme())
            }
        }
    }

}
