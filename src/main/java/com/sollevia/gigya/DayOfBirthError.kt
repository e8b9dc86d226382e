/*
 * A birth-year validation error whose optional string resource replaces the code-based message
 * lookup.
 */
package com.sollevia.gigya

import android.content.Context

class DayOfBirthError(
    errorResponse: GigyaResponse<*>,
    val defaultMessageResId: Int? = null
) : ValidationError(errorResponse, defaultMessageResId) {

    /**
     * With a resource, returns it directly instead of the base's error-code lookup; without one,
     * it uses the base behavior.
     */
    override fun getErrorMessage(context: Context): String {
        return defaultMessageResId?.let { context.getString(it) } ?: super.getErrorMessage(context)
    }
}
