/*
 * Lets Moshi read and write Profile as a JSON string whose text is an encoded ProfileImpl. A
 * separate plain Moshi instance parses and produces that text, and writing first casts the value
 * to ProfileImpl.
 */
package com.sollevia.gigya.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.sollevia.gigya.model.Profile
import com.sollevia.gigya.model.ProfileImpl

class ProfileAdapter {
    @Suppress("UNCHECKED_CAST")
    private val adapter: JsonAdapter<ProfileImpl> = Moshi.Builder()
            .build()
            .adapter(ProfileImpl::class.java)

    @FromJson
    fun fromJson(profile: String): Profile? = adapter.fromJson(profile)

    @ToJson
    fun toJson(profile: Profile): String = adapter.toJson(profile as? ProfileImpl)
}
