/*
 * Declares the account operations run against Gigya: social, site and automatic login,
 * registration, conflicting-account lookup and linking, password reset, verification resend,
 * profile refresh and update, and logout, plus an account state stream. Most calls return a Single
 * of GigyaResponse, which carries the error code and validation errors alongside the data.
 * register, linkAccounts and socialLink each take a regToken, a value that ConflictingAccountError
 * and GigyaResponse also carry.
 */
package com.sollevia.gigya

import com.sollevia.gigya.model.Account
import com.sollevia.gigya.model.Profile

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface GigyaManager {

    fun getCanAutoLogin(): Boolean

    val isConnected: Boolean

    fun socialLogin(socialProvider: SocialProvider): Single<GigyaResponse<Account>>

    fun siteLogin(loginId: String, password: String): Single<GigyaResponse<Account>>

    /**
     * Maybe lets this complete with no account at all.
     */
    fun autoLogin(): Maybe<Account>

    fun initRegister(): Single<String>

    fun register(loginId: String, password: String, regToken: String, profile: Profile): Single<GigyaResponse<Account>>

    fun getConflictingAccount(loginId: String): Single<GigyaResponse<ConflictingAccountInfo>>

    fun linkAccounts(uid: String, password: String, regToken: String): Single<GigyaResponse<Account>>

    fun socialLink(socialProvider: SocialProvider, regToken: String): Single<GigyaResponse<Account>>

    /**
     * The data type is Void, so only the response's error fields hold information.
     */
    fun resetPassword(loginId: String): Single<GigyaResponse<Void>>

    fun resendVerificationCode(loginId: String): Single<GigyaResponse<Void>>

    fun makeEmptyProfile(): Profile

    fun refreshAccountInfo(): Single<GigyaResponse<Account>>

    fun updateProfile(
        uid: String,
        profile: Profile
    ): Single<GigyaResponse<Account>>

    fun updateProfile(
        uid: String,
        profile: Profile?,
        passwordOld: String?,
        passwordNew: String?
    ): Single<GigyaResponse<Account>>

    fun logout(): Completable

    fun getAccount(): Account?

    fun accountStateObservable(): Observable<AccountState>
}
