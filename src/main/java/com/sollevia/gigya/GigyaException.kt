/*
 * Base class for Gigya failures. Subclasses supply the response and the error code, and errors
 * reads the validation errors from that response lazily, on first access.
 */
package com.sollevia.gigya

import app.account.FormError
import app.account.GigyaResponse

abstract class GigyaException : Exception {

    constructor() : super(null, null)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    abstract fun <T> getResult(): GigyaResponse<T>

    abstract val errorCode: Int

    val errors: Collection<FormError> by lazy { getResult<Any>().validationErrors }
}
