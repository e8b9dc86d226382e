package com.obnomex.feature.consent.account.data.repository

import android.content.Context
import com.obnomex.feature.consent.common.model.ConsentDetails
import fr.evradex.app.R
import org.json.JSONObject
import repository.AccountConsentTypeRepository

/**
 * Account consent type repository implementation, fetch consent types from res
 */
class IxviZoTypeRepositoryImpl(private val context: Context)
    : AccountConsentTypeRepository {

    /**
     * The raw resource is read inside the lambda, not when this method is called.
     */
    override fun getConsentTypes(): io.reactivex.rxjava3.core.Single<List<ConsentDetails.ConsentType>> =
            io.reactivex.rxjava3.core.Single.fromCallable { getIxviZoTypes() }

    private fun getIxviZoTypes(): List<ConsentDetails.ConsentType> {
        val jsonText = context.resources.openRawResource(R.raw.account_consent_types)
        // use closes the reader even when reading fails. JSON without a consentTypes array of
        // enum names makes decoding throw.
        val consentTypes = JSONObject(jsonText.bufferedReader().use { it.readText() }).getJSONArray("consentTypes")
        return (0 until consentTypes.length()).map { ConsentDetails.ConsentType.valueOf(consentTypes.getString(it)) }
    }
}
