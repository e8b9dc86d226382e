/*
 * A session-level error with no message resource of its own.
 */
package com.sollevia.gigya

class InvalidSessionError(errorResponse: GigyaResponse<*>) : ValidationError(errorResponse)
