/*
 * Specialises the rating email helper for feature-suggestion mails by supplying its own subject.
 */
package fr.m6.m6replay.manager

import android.app.Activity
import com.sollevia.gigya.GigyaManager
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.helper.email.rating.RatingEmailHelper
import fr.evradex.app.R

class FeatureSuggestionHelper(
        activity: Activity,
        subject: String,
        getLocalGeolocationUseCase: GetLocalGeolocationUseCase,
        gigyaManager: GigyaManager
) : RatingEmailHelper(activity, subject, getLocalGeolocationUseCase, gigyaManager) {

    /**
     * Builds the subject from resources rather than from the constructor's subject argument. It
     * fills the app display name and the literal Android into the format string.
     */
    override fun getSubject(): String {
        return context.getString(R.string.qualityImprovement_functionalitySuggestionEmailSubject_text,
                context.getString(R.string.all_appDisplayName),
                "Android")
    }

}
