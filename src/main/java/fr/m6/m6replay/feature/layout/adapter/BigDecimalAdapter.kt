/*
 * Lets Moshi read and write BigDecimal values as JSON strings; reading uses the BigDecimal string
 * constructor, which throws on non-numeric text.
 */
package fr.m6.m6replay.feature.layout.adapter

import java.math.BigDecimal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class BigDecimalAdapter {

    @FromJson
    fun fromJson(string: String): BigDecimal? {
        return BigDecimal(string)
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }
}
