/*
 * Wraps the Gigya Android SDK in RxJava types. Each SDK callback (raw endpoint calls, login,
 * register, logout, account update, password reset) becomes a Single, Maybe or Completable, and
 * SDK errors arrive as GigyaExceptionImpl. Every login, registration and profile-update path ends
 * in refreshAccountInfo. That call parses the account, writes it to AccountStorageRepository and
 * only then calls setAccount. setAccount is the single writer of the in-memory account: it holds
 * the write lock and pushes an AccountState to the BehaviorSubject, so a new subscriber first gets
 * the latest state.
 */
package com.sollevia.gigya

import android.app.Application
import android.os.SystemClock
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.gigya.android.sdk.network.adapter.RestAdapter
import com.gigya.android.sdk.session.SessionInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sollevia.gigya.model.Account
import com.sollevia.gigya.model.AccountImpl
import com.sollevia.gigya.model.Profile
import com.sollevia.gigya.model.ProfileImpl
import com.sollevia.gigya.storage.AccountStorageRepository
import com.sollevia.gigya.util.getNestedMap
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.NoWhenBranchMatchedException
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * The init block sets up the SDK with the given key and domain, so it is ready before any method
 * here calls it.
 */
class DefaultGigyaManager(
    private val accountStorageRepository: AccountStorageRepository,
    application: Application,
    apiKey: String,
    apiDomain: String
) : GigyaManager, GigyaAccountProvider {

    private val gigya: Gigya<GigyaAccount>

    /**
     * Written only in setAccount while holding the write lock; getAccount reads it under the read
     * lock.
     */
    @Volatile
    private var account: Account? = null
    /**
     * Fair mode hands the lock to waiting threads roughly in arrival order.
     */
    private val lock = ReentrantReadWriteLock(true)

    /**
     * There is no initial value, and nothing is pushed while the account stays null. A subscriber
     * may therefore receive nothing until the first non-null account is set.
     */
    private val accountStateObservable: BehaviorSubject<AccountState> = BehaviorSubject.create()

    init {
        // The application must be registered before getInstance is called, and init must run
        // before any request.
        Gigya.setApplication(application)
        gigya = Gigya.getInstance(GigyaAccount::class.java)
        gigya.init(apiKey, apiDomain)
    }

    /**
     * Generic endpoint call: it uses POST and empty params unless told otherwise. The Single
     * succeeds with the raw response or fails with a GigyaExceptionImpl built from the SDK error.
     */
    private fun send(
        gigya: Gigya<GigyaAccount>,
        endpoint: String,
        params: Map<String, Any> = emptyMap(),
        method: RestAdapter.HttpMethod = RestAdapter.HttpMethod.POST
    ) = Single.create<GigyaApiResponse> { emitter ->
        gigya.send(endpoint, params, method.intValue(), GigyaApiResponse::class.java, object : GigyaCallback<GigyaApiResponse>() {
            override fun onSuccess(obj: GigyaApiResponse) = emitter.onSuccess(obj)

            override fun onError(error: GigyaError) {
                if (error.errorCode / 1000 == 500) {
                    SystemClock.elapsedRealtime()
                }
                // The same wrap, print and emit sequence is repeated in every SDK callback in this
                // class.
                val exception = GigyaExceptionImpl(error)
                exception.printStackTrace()
                emitter.onError(exception)
            }
        })
    }

    override fun accountStateObservable(): Observable<AccountState> = accountStateObservable

    /**
     * Deferred, so getCanAutoLogin is checked at subscription and not at call time. If an account
     * is already set, or there is neither a session nor a cache, the Maybe completes empty without
     * a request.
     */
    override fun autoLogin(): Maybe<Account> = Maybe.defer {
        if (!getCanAutoLogin()) Maybe.empty<Account>()
        else refreshAccountInfo()
            .toMaybe()
            .map { it.dataOrThrow }
            .onErrorResumeNext(Function<Throwable, MaybeSource<Account>> { e ->
                when {
                    // Invalid credentials clear the account, which also clears storage and the
                    // session. The Maybe then completes empty instead of failing.
                    e is GigyaException && e.errors.any { it is app.account.InvalidCredentialsError } -> {
                        setAccount(null)
                        Maybe.empty()
                    }
                    // Fall back to the cached account unless the error code is one of these
                    e is GigyaException && e.errorCode !in listOf(
                        403041,
                        403042,
                        403044,
                        403047,
                        403120,
                        451001,
                        451002,
                        451003,
                    ) -> accountStorageRepository.read()
                        .switchIfEmpty(Maybe.error(e))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { setAccount(it) }
                    else -> Maybe.error(e)
                }
            })
    }

    override fun getAccount(): Account? = lock.read {
        account
    }

    /**
     * Example: no account in memory, no SDK session, cache present gives true. Once an account is
     * set this is always false.
     */
    override fun getCanAutoLogin(): Boolean =
        getAccount() == null && (gigya.isLoggedIn || accountStorageRepository.doesCacheExist)

    /**
     * The payload is the response's "conflictingAccount" field, read as ConflictingAccountInfo.
     */
    override fun getConflictingAccount(regToken: String): Single<GigyaResponse<ConflictingAccountInfo>> =
        send(gigya, "accounts.getConflictingAccount", mapOf("regToken" to regToken))
            .map { it.getField("conflictingAccount", ConflictingAccountInfo::class.java).let { conflictingAccountInfo -> GigyaResponseImpl(it, conflictingAccountInfo) } }

    /**
     * throwIfError turns an error response into a failed Single. Otherwise the regToken is
     * emitted, and register, linkAccounts and socialLink expect it.
     */
    override fun initRegister(): Single<String> = send(gigya, "accounts.initRegistration").toVoidGigyaResponse().map {
        it.throwIfError()
        it.regToken
    }

    /**
     * Both are required: an SDK session with no in-memory account (for example before autoLogin)
     * counts as not connected.
     */
    override val isConnected get() = gigya.isLoggedIn && getAccount() != null

    /**
     * The account is stored before setAccount runs, and the response is emitted only after that
     * write completes. A response without account data passes through unchanged.
     */
    override fun linkAccounts(regToken: String, email: String, password: String): Single<GigyaResponse<Account>> =
        send(gigya, "accounts.linkAccounts", mapOf("regToken" to regToken, "loginID" to email, "password" to password))
            .toAccountGigyaResponse()
            .compose(SingleTransformer<GigyaResponse<Account>, GigyaResponse<Account>> {
                it.flatMap { response ->
                    (response.data?.let { account ->
                        accountStorageRepository.write(account).doOnComplete { setAccount(account) }
                    } ?: Completable.complete()).andThen(Single.just(response))
                }
            })
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * With no session, no account and no cache, the account is reset anyway and the Completable
     * fails. Otherwise the SDK logout runs. An invalid-credentials error is treated as success,
     * and on completion setAccount(null) clears storage and the session and emits event 3.
     */
    override fun logout(): Completable = Completable.defer {
        if (!isConnected && !getCanAutoLogin()) {
            setAccount(null)
            Completable.error(IllegalStateException("User not logged"))
        } else Completable.create { emitter ->
            gigya.logout(object : GigyaCallback<GigyaApiResponse>() {
                override fun onSuccess(obj: GigyaApiResponse) = emitter.onComplete()

                override fun onError(error: GigyaError) {
                    if (error.errorCode / 1000 == 500) {
                        SystemClock.elapsedRealtime()
                    }
                    val exception = GigyaExceptionImpl(error)
                    exception.printStackTrace()
                    emitter.onError(exception)
                }
            })
        }
            .onErrorComplete { e: Throwable -> e is GigyaException && e.errors.any { it is app.account.InvalidCredentialsError } }
            .doOnComplete {
                setAccount(null)
            }
    }

    override fun makeEmptyProfile(): Profile = ProfileImpl()

    // Event code: 3 when the account is removed, 2 when the same user is updated, 1 otherwise
    fun notifyAccountStateChanged(oldAccount: Account?, newAccount: Account?) {
        // Examples: old uid "a" with new uid "a" gives event 2 carrying the new account. Old null
        // with new X gives event 1. Old X with new null gives event 3 carrying X. Old and new both
        // null give a null account, so nothing is emitted.
        when {
            newAccount == null -> Pair(3, oldAccount)
            oldAccount != null && oldAccount.uid == newAccount.uid -> Pair(2, newAccount)
            else -> Pair(1, newAccount)
        }.let { (event, account) ->
            account?.also { accountStateObservable.onNext(AccountState(event, account)) }
        }
    }

    /**
     * Storage write and setAccount run before observeOn, on whatever thread completes the write.
     * Only the emitted response moves to the main thread.
     */
    override fun refreshAccountInfo(): Single<GigyaResponse<Account>> = send(gigya, "accounts.getAccountInfo")
        .toAccountGigyaResponse()
        .compose(SingleTransformer<GigyaResponse<Account>, GigyaResponse<Account>> {
            it.flatMap { response ->
                (response.data?.let { account ->
                    accountStorageRepository.write(account).doOnComplete { setAccount(account) }
                } ?: Completable.complete()).andThen(Single.just(response))
            }
        })
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * An Account is built only if the SDK parse is non-null, the JSON converts to a map and that
     * map has a "profile" map. Otherwise the response carries null data. A Gson failure is
     * swallowed into a null map.
     */
    private fun Single<GigyaApiResponse>.toAccountGigyaResponse(): Single<GigyaResponse<Account>> = map { response ->
        val gigyaAccount = response.parseTo(GigyaAccount::class.java)
        val map = gigyaAccount?.let {
            try {
                Gson().fromJson<Map<String, Any?>>(response.asJson(), object : TypeToken<Map<String, Any?>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }?.toMutableMap()
        val profileMap = map?.getNestedMap("profile")
        val account = if (gigyaAccount != null && map != null && profileMap != null) {
            // socialProviders is a comma-separated string split into a list, and null becomes an
            // empty list. The signature timestamp is passed on as text.
            AccountImpl(
                ProfileImpl(profileMap, map.getNestedMap("data", true)!!),
                gigyaAccount.getUID(),
                gigyaAccount.getUIDSignature(),
                gigyaAccount.signatureTimestamp?.toString(),
                gigyaAccount.loginProvider,
                gigyaAccount.socialProviders?.split(",") ?: emptyList(),
                gigyaAccount.createdTimestamp,
                gigyaAccount.lastLoginTimestamp
            )
        } else null
        GigyaResponseImpl<Account>(response, account)
    }

    /**
     * profile and data are sent as JSON strings, with finalizeRegistration set and the device
     * language code.
     */
    override fun register(email: String, password: String, regToken: String, profile: Profile): Single<GigyaResponse<Account>> {
        val params = mapOf(
            "regToken" to regToken,
            "include" to "profile,data",
            "profile" to adapter.toJson(profile.profile),
            "data" to adapter.toJson(profile.data),
            "finalizeRegistration" to true,
            "lang" to Locale.getDefault().language
        )
        // The GigyaAccount from the callback is dropped: a fresh getAccountInfo fetch supplies,
        // stores and sets the account.
        return Single.create<GigyaAccount> { emitter ->
            gigya.register(email, password, params, object : GigyaLoginCallback<GigyaAccount>() {
                override fun onSuccess(obj: GigyaAccount) = emitter.onSuccess(obj)

                // Cancellation becomes CanceledLoginException, so the Single always ends with
                // success or an error.
                override fun onOperationCanceled() {
                    super.onOperationCanceled()
                    emitter.onError(CanceledLoginException())
                }

                override fun onError(error: GigyaError) {
                    if (error.errorCode / 1000 == 500) {
                        SystemClock.elapsedRealtime()
                    }
                    val exception = GigyaExceptionImpl(error)
                    exception.printStackTrace()
                    emitter.onError(exception)
                }
            })
        }.flatMap { refreshAccountInfo() }
    }

    /**
     * The response carries no data. toVoidGigyaResponse does not check it for errors.
     */
    override fun resendVerificationCode(uid: String): Single<GigyaResponse<Void>> =
        send(gigya, "accounts.resendVerificationCode", mapOf("UID" to uid)).toVoidGigyaResponse()

    /**
     * Sent through the SDK's forgotPassword; the result is wrapped with null data.
     */
    override fun resetPassword(email: String): Single<GigyaResponse<Void>> = Single.create<GigyaApiResponse> { emitter ->
        gigya.forgotPassword(email, object : GigyaCallback<GigyaApiResponse>() {
            override fun onSuccess(obj: GigyaApiResponse) = emitter.onSuccess(obj)

            override fun onError(error: GigyaError) {
                if (error.errorCode / 1000 == 500) {
                    SystemClock.elapsedRealtime()
                }
                val exception = GigyaExceptionImpl(error)
                exception.printStackTrace()
                emitter.onError(exception)
            }
        })
    }.toVoidGigyaResponse()

    /**
     * The old account is read before the lock is taken. Null also clears storage and replaces the
     * SDK session with an empty one. Subscribers are notified while the write lock is held. A
     * subscriber may call getAccount on the same thread, since a write-lock holder can also take
     * the read lock.
     */
    fun setAccount(account: Account?) = this.account.let { oldAccount ->
        lock.write {
            if (account == null) {
                accountStorageRepository.clear()
                gigya.setSession(SessionInfo(null, null))
            }
            this.account = account
            notifyAccountStateChanged(oldAccount, this.account)
        }
    }

    /**
     * Requests profile and data with the login, then refreshes so the stored and in-memory account
     * match the server.
     */
    override fun siteLogin(email: String, password: String): Single<GigyaResponse<Account>> =
        Single.create<GigyaAccount> { emitter ->
            gigya.login(
                mapOf(
                    "loginID" to email,
                    "password" to password,
                    "include" to "profile,data"
                ),
                object : GigyaLoginCallback<GigyaAccount>() {
                    override fun onSuccess(obj: GigyaAccount) = emitter.onSuccess(obj)

                    override fun onOperationCanceled() {
                        super.onOperationCanceled()
                        emitter.onError(CanceledLoginException())
                    }

                    override fun onError(error: GigyaError) {
                        if (error.errorCode / 1000 == 500) {
                            SystemClock.elapsedRealtime()
                        }
                        val exception = GigyaExceptionImpl(error)
                        exception.printStackTrace()
                        emitter.onError(exception)
                    }
                })
        }.flatMap { refreshAccountInfo() }

    /**
     * Sends the regToken with loginMode "link", merged over the provider defaults in socialLogin.
     */
    override fun socialLink(provider: SocialProvider, regToken: String): Single<GigyaResponse<Account>> = socialLogin(
        provider,
        mapOf("regToken" to regToken, "loginMode" to "link")
    )

    /**
     * Params merge in order: include, then provider extras, then the caller's map, so caller keys
     * win on clashes. An ordinal above 2 throws when this method is called, before any Single
     * exists.
     */
    fun socialLogin(socialProvider: SocialProvider, map: Map<String, Any?>): Single<GigyaResponse<Account>> =
        (mapOf<String, Any?>("include" to "profile,data") + when (socialProvider.ordinal) {
            0 -> emptyList<Pair<String, String>>()
            // Only this provider takes an extra login parameter
            1 -> listOfNotNull(null, "facebookLoginBehavior" to "NATIVE_WITH_FALLBACK")
            2 -> emptyList<Pair<String, String>>()
            else -> throw NoWhenBranchMatchedException()
        }.toMap() + map).let {
            // The provider's code selects the login flow in the SDK; success is followed by
            // refreshAccountInfo.
            Single.create<GigyaAccount> { emitter ->
                gigya.login(socialProvider.code, it, object : GigyaLoginCallback<GigyaAccount>() {
                    override fun onSuccess(obj: GigyaAccount) = emitter.onSuccess(obj)

                    override fun onOperationCanceled() {
                        super.onOperationCanceled()
                        emitter.onError(CanceledLoginException())
                    }

                    override fun onError(error: GigyaError) {
                        if (error.errorCode / 1000 == 500) {
                            SystemClock.elapsedRealtime()
                        }
                        val exception = GigyaExceptionImpl(error)
                        exception.printStackTrace()
                        emitter.onError(exception)
                    }
                })
            }
        }.flatMap { refreshAccountInfo() }

    /**
     * Wraps any response with null data and does no error check.
     */
    fun Single<GigyaApiResponse>.toVoidGigyaResponse(): Single<GigyaResponse<Void>> =
        map { GigyaResponseImpl<Void>(it, null) }

    /**
     * Delegates with no password change.
     */
    override fun updateProfile(uid: String, profile: Profile): Single<GigyaResponse<Account>> = updateProfile(uid, profile, null, null)

    /**
     * Only present entries reach params, and passwords count only when non-empty. With both
     * passwords, after the update the user is logged in again with the current email and
     * newPassword. Without an account, or with either password missing, the account is just
     * refreshed.
     */
    override fun updateProfile(uid: String, profile: Profile?, password: String?, newPassword: String?): Single<GigyaResponse<Account>> =
        listOfNotNull(
            "UID" to uid,
            profile?.let { "profile" to adapter.toJson(it.profile) },
            profile?.let { "data" to adapter.toJson(it.data) },
            password.takeIf { !it.isNullOrEmpty() }?.let { "password" to it },
            newPassword.takeIf { !it.isNullOrEmpty() }?.let { "newPassword" to it },
            getAccount()?.profile?.email?.let {
                // Example: current email "a@x" and new profile email "b@x" add removeLoginEmails
                // "a@x". A null profile, an empty email or "a@x" adds nothing.
                if (profile?.email.isNullOrEmpty() || profile?.email == it) null
                else "removeLoginEmails" to it
            }
        ).toMap().let { params ->
            Single.create<GigyaAccount> { emitter ->
                gigya.setAccount(params, object : GigyaCallback<GigyaAccount>() {
                    override fun onSuccess(obj: GigyaAccount) = emitter.onSuccess(obj)

                    override fun onError(error: GigyaError) {
                        if (error.errorCode / 1000 == 500) {
                            SystemClock.elapsedRealtime()
                        }
                        val exception = GigyaExceptionImpl(error)
                        exception.printStackTrace()
                        emitter.onError(exception)
                    }
                })
            }
        }.flatMap { if (!newPassword.isNullOrEmpty() && !password.isNullOrEmpty()) getAccount()?.let { account -> siteLogin(account.profile.email, newPassword) } ?: refreshAccountInfo() else refreshAccountInfo() }

    /**
     * Same as the two-argument socialLogin with no extra params.
     */
    override fun socialLogin(provider: SocialProvider): Single<GigyaResponse<Account>> = socialLogin(provider, emptyMap())
}
