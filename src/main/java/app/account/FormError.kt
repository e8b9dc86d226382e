/*
 * The base type for form errors tied to a response. Subclasses differ only by type and by the
 * optional message resources they pass in.
 */
package app.account

import android.content.Context
import androidx.annotation.StringRes
import com.sollevia.gigya.GigyaErrors

abstract class FormError(
    val response: GigyaResponse<*>,
    @StringRes val messageResId: Int? = null,
    @StringRes val fallbackResId: Int? = null
) {

    /**
     * Resolution order: a non-empty messageResId string is returned as is. Otherwise the fallback
     * is the fallbackResId string if one is set, else response.errorMessage, else an empty string,
     * and GigyaErrors resolves the final text from the errorCode and that fallback. When
     * fallbackResId is set, the response's own message is never consulted.
     */
    fun getMessage(context: Context): String {
        val message: String? = if (messageResId != null) context.getString(messageResId) else null
        if (!message.isNullOrEmpty()) {
            return message
        }
        val fallbackMessage: String? = if (fallbackResId != null) {
            context.getString(fallbackResId)
        } else response.errorMessage
        return GigyaErrors.getErrorMessage(
            context,
            response.errorCode,
            fallbackMessage ?: "")
    }
}
