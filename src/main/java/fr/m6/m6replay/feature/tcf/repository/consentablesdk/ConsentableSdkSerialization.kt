/*
 * Converts consented-SDK lists to and from JSON text with one Moshi adapter, which is built once
 * per instance and reused by both methods.
 */
package fr.m6.m6replay.feature.tcf.repository.consentablesdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fr.m6.m6replay.feature.tcf.model.ConsentedSdk

class ConsentableSdkSerialization {

    private val adapter: JsonAdapter<List<ConsentedSdk>> = Moshi.Builder().build().run {
        adapter<List<ConsentedSdk>>(
            Types.newParameterizedType(List::class.java, ConsentedSdk::class.java)
        )
    }

    fun encode(consentedSdks: List<ConsentedSdk>): String {
        return adapter.toJson(consentedSdks)
    }

    /**
     * Yields null for the JSON literal null, while malformed text makes Moshi throw.
     */
    fun decode(consentedSdks: String): List<ConsentedSdk>? {
        return adapter.fromJson(consentedSdks)
    }
}
