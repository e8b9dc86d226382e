/*
 * Exposes the Gigya SDK as the app's account repository and auth session. Remote calls are Singles
 * built either by createRequest or by a Gigya subscriber class, and nearly all of them receive
 * this service. Login, sign-up and profile updates then chain into refreshAccount, which reads the
 * account with profile and data, stores it and passes it to setAccount. setAccount is the only
 * writer of the cached account. It works under a fair read-write lock and publishes each change to
 * a BehaviorSubject. Sign-up, social and link flows first wait on checkEncryptionIntegrity, which
 * resets failing keys and swallows its own errors.
 */
package app.account

import com.sollevia.gigya.SocialProvider as SocialProvider2
import android.app.Application
import android.os.SystemClock
import app.profile3.AccountInfo
import storage.AccountStorageRepository
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.encryption.ISecureKey
import com.gigya.android.sdk.encryption.SessionKey
import com.gigya.android.sdk.network.GigyaError
import com.gigya.android.sdk.network.adapter.RestAdapter
import com.gigya.android.sdk.session.SessionInfo
import com.sollevia.gigya.ConflictingAccountInfo
import com.sollevia.gigya.GigyaEncryptionIntegrityChecker
import com.sollevia.gigya.GigyaException
import com.sollevia.gigya.GigyaExceptionImpl
import com.sollevia.gigya.model.Profile
import com.sollevia.gigya.model.ProfileImpl
import java.util.Locale
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * The init block below configures the Gigya instance returned by Gigya.getInstance with the given
 * application, apiKey and apiDomain during construction.
 */
