package fr.m6.m6replay.feature.accountinformation.data

import app.account.AccountRepository
import emailverification.EmailVerificationRepository
import io.reactivex.rxjava3.core.Completable

class DefaultEmailVerificationRepository(
    private val gigyaManager: AccountRepository
) : EmailVerificationRepository {
    /**
     * Set by sendCode and required by checkCode, so the lookup must complete
     * before a code is submitted.
     */
    var verificationId: String? = null
    override fun sendCode(email: String): Completable {
        return gigyaManager
            .lookupUid(email)
            .flatMapCompletable { response -> verificationId = response.getOrThrow(); Completable.complete() }
    }

    override fun checkCode(code: String): Completable {
        // Without a prior lookup this fails at once and verifyCode is never called.
        return verificationId?.let { verificationId ->
            gigyaManager.verifyCode(verificationId, code).ignoreElement()
        } ?: Completable.error(Exception())
    }
}
