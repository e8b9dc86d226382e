/*
 * A ValidationError that also carries the regToken that GigyaManager's linking calls take.
 */
package com.sollevia.gigya

class ConflictingAccountError(
    errorResponse: GigyaResponse<*>,
    val regToken: String,
    messageResId: Int? = null
) : ValidationError(errorResponse = errorResponse, messageResId = messageResId)
