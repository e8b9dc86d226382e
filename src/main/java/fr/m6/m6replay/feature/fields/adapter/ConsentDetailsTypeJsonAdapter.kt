/*
 * Lets Moshi read and write ConsentDetails.ConsentType as a string, passing the mapping to
 * fromValue and the value property.
 */
package fr.m6.m6replay.feature.fields.adapter

import com.obnomex.feature.consent.common.model.ConsentDetails
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for [ConsentDetails.ConsentType]
 */
class ConsentDetailsTypeJsonAdapter {
    @FromJson
    fun fromJson(type: String): ConsentDetails.ConsentType? {
        return ConsentDetails.ConsentType.fromValue(type)
    }

    @ToJson
    fun toJson(type: ConsentDetails.ConsentType): String? {
        return type.value
    }
}
