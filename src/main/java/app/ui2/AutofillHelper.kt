/*
 * Cancels the current autofill session for a context, returning early below API 26, when no
 * AutofillManager service exists, or when autofill is unsupported or disabled.
 */
package app.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.autofill.AutofillManager

object AutofillHelper {

    @SuppressLint("NewApi")
    fun cancelAutofill(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val autofillManager = context.getSystemService(AutofillManager::class.java) ?: return

        if (!autofillManager.isAutofillSupported || !autofillManager.isEnabled) return

        autofillManager.cancel()
    }
}
