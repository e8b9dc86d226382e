/*
 * Builds the subject and body of a rating email about a replay video, filling media, clip and
 * asset details into string resources. Construction mirrors the live variant: create pulls the
 * geolocation use case and account repository from the activity scope and hands them to the
 * RatingEmailComposer base. The body wraps the video details between the base's header and
 * technical details, and ends with the error message.
 */
package app.feedback.email

import android.app.Activity
import androidx.activity.ComponentActivity
import app.account.AccountRepository
import kotlin.collections.joinToString
import app.data.Clock
import com.obnomex.utils.toothpick.openActivityScope
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.model.replay.MediaUnit
import fr.evradex.app.R
import norvafen.RatingEmailComposer

class ReplayVideoRatingEmail(
    context: Activity,
    sourceLabel: String?,
    geolocationUseCase: GetLocalGeolocationUseCase,
    gigyaManager: AccountRepository,
    private val mediaUnit: MediaUnit?,
    private val errorMessage: String,
) : RatingEmailComposer(context, sourceLabel, geolocationUseCase, gigyaManager) {

    override fun getEmailSubject(): String {
        return context.getString(
            R.string.player_emailSubject_text,
            mediaUnit?.media?.program?.title ?: mediaUnit?.media?.programId.toString(),
            mediaUnit?.media?.title,
            mediaUnit?.media?.mediaKey
        )
    }

    override fun getEmailBody(): String = buildString {
        append(sourceLabel)
        append("\n\n")
        append(getEmailHeader())
        append('\n')

        val media = mediaUnit?.media
        val clip = mediaUnit?.clip
        val asset = mediaUnit?.assetUnit?.asset
        append(
            context.getString(
                R.string.rating_emailMessageReplayVideoDetails_text,
                media?.type?.code ?: "",
                media?.mediaKey,
                clip?.mediaId ?: 0L,
                clip?.tagIds?.joinToString() ?: "",
                asset?.drmUrl ?: "",
                asset?.let { it.uri.takeUnless { uri -> uri.isNullOrEmpty() } ?: it.url } ?: "",
                Clock.now(),
                mediaUnit?.assetUnit?.assetConfig?.label ?: ""
            )
        )
        append("\n\n")
        append(buildTechnicalDetails())
        append("\n\n")
        append(context.getString(R.string.rating_emailMessageErrorDetails_text, errorMessage))
        append('\n')
    }

    companion object {
        fun create(
            context: Activity,
            sourceLabel: String?,
            mediaUnit: MediaUnit?,
            errorMessage: String,
        ): ReplayVideoRatingEmail {
            val scope = (context as ComponentActivity).openActivityScope()
            val geolocationUseCase = scope.getInstance(GetLocalGeolocationUseCase::class.java)
            val gigyaManager = scope.getInstance(AccountRepository::class.java)
            return ReplayVideoRatingEmail(
                context,
                sourceLabel,
                geolocationUseCase,
                gigyaManager,
                mediaUnit,
                errorMessage
            )
        }
    }
}
