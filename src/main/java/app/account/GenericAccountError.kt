/*
 * Form error for a Gigya response that falls back to the generic account message.
 */
package app.account

import fr.evradex.app.R

class GenericAccountError(errorResponse: GigyaResponse<*>)
    : FormError(
    response = errorResponse,
    fallbackResId = R.string.account_generic_error,
)
