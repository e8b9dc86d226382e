/*
 * A form error for rejected sign-in credentials; it carries the response but no custom message.
 */
package app.account

class InvalidCredentialsError(errorResponse: GigyaResponse<*>) : FormError(errorResponse)
