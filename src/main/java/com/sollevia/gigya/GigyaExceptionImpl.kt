/*
 * Wraps a Gigya SDK error as a GigyaException. The message comes from the error's localized text
 * or from the response's error details.
 */
package com.sollevia.gigya

import app.account.GigyaResponse
import app.account.GigyaResponseImpl
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError

class GigyaExceptionImpl private constructor(
    private val gigyaError: GigyaError,
    message: String?
) : GigyaException(message, null) {
    constructor(gigyaError: GigyaError) : this(gigyaError, gigyaError.localizedMessage)

    constructor(apiResponse: GigyaApiResponse) : this(GigyaError.fromResponse(apiResponse), apiResponse.errorDetails)

    /**
     * Builds a new response from the error's data on every call.
     */
    override fun <T> getResult(): GigyaResponse<T> = GigyaResponseImpl(GigyaApiResponse(gigyaError.data), null)

    override val errorCode get() = gigyaError.errorCode
}
