/*
 * A form error for the birth-year field; @JvmOverloads gives Java callers a constructor without a
 * message resource.
 */
package app.account

import androidx.annotation.StringRes

class BirthYearError @JvmOverloads constructor(
    errorResponse: GigyaResponse<*>,
    @StringRes messageResId: Int? = null
) : FormError(errorResponse, messageResId)
