package emailverification

import io.reactivex.rxjava3.core.Completable

/**
 * Verifies the user's email address before it is changed: a code is sent to the address, then the
 * code the user typed is checked.
 */
interface EmailVerificationRepository {
    fun sendCode(email: String): Completable

    fun checkCode(code: String): Completable
}
