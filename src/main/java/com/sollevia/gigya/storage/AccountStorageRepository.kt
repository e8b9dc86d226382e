/*
 * Contract for storing one account: read it as a Maybe, write it as a Completable, clear it
 * synchronously.
 */
package com.sollevia.gigya.storage

import com.sollevia.gigya.model.Account

import io.reactivex.Completable
import io.reactivex.Maybe

interface AccountStorageRepository {
    fun read(): Maybe<Account>
    fun write(account: Account): Completable
    fun clear()
    val doesCacheExist: Boolean
}
