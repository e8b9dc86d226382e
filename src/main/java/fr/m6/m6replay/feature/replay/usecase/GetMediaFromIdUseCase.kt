/*
 * Fetches one media item by id from the replay server for a given service, limited by the user's
 * authentication type and the highest content rating they may watch. execute reads the current
 * user info and rating bound, builds an optional authentication request, and calls the API with
 * the platform code, service code, media id, rating code and a fixed list of extra sections to
 * include. server.mapResponse then decodes the response with a MediaReader into a Single<Media>.
 */
package fr.m6.m6replay.feature.replay.usecase

import app.authentication.model.AuthenticationUserInfoBase
import app.authentication.model.AuthenticationRequest
import app.policy.ContentRatingManager
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.rating.ContentRating
import fr.m6.m6replay.provider.replay.api.ReplayServer
import io.reactivex.rxjava3.core.Single
import app.json.parsers.MediaReader
import app.parser.JsonDecoder
import app.premium.subscription.AuthenticationRepository
import fr.m6.m6replay.common.usecase.UseCase

class GetMediaFromIdUseCase(
        private val server: ReplayServer,
        private val premiumAuthenticationStrategy: AuthenticationRepository,
        private val contentRatingManager: ContentRatingManager<ContentRating>)
    : UseCase<GetMediaFromIdUseCase.Params, Single<Media>> {
    data class Params(val mediaId: String,
                      val service: Service)

    override fun execute(param: Params): Single<Media> {
        val authenticationInfo = premiumAuthenticationStrategy.userInfo
        // The highest rating the user may watch.
        val contentRating = contentRatingManager.upperBound
        // Only an authenticated user's type is sent along with the request
        val authenticationType = (authenticationInfo as? AuthenticationUserInfoBase)?.type
        val api = server.service
        /**
         * The request is null unless the user info is an AuthenticationUserInfoBase with a type,
         * so anonymous calls carry no authentication.
         */
        val authenticationRequest = if (authenticationType != null) AuthenticationRequest(authenticationType, "") else null
        /**
         * Silences the unchecked-cast warning raised by casting MediaReader to JsonDecoder<Media>
         * below.
         */
        @Suppress("UNCHECKED_CAST")
        return server.mapResponse(
                api.getMediaFromId(authenticationRequest,
                        server.appManager.rating.platformCode,
                        Service.codeOf(param.service),
                        param.mediaId,
                        contentRating.code,
                        "clips,tags,freemiumpacks,extra_data,related_content"),
                MediaReader(server.config) as JsonDecoder<Media>)
    }
}
