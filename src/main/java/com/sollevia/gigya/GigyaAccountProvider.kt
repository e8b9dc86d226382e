/*
 * A read-only view of the account, its connection flag and the state stream, matching three
 * members of GigyaManager.
 */
package com.sollevia.gigya

import com.sollevia.gigya.model.Account

import io.reactivex.Observable

interface GigyaAccountProvider {
    fun getAccount(): Account?
    val isConnected: Boolean
    fun accountStateObservable(): Observable<AccountState>
}
