/*
 * ApiError2 for a Gigya response that always uses a fixed string resource as the user message.
 */
package app.account

import fr.evradex.app.R

class InvalidRequestError(errorResponse: GigyaResponse<*>) : ApiError2(
    errorResponse = errorResponse,
    userMessage = R.string.gigya_400003_error,
)
