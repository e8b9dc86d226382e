/*
 * Lets Moshi read and write AccountInfo as a JSON string that holds an encoded account. The string
 * is parsed by an inner Moshi that also knows ProfileAdapter, so the nested profile is itself a
 * JSON string.
 */
package com.sollevia.gigya.adapter

import app.profile3.AccountInfo
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.sollevia.gigya.model.AccountImpl

class AccountAdapter {
    @Suppress("UNCHECKED_CAST")
    private val adapter: JsonAdapter<AccountImpl> = Moshi.Builder()
            .add(ProfileAdapter())
            .build()
            .adapter(AccountImpl::class.java)

    @FromJson
    fun fromJson(account: String): AccountInfo? = adapter.fromJson(account)

    @ToJson
    fun toJson(account: AccountInfo): String = adapter.toJson(account as? AccountImpl)
}
