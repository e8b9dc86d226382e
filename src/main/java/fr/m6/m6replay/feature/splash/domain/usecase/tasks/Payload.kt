/*
 * Typed extra data a splash task result can carry: a Play Services status code, the consent state,
 * update dialog content, or interstitial content that is either a custom image with a link and a
 * duration, or a default.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import fr.m6.m6replay.helper.UpdaterResult

sealed class Payload {
    class PlayServices(
        val statusCode: Int,
    ) : Payload()

    class Consent(
        val isSet: Boolean?,
    ) : Payload()

    class Update(
        val content: UpdaterResult.UpdaterDialogContent,
    ) : Payload()

    class Interstitial(
        val content: Content,
    ) : Payload() {
        sealed class Content {
            data class Custom(
                val imageUrl: String,
                val actionUrl: String,
                val duration: Long,
            ) : Content()

            object Default : Content()
        }
    }
}
