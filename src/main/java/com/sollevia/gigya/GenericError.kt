/*
 * A catch-all error that defaults to the generic account error string.
 */
package com.sollevia.gigya

import fr.evradex.app.R

class GenericError(errorResponse: GigyaResponse<*>) :
    ValidationError(errorResponse, R.string.account_generic_error)
