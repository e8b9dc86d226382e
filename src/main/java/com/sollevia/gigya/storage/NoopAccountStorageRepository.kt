/*
 * Account storage that keeps nothing: reads complete empty, writes complete at once, clear does
 * nothing and no cache is ever reported.
 */
package com.sollevia.gigya.storage

import com.sollevia.gigya.model.Account

import io.reactivex.Completable
import io.reactivex.Maybe

class NoopAccountStorageRepository : AccountStorageRepository {
    override fun read(): Maybe<Account> = Maybe.empty<Account>()
    override fun write(account: Account): Completable = Completable.complete()
    override fun clear() {}
    override val doesCacheExist: Boolean
        get() = false
}
