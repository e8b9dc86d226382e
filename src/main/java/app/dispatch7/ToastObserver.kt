/*
 * Shows a long toast with the message text for ShowMessage values, using the fragment's current
 * context; every other message type is ignored.
 */
package app.dispatch7

import android.widget.Toast
import com.obnomex.feature.form.presentation.FormViewModel

internal class ToastObserver(private val controller: FormStepsController) : (FormViewModel.Message) -> Unit {
    override fun invoke(value: FormViewModel.Message) {
        when (value) {
            is FormViewModel.Message.ShowMessage -> {
                Toast.makeText(controller.fragment.context, value.message, Toast.LENGTH_LONG).show()
            }
            else -> {}
        }
    }
}
