/*
 * Builds the subject of an issue report mail from a string resource. The constructor arguments are
 * passed unchanged to MailComposer.
 */
package app.policy

import android.app.Activity
import app.account.AccountRepository
import app.mail.MailComposer
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.evradex.app.R

class IssueReportMail(
    activity: Activity,
    osName: String,
    geolocationUseCase: GetLocalGeolocationUseCase,
    accountRepository: AccountRepository
) : MailComposer(activity, osName, geolocationUseCase, accountRepository) {

    override fun getSubject(): String {
        // The app display name fills the first placeholder and the literal "Android" fills the
        // second.
        return context.getString(
            R.string.qualityImprovement_issueReportingEmailSubject_text,
            context.getString(R.string.all_appDisplayName),
            "Android"
        )
    }

}
