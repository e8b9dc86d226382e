/*
 * Turns Gigya error codes into localized text by building a string resource name from a template
 * and the code, and falls back to a given message when no such resource exists. Shows the result
 * in a long toast at the bottom center.
 */
package com.sollevia.gigya

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import fr.evradex.app.R
import java.util.Locale

object GigyaErrors {

    @JvmStatic
    fun getErrorMessage(context: Context, errorCode: Int, defaultMessage: String): String {
        val resourceId = try {
            // getIdentifier returns 0 when no string of that name exists, so an unknown code, like
            // a format failure, falls back to defaultMessage.
            context.resources.getIdentifier(String.format(Locale.getDefault(), context.getString(R.string.gigya_template_key), errorCode), "string", context.packageName)
        } catch (e: NumberFormatException) {
            0
        }
        return if (resourceId != 0) {
            context.getString(resourceId)
        } else {
            defaultMessage
        }
    }

    @JvmStatic
    fun <T> showErrorToast(context: Context, response: GigyaResponse<T>) {
        val errorCode = response.errorCode
        // The default is the response's own message, else the generic string; the overload repeats
        // the code lookup, so the same resource still wins.
        showErrorToast(context, errorCode, getErrorMessage(context, errorCode, response.errorMessage ?: context.getString(R.string.account_generic_error)))
    }

    @JvmStatic
    fun showErrorToast(context: Context, errorCode: Int, defaultMessage: String) {
        Toast.makeText(context, getErrorMessage(context, errorCode, defaultMessage), Toast.LENGTH_LONG).apply {
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }.show()
    }
}
