/*
 * Supplies the profile-complete action label from Android string resources.
 */
package fr.m6.m6replay.feature.completeaccount.presentation

import android.content.Context
import completeaccountresources.CompleteAccountResourcesProvider
import fr.evradex.app.R

internal class CompleteAccountResourcesProviderImpl(val context: Context) : CompleteAccountResourcesProvider {
    override fun profileCompleteAction(): String {
        return context.getString(R.string.account_profileComplete_action)
    }
}
