/*
 * Wraps a Gigya SDK API response as a typed GigyaResponse: the error code is read live, while
 * message, regToken and UID are read once at construction. Construction also parses the response
 * JSON with Moshi into raw validation errors and maps each one to a ValidationError subclass,
 * first by field text and then by code, falling back to GenericError. dataOrThrow and throwIfError
 * turn a nonzero code, or missing data, into GigyaExceptionImpl.
 */
package com.sollevia.gigya

import com.gigya.android.sdk.api.GigyaApiResponse
import com.squareup.moshi.Moshi
import fr.evradex.app.R

class GigyaResponseImpl<T>(
    @JvmField val response: GigyaApiResponse,
    override val data: T?
) : GigyaResponse<T> {
    @get:Throws(GigyaException::class)
    override val dataOrThrow: T
        get() {
            // A zero code with null data still throws, so callers get either non-null data or an
            // exception.
            throwIfError()
            return data ?: throw GigyaExceptionImpl(response)
        }

    @Throws(GigyaExceptionImpl::class)
    override fun throwIfError() {
        // Any nonzero code throws, negative ones included.
        if (errorCode != 0) throw GigyaExceptionImpl(response)
    }

    override val errorCode: Int
        get() = response.errorCode

    override val errorMessage: String? = response.getField("errorMessage", String::class.java)

    override val regToken: String? = response.getField("regToken", String::class.java)

    override val uid: String? = response.getField("UID", String::class.java)


    /**
     * Declared before validationErrors because property initializers run in order; below it, the
     * adapter would still be null when parsing runs, and errorMessage and regToken above are read
     * during parsing for the same reason.
     */
    private val adapter = Moshi.Builder().build().adapter(RawValidationErrorList::class.java)

    // Parsed once when the response is built
    override val validationErrors: Collection<ValidationError> = parseValidationErrors()

    private fun parseValidationErrors(): Collection<ValidationError> {
        // A null parse result counts as no raw errors.
        val raw = adapter.fromJson(response.asJson()) as RawValidationErrorList?
        val raws = raw?.validationErrors
                ?: listOf()

        // With no raw errors and a positive code, one raw error is built from the response's own
        // code, details and message; a zero or negative code adds none.
        val genericErrorIfServerErrorCodeFallBack = if (raws.isEmpty() && errorCode > 0) {
            listOf(RawValidationError(response.errorCode, response.errorDetails, errorMessage))
        } else emptyList()

        // The fallback is non-empty only when raws is empty, so this is raws when present and the
        // fallback otherwise.
        val realRaws = genericErrorIfServerErrorCodeFallBack.ifEmpty { raws }

        // Example: code 0 with no raw errors leaves realRaws empty, so even a successful response
        // reports one GenericError.
        return if (realRaws.isEmpty()) {
            setOf(GenericError(this))
        } else realRaws.map { rawValidationError ->
            when {
                rawValidationError.matchesText(KEY_EMAIL) || rawValidationError.matchesText(
                    KEY_LOGINID
                ) -> {
                    if (rawValidationError.errorCode == 400003) {
                        EmailAlreadyExistsError(this)
                    } else {
                        EmailError(this)
                    }
                }
                rawValidationError.matchesText(KEY_PASSWORD) -> {
                    if (rawValidationError.errorCode == 400006) {
                        PasswordError(this, R.string.gigya_400006_password_too_short_error)
                    } else {
                        PasswordError(this)
                    }
                }
                rawValidationError.matchesText(KEY_BIRTHYEAR) -> {
                    if (rawValidationError.errorCode == 400009) {
                        DayOfBirthError(this, R.string.gigya_400009_error)
                    } else {
                        DayOfBirthError(this)
                    }
                }
                rawValidationError.errorCode in listOf(
                    403012,
                    403009,
                    403011,
                    403005
                ) -> {
                    InvalidSessionError(this)
                }
                rawValidationError.errorCode == 403043 -> {
                    // Without a regToken in the response, the conflict becomes a GenericError.
                    regToken?.let { ConflictingAccountError(this, regToken!!) } ?: GenericError(this)
                }
                else -> GenericError(this)
            }
        }
    }

    /**
     * The error's code, message, regToken and uid survive, the data does not. For example, 403043
     * keeps its regToken, and its conflict maps to ConflictingAccountError.
     */
    override fun <U> withNoData(): GigyaResponse<U> = GigyaResponseImpl<U>(
        response,
        null
    )

    companion object {
        private const val KEY_BIRTHYEAR = "birthyear"
        private const val KEY_EMAIL = "email"
        private const val KEY_LOGINID = "loginid"
        private const val KEY_PASSWORD = "password"
    }
}