class GigyaAccountService(
    val accountStorageRepository: AccountStorageRepository,
    val stackTraceReporter: ErrorLogger,
    private val accountInterceptor: ResponseMapper,
    private val gigyaEncryptionIntegrityChecker: GigyaEncryptionIntegrityChecker,
    application: Application,
    apiKey: String,
    apiDomain: String,
) : AccountRepository, AuthSession {

    @JvmField
    internal val gigya: Gigya<GigyaAccount>

    /**
     * Runs before the lock and cache initializers, so gigya is set before any member can be
     * called; the application is set before the instance is fetched and initialized.
     */
    init {
        Gigya.setApplication(application)
        gigya = Gigya.getInstance(GigyaAccount::class.java)
        gigya.init(apiKey, apiDomain)
    }

    /**
     * Fair mode grants the lock in arrival order; the account getter reads under it and setAccount
     * writes under it.
     */
    private val lock = ReentrantReadWriteLock(true)

    /**
     * Volatile because setAccount reads the previous value before taking the write lock;
     * setAccount is the only place that assigns it.
     */
    @Volatile
    private var cachedAccount: AccountInfo? = null
    /**
     * Fed only by notifyAccountChange and never completed here; a new subscriber first receives
     * the latest LoginResult.
     */
    private val accountEvents: io.reactivex.rxjava3.subjects.BehaviorSubject<LoginResult> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

    override val isRegistrationPending: Boolean
        // Pending means no cached account while either a Gigya session exists or local account
        // storage holds one that is not loaded yet.
        get() = account == null && (gigya.isLoggedIn || accountStorageRepository.isReadable())

    /**
     * Hands out the subject itself, so subscribers get the last change and then every later one.
     */
    override fun observeLoginResult(): io.reactivex.rxjava3.core.Observable<LoginResult> =
        accountEvents

    /**
     * The Maybe completes empty when no account is cached at the end, because fromCallable treats
     * a null result as empty.
     */
    override fun observeAccount(): io.reactivex.rxjava3.core.Maybe<AccountInfo> =
        checkEncryptionIntegrity()
            .andThen(io.reactivex.rxjava3.core.Completable.defer {
                // Only a logged-in user or a pending registration fetches the account; otherwise
                // the stored account is cleared and nothing is emitted.
                if (isLoggedIn() || isRegistrationPending) {
                    // A failed refresh is dropped, so the cached account stays as it was and the
                    // Maybe still runs.
                    refreshAccount().ignoreElement().onErrorComplete()
                } else {
                    // Besides the cache, this clears stored account data and the SDK session, and
                    // emits a removal event if an account was cached.
                    setAccount(null)
                    io.reactivex.rxjava3.core.Completable.complete()
                }
            })
            .andThen(io.reactivex.rxjava3.core.Maybe.fromCallable { account })

    /**
     * Sends a one-time code to the email in the device language and returns the vToken, which
     * verifyCode later sends together with the code.
     */
    override fun lookupUid(loginId: String): io.reactivex.rxjava3.core.Single<GigyaResponse<String>> =
        createRequest(
            gigya,
            "accounts.otp.sendCode",
            mapOf("lang" to Locale.getDefault().language, "email" to loginId),
        ).map { response ->
            GigyaResponseImpl(response, response.getField("vToken", String::class.java))
        }

    /**
     * Only the regToken is returned, unwrapped by getOrThrow rather than wrapped in a
     * GigyaResponse; signUp and signInWithPassword accept such a token.
     */
    override fun fetchToken(): io.reactivex.rxjava3.core.Single<String> =
        createRequest(gigya, "accounts.initRegistration")
            .map { response -> GigyaResponseImpl(response, response.getField("regToken", String::class.java)).getOrThrow() }

    /**
     * The loginId is sent as the UID parameter.
     */
    override fun resendVerification(loginId: String): io.reactivex.rxjava3.core.Single<GigyaResponse<Void>> =
        createRequest(gigya, "accounts.resendVerificationCode", mapOf("UID" to loginId)).map(::voidResponse)

    override fun signUp(email: String, password: String, regToken: String, profile: Profile)
            : io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>> {
        // finalizeRegistration asks Gigya to complete the registration in this same call; profile
        // and data go as JSON produced by the Profile.
        val params = mapOf(
            "regToken" to regToken,
            "include" to "profile,data",
            "profile" to profile.profileToJson(),
            "data" to profile.dataToJson(),
            "finalizeRegistration" to true,
            "lang" to Locale.getDefault().language,
        )
        // The key checks run now, when this is called, while any key reset runs only when the
        // Completable is subscribed.
        val integrityCheck = checkEncryptionIntegrity()
        // delaySubscription starts the register subscriber only after the integrity check
        // completes; since that check never errors, registration always goes ahead.
        return io.reactivex.rxjava3.core.Single.create<GigyaAccount>(GigyaRegisterSubscriber(gigya, email, password, params, this)).delaySubscription(integrityCheck)
            // The registered account is read back with profile and data; refreshAccount replaces
            // the cached account only on success, so a failure keeps the current one.
            .flatMap { refreshAccount() }
    }

    override fun signInWithSocial(provider: SocialProvider2)
            : io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>> = socialLogin(provider, emptyMap())

    override fun register(UID: String, profile: Profile): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>> =
        completeRegistration(UID, profile, null, null)

    /**
     * Each candidate pair may be null and is dropped by filterNotNull, so only the fields that
     * were given are sent; empty passwords count as missing.
     */
    override fun completeRegistration(
        UID: String,
        profile: Profile?,
        password: String?,
        newPassword: String?,
    ): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>> =
        arrayOf(
            "UID" to UID,
            profile?.run { "profile" to profileToJson() },
            profile?.run { "data" to dataToJson() },
            password.takeUnless { it.isNullOrEmpty() }?.let { "password" to it },
            newPassword.takeUnless { it.isNullOrEmpty() }?.let { "newPassword" to it },
            account
                ?.profile
                ?.email
                ?.let {
                    // Example: the cached email is "a@x" and the new profile email is "b@x", so
                    // "a@x" is sent under removeLoginEmails; a null, empty or unchanged new email
                    // sends nothing.
                    val newEmail = profile?.email
                    val oldEmail = if (!newEmail.isNullOrEmpty() && newEmail != it) it else null
                    oldEmail?.let { "removeLoginEmails" to it }
                },
        )
            .filterNotNull()
            .run {
                // All keys are distinct, so toMap loses nothing.
                toMap()
                    .let { finalizeParams ->
                        createRequest(gigya, "accounts.setAccountInfo", finalizeParams)
                            .flatMap { refreshAccount() }
                            .map(resultLoginMapper(newPassword, password))
                    }
            }

    override fun signInWithPassword(regToken: String, email: String, password: String)
            : io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>> =
        // This path runs no encryption integrity check before logging in, unlike linkAccount;
        // refreshAccount sets the cached account on success.
        io.reactivex.rxjava3.core.Single.create<GigyaAccount>(GigyaCredentialsLogin(email, password, regToken, gigya, this))
            .flatMap { refreshAccount() }

    /**
     * Logs in with no regToken; RegTokenError failures are left for the caller to detect through
     * isAccountLinkRequired.
     */
    override fun linkAccount(email: String, password: String): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>> =
        checkEncryptionIntegrity()
            .andThen(io.reactivex.rxjava3.core.Single.create<GigyaAccount>(GigyaCredentialsLogin(email, password, null, gigya, this)))
            .flatMap { refreshAccount() }
            .map(::resultLinkAccountMapper)

    /**
     * Reads the conflictingAccount field of the response for the given regToken.
     */
    override fun getConflictingAccount(regToken: String): io.reactivex.rxjava3.core.Single<GigyaResponse<ConflictingAccountInfo>> =
        createRequest(gigya, "accounts.getConflictingAccount", mapOf("regToken" to regToken))
            .map { response -> GigyaResponseImpl(response, response.getField("conflictingAccount", ConflictingAccountInfo::class.java)) }

    /**
     * The regToken and link mode are added on top of the base social login parameters.
     */
    override fun linkSocialAccount(provider: SocialProvider2, regToken: String)
            : io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>> =
        socialLogin(provider, mapOf("regToken" to regToken, "loginMode" to "link"))

    /**
     * SingleEmitterAdapter performs the request for this email, and only the response status is
     * kept.
     */
    override fun sendPasswordReset(email: String): io.reactivex.rxjava3.core.Single<GigyaResponse<Void>> =
        io.reactivex.rxjava3.core.Single.create<GigyaApiResponse>(SingleEmitterAdapter(gigya, email, this))
            .map(::voidResponse)

    override fun verifyCode(vToken: String, code: String): io.reactivex.rxjava3.core.Single<GigyaResponse<Void>> =
        createRequest(gigya, "accounts.otp.update", mapOf("vToken" to vToken, "code" to code))
            .map(::voidResponse)

    /**
     * Does not refresh the cached account afterwards, unlike completeRegistration.
     */
    override fun changePassword(oldPassword: String, newPassword: String): io.reactivex.rxjava3.core.Single<GigyaResponse<Void>> =
        createRequest(gigya, "accounts.setAccountInfo", mapOf("password" to oldPassword, "newPassword" to newPassword))
            .map(::voidResponse)

    /**
     * The request Single is handed to accountInterceptor, and the success handling below runs on
     * whatever that returns; failures arrive as a response with a nonzero errorCode rather than as
     * an error.
     */
    override fun refreshAccount(): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>> =
        accountInterceptor.map(
            createRequest(gigya, "accounts.getAccountInfo", mapOf("include" to "profile,data"))
                .map(::resultRefreshAccountMapper)
        )
            .map { response ->
                if (response.errorCode == 0) {
                    // Kept between launches; the write runs on the io scheduler and reports its
                    // own failures.
                    response.data?.let { accountStorageRepository.write(it).subscribe() }
                    // With errorCode 0 but no data, this passes null, which clears storage and the
                    // SDK session.
                    setAccount(response.data)
                }
                response
            }
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * The account is cleared only when the logout task completes; if the task fails, the cached
     * account stays.
     */
    override fun logout(): io.reactivex.rxjava3.core.Completable =
        io.reactivex.rxjava3.core.Completable.fromCallable(GigyaLogoutTask.INSTANCE)
            .doOnComplete { setAccount(null) }

    override val account: AccountInfo?
        get() = lock.read {
            cachedAccount
        }

    /**
     * Needs both an SDK session and a cached account; a session with no loaded account counts as
     * pending, not logged in.
     */
    override fun isLoggedIn(): Boolean {
        return gigya.isLoggedIn && account != null
    }

    companion object {
        /**
         * Every failed Gigya call reports here before its error reaches the caller.
         */
        @JvmStatic
        fun onRequestCompleted(service: GigyaAccountService?, error: GigyaError?) {
            // Missing errors and Gigya error codes of the form 500xxx
            if (error == null || error.errorCode / 1000 == 500) {
                // Example: errorCode 500001 / 1000 is 500 and gets logged, while 400100 / 1000 is
                // 400 and is skipped. A null error is logged with a null exception and the elapsed
                // time.
                service?.stackTraceReporter?.logError(error?.let(::GigyaExceptionImpl), mapOf("time" to SystemClock.elapsedRealtime()))
            }
        }
    }

    /**
     * Keeps the status of the response and sets its data to null.
     */
    private fun voidResponse(response: GigyaApiResponse): GigyaResponse<Void> = GigyaResponseImpl(response, null)

    /**
     * Defaults to POST with no parameters; Single.create runs GigyaSendFunction once per
     * subscriber, so each subscription sends the request again.
     */
    private fun createRequest(
        gigya: Gigya<GigyaAccount>,
        endpoint: String,
        params: Map<String, Any?> = emptyMap(),
        method: RestAdapter.HttpMethod = RestAdapter.HttpMethod.POST,
    ) = io.reactivex.rxjava3.core.Single.create<GigyaApiResponse>(
        GigyaSendFunction(gigya, endpoint, params, method, this)
    )

    fun setAccount(newAccount: AccountInfo?) {
        // Read before the write lock is taken.
        val previousAccount = cachedAccount

        lock.write {
            if (newAccount == null) {
                accountStorageRepository.clear()
                // Replaces the SDK session with an empty one, so gigya.isLoggedIn no longer
                // reports the old session.
                gigya.setSession(SessionInfo(null, null))
            }

            cachedAccount = newAccount

            // onNext runs while the write lock is held. Subscribers on this thread can still read
            // account, because the thread holding the write lock may also take the read lock.
            // Other threads block until it returns.
            notifyAccountChange(previousAccount, cachedAccount)
        }
    }

    // 1: another account, 2: same account updated, 3: account removed
    private fun notifyAccountChange(previousAccount: AccountInfo?, newAccount: AccountInfo?) {
        // The uid is the account's sessionToken. Example: uid "u1" to "u1" gives 2; null or "u1"
        // to "u2" gives 1; "u1" to null gives 3.
        // Null to null sends nothing.
        val (type, changedAccount) = if (newAccount == null) {
            3 to previousAccount
        } else {
            (if (previousAccount != null && previousAccount.sessionToken == newAccount.sessionToken) 2 else 1) to newAccount
        }
        // Null only when both accounts are null.
        if (changedAccount != null) {
            accountEvents.onNext(LoginResult(type, changedAccount))
        }
    }

    /**
     * Success sets the account again after refreshAccount already did, which emits a type 2 event
     * for the same account. Failures are only logged, and the response is returned unchanged.
     */
    private fun resultLoginMapper(newPassword: String?, password: String?)
            : (GigyaResponse<AccountInfo>) -> GigyaResponse<AccountInfo> =
        { response ->
            when {
                response.errorCode == 0 -> setAccount(response.data)
                // Without either password the failure is logged as generic; if a password was
                // given, it is logged as an invalid request.
                newPassword.isNullOrEmpty() && password.isNullOrEmpty() ->
                    report(GenericAccountError(response))
                else -> report(InvalidRequestError(response))
            }
            response
        }

    /**
     * Failures that contain a RegTokenError are not logged, since they mean a link is needed; any
     * other failure is logged as generic.
     */
    private fun resultLinkAccountMapper(response: GigyaResponse<AccountInfo>): GigyaResponse<AccountInfo> {
        if (response.errorCode == 0) {
            setAccount(response.data)
        } else if (response.validationErrors.none { it is RegTokenError }) {
            report(GenericAccountError(response))
        }
        return response
    }

    private fun report(error: FormError) {
        // Logs with no throwable and adds the error's class name, code and message as extra data.
        stackTraceReporter.logError(null, mapOf("error" to error.javaClass.simpleName, "errorCode" to error.response.errorCode, "errorMessage" to error.response.errorMessage))
    }

    @Suppress("UNCHECKED_CAST")
    private fun resultRefreshAccountMapper(response: GigyaApiResponse): GigyaResponse<AccountInfo> =
        AccountResponseMapper(this, 1).apply(response) as GigyaResponse<AccountInfo>

    /**
     * False for any throwable that is not a GigyaException, and for one whose errors are null or
     * contain no RegTokenError.
     */
    fun isAccountLinkRequired(e: Throwable) =
        (e as? GigyaException)
            ?.errors
            ?.any { it is RegTokenError } == true

    private fun checkEncryptionIntegrity(): io.reactivex.rxjava3.core.Completable {
        val checker = gigyaEncryptionIntegrityChecker
        // With no SessionKey in the SDK container, the SDK key is treated as valid and skipped.
        val sessionKey = Gigya.getContainer().get(ISecureKey::class.java) as? SessionKey
        val isSdkKeyValid = sessionKey?.run { checker.checkKeyIntegrity(alias) } ?: true
        val sdkKeyCheck: io.reactivex.rxjava3.core.Completable = if (!isSdkKeyValid) {
            // sessionKey cannot be null here, because a null key makes isSdkKeyValid true.
            io.reactivex.rxjava3.core.Completable.fromAction { resetSdkSessionKey(sessionKey!!.alias) }.onErrorComplete()
        } else {
            io.reactivex.rxjava3.core.Completable.complete()
        }
        // The account key is checked under a fixed alias, independently of the SDK key.
        val accountKeyCheck: io.reactivex.rxjava3.core.Completable = if (!checker.checkKeyIntegrity("master_key_gigya_account")) {
            io.reactivex.rxjava3.core.Completable.fromAction { checker.resetKey("master_key_gigya_account") }.onErrorComplete()
        } else {
            io.reactivex.rxjava3.core.Completable.complete()
        }
        // concat resets the SDK key first and then the account key; errors are swallowed at every
        // level, so callers always continue.
        return io.reactivex.rxjava3.core.Completable.concat(listOf(sdkKeyCheck, accountKeyCheck)).onErrorComplete()
    }

    private fun socialLogin(socialProvider: SocialProvider2, params: Map<String, Any>)
            : io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>> {
        val include = mapOf("include" to "profile,data")
        val forceNativePlatform = when (socialProvider) {
            SocialProvider2.FACEBOOK -> listOf("facebookLoginBehavior" to "NATIVE_WITH_FALLBACK")
            else -> emptyList()
        }

        // Later maps override earlier ones, so the caller's params can replace the include or
        // Facebook entries; for example, linkSocialAccount adds regToken and loginMode on top.
        val loginParams = include
            .plus(forceNativePlatform.toMap())
            .plus(params)
        val integrityCheck = checkEncryptionIntegrity()

        // The provider code selects the login, and it starts only after the integrity check
        // completes.
        return io.reactivex.rxjava3.core.Single.create<GigyaAccount>(GigyaLoginFunction(gigya, socialProvider.code, loginParams, this)).delaySubscription(integrityCheck)
            .flatMap { refreshAccount() }
    }

    /**
     * Drops the SDK's session key and the session it encrypted, so the next login makes new ones.
     */
    private fun resetSdkSessionKey(alias: String) {
        gigyaEncryptionIntegrityChecker.resetKey(alias)
        gigya.setSession(SessionInfo(null, null))
    }

    /**
     * Each read builds a new ProfileImpl, so changes made to one instance are not seen by the next
     * read.
     */
    override val profile: Profile
        get() = ProfileImpl()
}
