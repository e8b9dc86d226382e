/*
 * A typed result of a Gigya call: optional data, error details, registration token, UID and parsed
 * form errors, plus two checks that turn a failure into a GigyaException.
 */
package app.account

import com.sollevia.gigya.GigyaException

interface GigyaResponse<T> {
    fun <U> asErrorResponse(): GigyaResponse<U>

    val data: T?

    val errorCode: Int

    val errorMessage: String?

    @Throws(GigyaException::class)
    fun getOrThrow(): T

    val regToken: String?

    val uid: String?

    val validationErrors: Collection<FormError>

    @Throws(GigyaException::class)
    fun throwIfError()
}
