/*
 * A typed result that exposes nullable data, dataOrThrow, error code, message, regToken, uid and
 * parsed validation errors.
 */
package com.sollevia.gigya

interface GigyaResponse<T> {

    @get:Throws(GigyaException::class)
    val dataOrThrow: T

    val data: T?

    @Throws(GigyaException::class)
    fun throwIfError()

    val errorCode: Int

    val errorMessage: String?

    val regToken: String?

    val uid: String?

    val validationErrors: Collection<ValidationError>

    fun <U> withNoData(): GigyaResponse<U>
}
