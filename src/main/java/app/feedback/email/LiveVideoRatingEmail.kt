/*
 * Builds the subject and body of a rating email about a live video, with channel, program and
 * error details filled into string resources. The companion create fetches the geolocation use
 * case and account repository from the activity scope and passes them, with the caller's values,
 * to the RatingEmailComposer base. The body places these details between the header and technical
 * details that the base builds.
 */
package app.feedback.email

import android.app.Activity
import androidx.activity.ComponentActivity
import app.account.AccountRepository
import kotlin.collections.joinToString
import com.obnomex.utils.toothpick.openActivityScope
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.LiveUnit
import fr.evradex.app.R
import norvafen.RatingEmailComposer

class LiveVideoRatingEmail(
    context: Activity,
    sourceLabel: String?,
    geolocationUseCase: GetLocalGeolocationUseCase,
    gigyaManager: AccountRepository,
    private val service: Service?,
    private val liveUnit: LiveUnit?,
    private val errorMessage: String,
) : RatingEmailComposer(context, sourceLabel, geolocationUseCase, gigyaManager) {

    override fun getEmailSubject(): String {
        return context.getString(
            R.string.player_liveEmailSubject_text,
            Service.titleOf(service)
        )
    }

    override fun getEmailBody(): String = buildString {
        // A null sourceLabel is appended as the text "null", as StringBuilder does for a null
        // string.
        append(sourceLabel)
        append("\n\n")
        append(getEmailHeader())
        append('\n')

        val tvProgram = liveUnit?.tvProgram
        // Each missing part falls back to an empty string, so the resource always gets five
        // arguments; flags are joined with ", ", so a list of A and B becomes "A, B".
        append(
            context.getString(
                R.string.rating_emailMessageLiveVideoDetails_text,
                Service.titleOf(service),
                tvProgram?.channelCode ?: "",
                tvProgram?.flags?.joinToString() ?: "",
                liveUnit?.uri?.toString() ?: "",
                liveUnit?.assetConfig?.label ?: ""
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
            service: Service?,
            liveUnit: LiveUnit?,
            errorMessage: String,
        ): LiveVideoRatingEmail {
            // The cast throws ClassCastException when the activity is not a ComponentActivity.
            val scope = (context as ComponentActivity).openActivityScope()
            val geolocationUseCase = scope.getInstance(GetLocalGeolocationUseCase::class.java)
            val gigyaManager = scope.getInstance(AccountRepository::class.java)
            return LiveVideoRatingEmail(
                context,
                sourceLabel,
                geolocationUseCase,
                gigyaManager,
                service,
                liveUnit,
                errorMessage
            )
        }
    }
}
