package com.sollevia.gigya

interface GigyaResponse<T> {

    @Throws(GigyaException::class)
    fun getDataOrThrow(): T

    fun getData(): T?

    @Throws(GigyaException::class)
    fun throwIfError()

    fun getErrorCode(): Int

    fun getErrorMessage(): String?

    fun getRegToken(): String?

    fun getUid(): String?

    fun getValidationErrors(): Collection<ValidationError>

    /**
     * Keeps the error code while changing the data type, so an error can be passed on as another
     * result type.
     */
    fun <U> withNoData(): GigyaResponse<U>
}
