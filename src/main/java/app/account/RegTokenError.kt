/*
 * A form error carrying the registration token; GigyaResponseImpl creates it only when that token
 * is non-null.
 */
package app.account

class RegTokenError(errorResponse: GigyaResponse<*>, val regToken: String?) :
    FormError(errorResponse)
