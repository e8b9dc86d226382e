/*
 * A password validation error with an optional message resource.
 */
package com.sollevia.gigya

class PasswordError(errorResponse: GigyaResponse<*>, messageResId: Int? = null) :
    ValidationError(errorResponse = errorResponse, messageResId = messageResId)
