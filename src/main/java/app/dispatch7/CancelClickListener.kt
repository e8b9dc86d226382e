package app.dispatch7

import android.content.DialogInterface

/**
 * The cancel button of the quit confirmation: closes the dialog and keeps the form as it is.
 */
object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
