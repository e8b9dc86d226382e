/*
 * Copies a completed code from the code input view into its form field and reports that field to
 * the form.
 */
package app.form.ui

import android.text.Editable
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.CodeInputField
import fr.m6.tornado.molecule.pairing.CodeInputView

class CodeInputListener(
    private val codeField: CodeInputField,
    private val onValueChanged: (FormItem) -> Unit,
) : CodeInputView.CodeInputListener {

    override fun onCodeChanged(editable: Editable?) {}

    override fun onCodeCompleted(editable: Editable?) {
        // Partial edits are ignored, since onCodeChanged does nothing. The callback fires only
        // when a completed code differs from the stored value.
        if (codeField.value != editable.toString()) {
            codeField.value = editable.toString()
            onValueChanged(codeField)
        }
    }
}
