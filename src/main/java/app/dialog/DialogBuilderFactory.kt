/*
 * Abstracts creation of AlertDialog builders so callers supply only a Context.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

interface DialogBuilderFactory {
    fun createDialogBuilder(context: Context): AlertDialog.Builder
}
