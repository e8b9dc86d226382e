/*
 * Specialises the rating email helper for issue-reporting mails by supplying its own subject.
 */
package fr.m6.m6replay.manager

import android.app.Activity
import com.sollevia.gigya.GigyaManager
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.helper.email.rating.RatingEmailHelper
import fr.evradex.app.R

class IssueReportingHelper(
        activity: Activity,
        subject: String,
        getLocalGeolocationUseCase: GetLocalGeolocationUseCase,
        gigyaManager: GigyaManager
) : RatingEmailHelper(activity, subject, getLocalGeolocationUseCase, gigyaManager) {

    /**
     * The subject comes from the issue-reporting format resource, not the subject argument. It is
     * filled with the app display name and the literal Android.
     */
    override fun getSubject(): String {
        return context.getString(R.string.qualityImprovement_issueReportingEmailSubject_text,
                context.getString(R.string.all_appDisplayName),
                "Android")
    }

}
