/*
 * Moshi adapter translating a consent type between its JSON string and the ConsentDetails.Type
 * entry whose value equals it; strings matching no entry throw IllegalArgumentException.
 */
package fr.m6.m6replay.feature.profile.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails

class ConsentDetailsTypeJsonAdapter {
    @FromJson
    fun fromJson(type: String): ConsentDetails.Type =
        ConsentDetails.Type.values().find { it.value == type }
                ?: throw IllegalArgumentException("unknown consent type: $type")

    @ToJson
    fun toJson(type: ConsentDetails.Type): String = type.value
}
