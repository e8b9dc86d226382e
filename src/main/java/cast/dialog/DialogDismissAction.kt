/*
 * A callable that, when invoked, only dismisses the given error dialog.
 */
package cast.dialog

class DialogDismissAction(private val dialog: CastErrorDialog) : Function0<Unit> {
    override operator fun invoke() {
        dialog.dismissDialog()
    }
}
