/*
 * Form error that carries a Gigya response and an optional string resource for the user message.
 */
package app.account

import androidx.annotation.StringRes

open class ApiError2(
    errorResponse: GigyaResponse<*>,
    @StringRes userMessage: Int?,
) : FormError(response = errorResponse, messageResId = userMessage)
