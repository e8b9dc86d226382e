/*
 * The base for errors built from a GigyaResponse, with an optional string resource for the
 * message.
 */
package com.sollevia.gigya

import android.content.Context

abstract class ValidationError(val errorResponse: GigyaResponse<*>, val messageResId: Int? = null) {

    open fun getErrorMessage(context: Context): String {
        // The resource comes first, then the response's message, then an empty string; a resource
        // found for the response's top-level code replaces it, so all errors of one response
        // resolve against that same code.
        val defaultMessage: String? = messageResId?.let { context.getString(it) }
                ?: errorResponse.errorMessage

        return GigyaErrors.getErrorMessage(context, errorResponse.errorCode, defaultMessage.orEmpty())
    }
}
