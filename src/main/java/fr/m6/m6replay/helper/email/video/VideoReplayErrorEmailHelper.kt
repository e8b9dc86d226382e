/*
 * Builds the email that reports an error during replay playback, with the same chooser, header and
 * technical details that the live email uses. Instances come only from create, which takes the
 * geolocation use case and GigyaManager from the activity's injection scope. subject and message
 * are recomputed on every read, so the timestamp in the body is the moment message is read,
 * normally inside createIntent.
 */
package fr.m6.m6replay.helper.email.video

import android.app.Activity

import androidx.activity.ComponentActivity

import com.sollevia.gigya.GigyaManager

import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.helper.email.BaseEmailHelper
import fr.m6.m6replay.media.currentTimeMillis
import fr.m6.m6replay.model.replay.MediaUnit
import fr.evradex.app.R

import toothpick.Scope

/**
 * Holds the media unit whose playback failed and the error text shown in the last section.
 */
class VideoReplayErrorEmailHelper private constructor(
        activity: Activity,
        prefillContent: String?,
        getLocalGeolocationUseCase: GetLocalGeolocationUseCase,
        gigyaManager: GigyaManager,
        val mediaUnit: MediaUnit,
        val errorMessage: String
) : BaseEmailHelper(
        activity,
        prefillContent,
        getLocalGeolocationUseCase,
        gigyaManager
) {

    override val subject: String
        get() {
            val media = mediaUnit.media
            // When there is no program or no program title, the program id is used as text, so no
            // program and programId 42 give "42".
            val title = media.program?.title
                    ?: media.programId.toString()
            return context.getString(R.string.player_emailSubject_text, title, media.title, media.mediaKey)
        }

    override val message: String
        get() {
            // A null prefillContent leaves the start empty. The message then follows the
            // same section order as the live email.
            return StringBuilder().apply {
                append(prefillContent ?: "")
                append("\n")
                append("\n")

                append(header).apply { append("\n") }
                // The arguments fall back as follows: an empty type code, clip media id 0L when
                // there is no clip, tag ids joined with ", ", and the asset uri when non-empty,
                // otherwise its url. The current time is in milliseconds.
                append(
                        context.getString(R.string.rating_emailMessageReplayVideoDetails_text,
                                mediaUnit.media.type?.code ?: "",
                                mediaUnit.media.mediaKey,
                                mediaUnit.clip?.mediaId ?: 0L,
                                mediaUnit.clip?.tagIds?.joinToString() ?: "",
                                mediaUnit.assetUnit.asset?.drmUrl ?: "",
                                mediaUnit.assetUnit.asset?.let { if (!it.uri.isNullOrEmpty()) it.uri else it.url } ?: "",
                                currentTimeMillis(),
                                mediaUnit.assetUnit.assetConfig?.label ?: ""
                        )
                )
                append("\n")
                append("\n")
                append(technicalDetails)
                append("\n")
                append("\n")
                append(context.getString(R.string.rating_emailMessageErrorDetails_text, errorMessage))
                append("\n")
            }.toString()
        }

    companion object {
        @JvmStatic
        fun create(activity: Activity,
                   prefillContent: String?,
                   mediaUnit: MediaUnit,
                   errorMessage: String
        ): VideoReplayErrorEmailHelper {
            // The activity must be a ComponentActivity; any other type throws ClassCastException
            // before the helper is built.
            val scope: Scope = (activity as ComponentActivity).getScope()
            return VideoReplayErrorEmailHelper(
                    activity,
                    prefillContent,
                    scope.getInstance(GetLocalGeolocationUseCase::class.java),
                    scope.getInstance(GigyaManager::class.java),
                    mediaUnit,
                    errorMessage
            )
        }
    }
}
