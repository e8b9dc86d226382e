/*
 * Declares the account operations the app relies on: synchronous reads of cached state (account,
 * profile, login and pending-registration flags) alongside RxJava streams for network calls. Most
 * calls return a Single of GigyaResponse. A failure can therefore reach callers in two ways: as a
 * stream error from the callback bridges, or as a response whose errorCode and validationErrors
 * they inspect. logout is the one operation exposed as a Completable.
 */
package app.account

import com.sollevia.gigya.SocialProvider
import app.profile3.AccountInfo
import com.sollevia.gigya.ConflictingAccountInfo
import com.sollevia.gigya.model.Profile

interface AccountRepository {
    /**
     * The Maybe emits at most one AccountInfo, so subscribers must also handle completion with no
     * value.
     */
    fun observeAccount(): io.reactivex.rxjava3.core.Maybe<AccountInfo>

    val account: AccountInfo?

    fun observeLoginResult(): io.reactivex.rxjava3.core.Observable<LoginResult>

    /**
     * A Void payload has no value, so throwIfError is the check to use on these calls.
     * GigyaResponseImpl.getOrThrow throws whenever data is null, even when the call succeeded.
     */
    fun changePassword(oldPassword: String, newPassword: String): io.reactivex.rxjava3.core.Single<GigyaResponse<Void>>

    /**
     * Sets the profile and/or changes the password of the account uid; a null or empty value is
     * left out of the request.
     */
    fun completeRegistration(
        uid: String,
        profile: Profile?,
        password: String?,
        newPassword: String?
    ): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>>

    fun fetchToken(): io.reactivex.rxjava3.core.Single<String>

    fun getConflictingAccount(loginId: String): io.reactivex.rxjava3.core.Single<GigyaResponse<ConflictingAccountInfo>>

    fun isLoggedIn(): Boolean

    val isRegistrationPending: Boolean

    fun linkAccount(
        loginId: String,
        password: String
    ): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>>

    fun linkSocialAccount(
        provider: SocialProvider,
        socialToken: String
    ): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>>

    /**
     * Checks the code that the one-time password sent with lookupUid (its vToken) asked for.
     */
    fun verifyCode(vToken: String, code: String): io.reactivex.rxjava3.core.Single<GigyaResponse<Void>>

    fun lookupUid(loginId: String): io.reactivex.rxjava3.core.Single<GigyaResponse<String>>

    val profile: Profile?

    fun refreshAccount(): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>>

    fun register(loginId: String, profile: Profile): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>>

    fun resendVerification(loginId: String): io.reactivex.rxjava3.core.Single<GigyaResponse<Void>>

    fun sendPasswordReset(loginId: String): io.reactivex.rxjava3.core.Single<GigyaResponse<Void>>

    fun signInWithPassword(
        loginId: String,
        password: String,
        token: String
    ): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>>

    fun logout(): io.reactivex.rxjava3.core.Completable

    /**
     * Takes only the provider, unlike linkSocialAccount, which also needs a social token string.
     */
    fun signInWithSocial(provider: SocialProvider): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>>

    fun signUp(loginId: String, password: String, token: String, profile: Profile): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>>
}
