package com.obnomex.feature.consent.account.data.repository

import android.content.Context
import com.obnomex.feature.consent.common.model.ConsentDetails
import fr.evradex.app.R
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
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
        // use closes the reader even when reading fails. JSON that does not match ConsentTypeList
        // makes decoding throw.
        return Json.decodeFromString(ConsentTypeList.serializer(), jsonText.bufferedReader().use { it.readText() })
                .consentTypes
    }

    /**
     * The property name must match the JSON key consentTypes.
     */
    @Serializable
    class ConsentTypeList(val consentTypes: List<ConsentDetails.ConsentType>)
}
