/*
 * Builds the code entry view for a code input form item. It inflates the layout but returns only
 * the inner code view, not the inflated root, then sets that view's forbidden characters, code
 * length and completion listener. The listener writes the finished code back into the same field
 * object and forwards the field to the form's change callback.
 */
package app.form.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listeners3.SimpleFormItemFactory
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.CodeInputField
import fr.m6.tornado.molecule.pairing.CodeInputView
import fr.evradex.app.R

class CodeInputViewFactory : SimpleFormItemFactory<FormItem> {
    override fun getVerticalMargin(formItem: FormItem, context: Context): Int {
        // The cast throws ClassCastException for any other item type. A matching item gets no
        // vertical margin.
        formItem as CodeInputField
        return 0
    }

    override fun createView(
        parent: ViewGroup,
        formItem: FormItem,
        index: Int,
        onFormItemValueChangedListener: (FormItem) -> Unit,
        onFormItemClickListener: (FormButtonAction) -> Unit
    ): View {
        formItem as CodeInputField
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_form_code_input, parent, false)
            .findViewById<View>(R.id.codeInputView_form)
            .apply {
                (this as CodeInputView).apply {
                    forbiddenChars = Regex(formItem.forbiddenChars)
                    codeSize = formItem.codeSize
                    setCallbacks(CodeInputListener(formItem, onFormItemValueChangedListener))
                }
            }
        return view
    }
}
