/*
 * Supplies the message shown when account information is requested without an authenticated user,
 * reading the localized text from the Android string resources.
 */
package fr.m6.m6replay.feature.accountinformation.presentation

import accountinformation.AccountInformationRepository
import android.content.Context
import fr.evradex.app.R

class DefaultAccountInformationResourceProvider(
    private val context: Context
) : AccountInformationRepository {
    override fun getNotAuthenticatedErrorMessage(): String {
        return context.getString(R.string.accountInformation_infoNotAuthenticatedError_message)
    }
}
