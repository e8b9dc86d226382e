/*
 * A form error for the password field; @JvmOverloads gives Java callers a constructor without a
 * message resource.
 */
package app.account

import androidx.annotation.StringRes

class PasswordError @JvmOverloads constructor(
    errorResponse: GigyaResponse<*>,
    @StringRes messageResId: Int? = null
) : FormError(errorResponse, messageResId)
