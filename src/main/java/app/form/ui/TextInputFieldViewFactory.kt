/*
 * Builds a text input editor for a profile field by inflating the layout and creating a
 * TextFieldPresenter tied to the field, its title and the form callbacks. Text, focus and
 * editor-action listeners on the EditText all report to that presenter. TextInputErrorCallbacks
 * gives the presenter a way to show errors on the layout and to pass the updated field to the
 * form.
 */
package app.form.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.listeners3.EditorFormItemFactory
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.profile.TextInputProfileField
import com.google.android.material.textfield.TextInputLayout
import fr.evradex.app.R
import form.TextFieldPresenter

class TextInputFieldViewFactory : EditorFormItemFactory<FormItem> {

    override fun getVerticalMargin(formItem: FormItem, context: Context): Int {
        formItem as TextInputProfileField
        return context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_textInputLayout)
    }

    override fun createEditorView(
        parent: ViewGroup,
        formItem: FormItem,
        onFormItemValueChangedListener: (FormItem) -> Unit,
        onFormItemClickListener: (FormButtonAction) -> Unit,
        onEditorActionListener: () -> Unit
    ): View {
        formItem as TextInputProfileField

        return LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_profile_textfield, parent, false)
            .apply {
                val layout: TextInputLayout = this.findViewById(R.id.textInputLayout_profile_textfield)
                val text: EditText = this.findViewById(R.id.editText_profile_textfield)

                val presenter = TextFieldPresenter(
                    parent.context,
                    formItem,
                    TextInputErrorCallbacks(onFormItemValueChangedListener, layout),
                    formItem.title,
                    onEditorActionListener
                )

                // The hint comes from the presenter, which was given the field title.
                layout.hint = presenter.hint
                layout.isErrorEnabled = true
                // The field's inputType flags decide which keyboard the text field uses.
                text.inputType = formItem.inputType
                // The watcher is attached before setText below, so the initial value also passes
                // through presenter.onTextChanged.
                text.addTextChangedListener(TextChangeWatcher(presenter, text))
                text.setOnFocusChangeListener(DelegateTextFocusListener(presenter, text))
                text.setOnEditorActionListener(FormEditorActionListener(presenter, text, 1))

                // Set the initial value without animating the hint
                val hintAnimationEnabled = layout.isHintAnimationEnabled
                layout.isHintAnimationEnabled = false
                text.setText(formItem.value)
                layout.isHintAnimationEnabled = hintAnimationEnabled
            }
    }
}
