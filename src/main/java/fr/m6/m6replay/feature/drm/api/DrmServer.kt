/*
 * Abstracts fetching an upfront token as a string for a video or a live stream.
 */
package fr.m6.m6replay.feature.drm.api

import io.reactivex.Single

interface DrmServer {
    fun getVideoUpfrontToken(videoId: String, serviceCode: String?): Single<String>
    fun getLiveUpfrontToken(liveId: String, serviceCode: String?, userId: String?): Single<String>
}
