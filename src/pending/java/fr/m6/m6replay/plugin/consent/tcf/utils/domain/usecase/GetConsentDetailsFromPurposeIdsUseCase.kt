/*
 * Holds a config store and an adapter that converts TcfConsentDetailsFromPurposeIds to and from
 * JSON. The adapter is built from a new default Moshi instance, not a shared one.
 */
package fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase

import app.config.ConfigStore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import fr.m6.m6replay.plugin.consent.tcf.utils.model.TcfConsentDetailsFromPurposeIds
import fr.m6.m6replay.common.usecase.NoParamUseCase

class GetConsentDetailsFromPurposeIdsUseCase(val config: ConfigStore) :
    NoParamUseCase<TcfConsentDetailsFromPurposeIds> {

    private val tcfConsentsJsonAdapter: JsonAdapter<TcfConsentDetailsFromPurposeIds> =
        Moshi.Builder().build().adapter(TcfConsentDetailsFromPurposeIds::class.java)

}
