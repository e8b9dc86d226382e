/*
 * Open so that EmailAlreadyExistsError can subclass it; the message resource is optional.
 */
package com.sollevia.gigya

open class EmailError(
    errorResponse: GigyaResponse<*>,
    messageResId: Int? = null
) : ValidationError(errorResponse = errorResponse, messageResId = messageResId)
