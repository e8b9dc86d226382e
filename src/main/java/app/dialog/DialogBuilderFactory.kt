package app.dialog

import android.content.Context
import androidx.appcompat.app.b_2

/**
 * Returns a dialog builder bound to the given context, so each dialog gets the caller's context.
 */
interface DialogBuilderFactory {
    fun createDialogBuilder(context: Context): b_2.a_2
}
