package fr.m6.m6replay.feature.accountinformation.data

import app.account.AccountRepository
import app.form4.ImageResolver
import io.reactivex.Completable

class DefaultEmailVerificationRepository(
    private val gigyaManager: AccountRepository
) : ImageResolver {
    /**
     * Set by resolveLightImage and required by resolveDarkImage, so the lookup must complete
     * before a code is submitted.
     */
    private var verificationId: String? = null
    override fun resolveLightImage(data: String): Completable {
        return gigyaManager
            .lookupUid(data)
            .flatMapCompletable { uid -> verificationId = uid; Completable.complete() }
    }

    override fun resolveDarkImage(code: String): Completable {
        // Without a prior lookup this fails at once and changePassword is never called.
        return verificationId?.let { verificationId ->
            gigyaManager.changePassword(verificationId, code).ignoreElement()
        } ?: Completable.error(Exception())
    }
}
