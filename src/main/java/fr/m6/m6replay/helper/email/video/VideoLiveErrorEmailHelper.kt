/*
 * Builds the email that reports an error during live playback, reusing the chooser and shared text
 * from BaseEmailHelper. The constructor is private, so instances come from create, which takes the
 * geolocation use case and GigyaManager from the activity's injection scope. subject and message
 * are getters, so each read rebuilds the text from the service, live unit and error message.
 */
package fr.m6.m6replay.helper.email.video

import android.app.Activity

import androidx.activity.ComponentActivity

import com.sollevia.gigya.GigyaManager

import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.helper.email.BaseEmailHelper
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.LiveUnit
import fr.evradex.app.R

import toothpick.Scope

/**
 * Email reporting an error on a live video.
 *
 * @property service service being played
 * @property liveUnit live unit being played
 * @property errorMessage error message.
 */
class VideoLiveErrorEmailHelper private constructor(
        activity: Activity,
        prefillContent: String?,
        getLocalGeolocationUseCase: GetLocalGeolocationUseCase,
        gigyaManager: GigyaManager,
        val service: Service?,
        val liveUnit: LiveUnit,
        val errorMessage: String
) : BaseEmailHelper(
        activity,
        prefillContent,
        getLocalGeolocationUseCase,
        gigyaManager
) {

    /**
     * service may be null and is passed to Service.titleOf as is.
     */
    override val subject: String
        get() = context.getString(R.string.player_liveEmailSubject_text, Service.titleOf(service))

    override val message: String
        get() {
            // The sections come in this order: prefill, blank line, header, live details, blank
            // line, technical details, blank line, error details. A null prefillContent makes the
            // body start with "\n\n" followed by the header.
            return StringBuilder().apply {
                // A null prefillContent leaves the start empty.
                append(prefillContent ?: "").apply {
                    // append returns the same builder, so this inner apply only adds one more
                    // newline to it.
                    append("\n")
                }
                append("\n")

                append(header).apply { append("\n") }
                // A missing program, flags, uri or asset config each becomes an empty string;
                // flags are joined with ", ".
                append(
                        context.getString(R.string.rating_emailMessageLiveVideoDetails_text,
                                Service.titleOf(service),
                                liveUnit.tvProgram?.title ?: "",
                                liveUnit.tvProgram?.flags?.joinToString() ?: "",
                                liveUnit.uri?.toString() ?: "",
                                liveUnit.assetConfig?.label ?: ""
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
                   service: Service?,
                   liveUnit: LiveUnit,
                   errorMessage: String
        ): VideoLiveErrorEmailHelper {
            // create needs a ComponentActivity to reach the injection scope; any other Activity
            // fails here with a ClassCastException.
            val scope: Scope = (activity as ComponentActivity).getScope()
            return VideoLiveErrorEmailHelper(
                    activity,
                    prefillContent,
                    scope.getInstance(GetLocalGeolocationUseCase::class.java),
                    scope.getInstance(GigyaManager::class.java),
                    service,
                    liveUnit,
                    errorMessage
            )
        }
    }
}
