package com.sollevia.gigya

import app.account.AccountRepository
import com.sollevia.gigya.model.Account
import com.sollevia.gigya.model.Profile
import com.sollevia.gigya.model.ProfileImpl
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The GigyaManager that the phone's login, register and social link screens inject: the app's
 * account service under the interface those screens were written against (their generated
 * injectors ask the scope for the AccountRepository). Every call goes to that one service, so an
 * account signed in here is the session's account. Its results come back as this package's
 * responses, read from the same Gigya answer, on RxJava 2.
 */
class AccountRepositoryGigyaManager(private val repository: AccountRepository) : GigyaManager {

    override fun getCanAutoLogin(): Boolean = repository.isRegistrationPending

    override val isConnected: Boolean
        get() = repository.isLoggedIn()

    override fun socialLogin(socialProvider: SocialProvider): Single<GigyaResponse<Account>> =
        repository.signInWithSocial(socialProvider).toAccountResponse()

    // A plain e-mail and password login: the service's credentials login without a regToken.
    override fun siteLogin(loginId: String, password: String): Single<GigyaResponse<Account>> =
        repository.linkAccount(loginId, password).toAccountResponse()

    override fun autoLogin(): Maybe<Account> =
        Flowable.fromPublisher(repository.observeAccount().toFlowable()).firstElement().map { it as Account }

    override fun initRegister(): Single<String> = Single.fromPublisher(repository.fetchToken().toFlowable())

    override fun register(loginId: String, password: String, regToken: String, profile: Profile): Single<GigyaResponse<Account>> =
        repository.signUp(loginId, password, regToken, profile).toAccountResponse()

    override fun getConflictingAccount(loginId: String): Single<GigyaResponse<ConflictingAccountInfo>> =
        repository.getConflictingAccount(loginId).toResponse()

    // Named as its caller passes them (LinkAccountsLoader); the service's signInWithPassword also
    // takes the regToken first, then the e-mail and password.
    override fun linkAccounts(regToken: String, email: String, password: String): Single<GigyaResponse<Account>> =
        repository.signInWithPassword(regToken, email, password).toAccountResponse()

    override fun socialLink(socialProvider: SocialProvider, regToken: String): Single<GigyaResponse<Account>> =
        repository.linkSocialAccount(socialProvider, regToken).toAccountResponse()

    override fun resetPassword(loginId: String): Single<GigyaResponse<Void>> =
        repository.sendPasswordReset(loginId).toResponse()

    override fun resendVerificationCode(loginId: String): Single<GigyaResponse<Void>> =
        repository.resendVerification(loginId).toResponse()

    override fun makeEmptyProfile(): Profile = repository.profile ?: ProfileImpl()

    override fun refreshAccountInfo(): Single<GigyaResponse<Account>> =
        repository.refreshAccount().toAccountResponse()

    override fun updateProfile(uid: String, profile: Profile): Single<GigyaResponse<Account>> =
        repository.completeRegistration(uid, profile, null, null).toAccountResponse()

    override fun updateProfile(uid: String, profile: Profile?, passwordOld: String?, passwordNew: String?): Single<GigyaResponse<Account>> =
        repository.completeRegistration(uid, profile, passwordOld, passwordNew).toAccountResponse()

    override fun logout(): Completable = Completable.fromPublisher(repository.logout().toFlowable<Any>())

    override fun getAccount(): Account? = repository.account as? Account

    override fun accountStateObservable(): Observable<AccountState> =
        Observable.fromPublisher(repository.observeLoginResult().toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER))
            .filter { it.account is Account }
            .map { AccountState(it.code, it.account as Account) }

    private fun <T> io.reactivex.rxjava3.core.Single<out app.account.GigyaResponse<T>>.toResponse(): Single<GigyaResponse<T>> =
        Single.fromPublisher(toFlowable()).map { response ->
            GigyaResponseImpl((response as app.account.GigyaResponseImpl<*>).response, response.data)
        }

    // The service's accounts are this package's Account too (AccountImpl is both).
    private fun io.reactivex.rxjava3.core.Single<out app.account.GigyaResponse<out app.profile3.AccountInfo>>.toAccountResponse(): Single<GigyaResponse<Account>> =
        Single.fromPublisher(toFlowable()).map { response ->
            GigyaResponseImpl<Account>((response as app.account.GigyaResponseImpl<*>).response, response.data as Account?)
        }
}
