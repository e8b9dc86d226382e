/*
 * Wraps a raw GigyaApiResponse with a typed payload. Once, at construction, it reads errorMessage,
 * regToken and UID and turns the validation errors found in the JSON into FormError subclasses.
 * Each raw error is classified first by the field it matches and only then by its code. errorCode
 * is read from the wrapped response on every access. throwIfError and getOrThrow turn a nonzero
 * code into GigyaExceptionImpl.
 */
package app.account

import com.gigya.android.sdk.api.GigyaApiResponse
import com.squareup.moshi.Moshi
import com.sollevia.gigya.GigyaException
import com.sollevia.gigya.GigyaExceptionImpl
import com.sollevia.gigya.RawValidationError
import com.sollevia.gigya.RawValidationErrorList
import fr.evradex.app.R

class GigyaResponseImpl<T>(val response: GigyaApiResponse, override val data: T?) :
    GigyaResponse<T> {
    override val errorCode: Int
        get() {
            return response.getErrorCode()
        }
    override val errorMessage: String?
    override val regToken: String?
    override val uid: String?

    override val validationErrors: Collection<FormError>

    init {
        errorMessage = response.getField("errorMessage", String::class.java)
        regToken = response.getField("regToken", String::class.java)
        uid = response.getField("UID", String::class.java)

        // A new Moshi instance and adapter are built for each response. A null parse result and a
        // missing list both end up as an empty list below.
        val validationErrorList =
            Moshi.Builder().build().adapter(
                RawValidationErrorList::class.java
            ).fromJson(response.asJson())

        var rawValidationErrors: List<RawValidationError>? = (if (validationErrorList != null) validationErrorList.validationErrors else null)
        if (rawValidationErrors == null) {
            rawValidationErrors = emptyList()
        }

        // Without field errors, a failed response still yields one error built from its own code
        if (rawValidationErrors.isEmpty() && errorCode > 0) {
            // Example: errorCode 403012 with no validationErrors gives one raw error with code
            // 403012, which becomes InvalidCredentialsError unless matchesText first matches a
            // field name.
            rawValidationErrors = listOf(
                RawValidationError(
                    errorCode,
                    response.getErrorDetails(),
                    errorMessage
                )
            )
        }

        val validationErrors: Collection<FormError>
        // This branch runs only when errorCode is zero or negative. As a result, even a successful
        // response carries one GenericAccountError, and validationErrors is never empty.
        if (rawValidationErrors.isEmpty()) {
            validationErrors = setOf(
                GenericAccountError(
                    this
                )
            )
        } else {
            val validationErrorCollection =
                ArrayList<FormError>(rawValidationErrors.size)
            for (error in rawValidationErrors) {
                // Field checks run first, so a password error with code 403012 becomes
                // PasswordError rather than InvalidCredentialsError. For email or loginid, code
                // 400003 gives InvalidRequestError, 400006 gives ApiError2 with the email message,
                // and any other code gives ApiError2 with no message.
                validationErrorCollection.add(
                    if (error.matchesText("email") || error.matchesText("loginid"))
                        if (error.errorCode == 400003) InvalidRequestError(this) else if (error.errorCode == 400006) ApiError2(
                            this,
                            R.string.gigya_400006_email_error
                        ) else ApiError2(this, null)
                    else if (error.matchesText("password"))
                        if (error.errorCode == 400006) PasswordError(
                            this,
                            R.string.gigya_400006_password_error
                        ) else PasswordError(this)
                    else if (error.matchesText("birthyear"))
                        if (error.errorCode == 400009) BirthYearError(
                            this,
                            R.string.gigya_400009_error
                        ) else BirthYearError(this)
                    else if (listOf(403012, 403009, 403011, 403005).contains(error.errorCode)
                    ) InvalidCredentialsError(this)
                    else if (error.errorCode == 403043) {
                        // regToken was already read from the response earlier in init. A 403043
                        // without a token falls back to GenericAccountError.
                        val token: String? = this.regToken
                        if (token != null) RegTokenError(this, token) else GenericAccountError(this)
                    } else GenericAccountError(this)
                )
            }
            validationErrors = validationErrorCollection
        }
        this.validationErrors = validationErrors
    }

    @Throws(GigyaException::class)
    override fun getOrThrow(): T {
        this.throwIfError()
        // A zero code with null data still throws, with the exception built from the successful
        // response.
        return data ?: throw GigyaExceptionImpl(response)
    }

    @Throws(GigyaException::class)
    override fun throwIfError() {
        if (this.errorCode != 0) {
            throw GigyaExceptionImpl(response)
        }
    }

    override fun <U> asErrorResponse(): GigyaResponse<U> {
        // Only the code survives. The new JSON, for example {"errorCode": 403043}, lacks the
        // original's message, regToken and UID, so its validationErrors are rebuilt from the code
        // alone.
        return GigyaResponseImpl<U>(
            GigyaApiResponse(
                StringBuilder("{\"errorCode\": ").append(this.errorCode).append('}')
                    .toString()
            ),
            null
        )
    }
}
