/*
 * An EmailError with no own message resource, used for an existing email.
 */
package com.sollevia.gigya

class EmailAlreadyExistsError(errorResponse: GigyaResponse<*>) : EmailError(errorResponse)
