package fr.m6.m6replay.feature.cast.usecase

import app.authentication.model.AuthenticationRequest
import app.authentication.model.AuthenticationUserInfoBase
import app.policy.ContentRatingManager
import app.premium.subscription.AuthenticationRepository
import fr.m6.m6replay.feature.cast.api.CastServer
import fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationUseCase
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.rating.ContentRating
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException

/**
 * Tells whether a replay can be cast: its content rating is checked first, then the cast
 * middleware is asked (HEAD) whether it has the video's stream.
 */
class ReplayCastabilityUseCase(
    private val castServer: CastServer,
    private val authenticationStrategy: AuthenticationRepository,
    private val geolocationUseCase: CheckGeolocationUseCase,
    contentRatingManager: ContentRatingManager<*>
) {
    @Suppress("UNCHECKED_CAST")
    private val contentRatingManager = contentRatingManager as ContentRatingManager<ContentRating>

    /**
     * Runs on each subscription. An unexpected middleware answer is passed on as an error.
     */
    fun execute(media: Media): Single<ReplayCastabilityErrorType> = Single.defer {
        val rating = media.contentRating ?: contentRatingManager.defaultRating
        when {
            contentRatingManager.isInTimeRestriction(rating) -> Single.just(ReplayCastabilityErrorType.CONTENT_RATING)
            contentRatingManager.rating?.let { rating.isWarningFor(it) } == true ->
                Single.just(ReplayCastabilityErrorType.CONTENT_RATING_WARNING_DIALOG)
            else -> requestStream(media)
        }
    }

    private fun requestStream(media: Media): Single<ReplayCastabilityErrorType> {
        val userInfo = authenticationStrategy.userInfo as? AuthenticationUserInfoBase
        val serviceCode = media.getMainService()?.let { Service.codeOf(it) }
        val mediaId = media.mediaKey
        if (userInfo == null || serviceCode == null || mediaId == null) {
            return Single.just(ReplayCastabilityErrorType.ERROR_NO_PREPARE_URL)
        }
        return castServer.service
            .getVideoStream(
                AuthenticationRequest(userInfo.type, ""),
                castServer.config.getString("castPlatformCode"),
                serviceCode,
                mediaId,
                // The highest rating the user may watch, as for the media request.
                contentRatingManager.upperBound?.code.orEmpty(),
                // Only the stream's availability is asked: no extra fields.
                ""
            )
            .toSingleDefault(ReplayCastabilityErrorType.NONE)
            .onErrorResumeNext { e ->
                when ((e as? HttpException)?.code()) {
                    // 404: no stream for this video; 425 (too early): not prepared yet.
                    404 -> Single.just(ReplayCastabilityErrorType.ERROR_NO_VIDEO_URL)
                    425 -> Single.just(ReplayCastabilityErrorType.NOT_PREPARED)
                    else -> Single.error(e)
                }
            }
    }
}
