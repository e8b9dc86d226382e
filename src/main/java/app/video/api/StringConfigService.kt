package app.video.api

import io.reactivex.rxjava3.core.Single
/**
 * Fetches DRM upfront tokens for a user: one for a video, one for a live channel in a format.
 */
interface StringConfigService {
    fun getVideoToken(
        uid: String,
        videoId: String
    ): Single<String>

    fun getLiveToken(
        uid: String,
        channelCode: String,
        format: String
    ): Single<String>
}
