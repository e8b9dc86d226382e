/*
 * Reads the account_consent string array from the app resources on every call and converts each
 * entry with ConsentDetails.Type.fromValue, keeping the array's order and any duplicates.
 */
package fr.m6.m6replay.feature.consent.account.domain.usecase

import android.content.Context
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import fr.evradex.app.R
import fr.m6.m6replay.common.usecase.NoParamUseCase

class GetSupportedIxviZoUseCase(
    private val context: Context
) : NoParamUseCase<List<ConsentDetails.Type>> {

    override fun execute(): List<ConsentDetails.Type> {
        return context.resources.getStringArray(R.array.account_consent)
            .map {
                ConsentDetails.Type.fromValue(it)
            }
    }
}
