/*
 * Inflates the email input row and wires its EditText to a TextFieldPresenter. Text changes, focus
 * changes and editor actions each reach the presenter through their own listener. The presenter
 * reports back through EmailErrorBinder, which forwards field updates to the form's callback and
 * shows or clears errors on the TextInputLayout. The listeners are attached before the stored
 * value is written, so the initial text also passes through the watcher.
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
import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import com.google.android.material.textfield.TextInputLayout
import fr.evradex.app.R
import form.TextFieldPresenter

class EmailInputViewFactory : EditorFormItemFactory<FormItem> {

    override fun getVerticalMargin(item: FormItem, context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_textInputLayout)
    }

    override fun createEditorView(
        parent: ViewGroup,
        item: FormItem,
        onFormItemValueChangedListener: (value: FormItem) -> Unit,
        onFormItemClickListener: (FormButtonAction) -> Unit,
        onEditorActionListener: () -> Unit
    ): View {
        val emailField = item as EmailInputField

        val inflater = LayoutInflater.from(parent.context)
        val emailInputView = inflater.inflate(R.layout.view_profile_emailinput, parent, false)
        val textInputLayout =
            emailInputView.findViewById<TextInputLayout>(R.id.textInputLayout_profile_emailInput)
        val emailEditText =
            emailInputView.findViewById<EditText>(R.id.actionsEditText_profile_emailInput)

        // The field title is passed in as the mandatory-case hint; the text actually shown is read
        // back from presenter.hint.
        val presenter = TextFieldPresenter(
            context = parent.context,
            field = emailField,
            view = EmailErrorBinder(onFormItemValueChangedListener, textInputLayout),
            mandatoryHint = emailField.title,
            editorActionListener = onEditorActionListener
        )

        textInputLayout.hint = presenter.hint
        // Errors are enabled here so the binder's showError has an error area on the layout to
        // write into.
        textInputLayout.isErrorEnabled = true
        emailEditText.addTextChangedListener(EmailTextWatcher(presenter, emailEditText))

        emailEditText.onFocusChangeListener = SimpleTextFocusListener(presenter, emailEditText)
        emailEditText.setOnEditorActionListener(SimpleTextEditorActionListener(presenter,
            emailEditText))

        // disable floating hint while inserting initial value
        val initialState = textInputLayout.isHintAnimationEnabled
        textInputLayout.isHintAnimationEnabled = false
        // Because the watcher is already attached, this write also sends the stored value to
        // presenter.onTextChanged.
        emailEditText.setText(emailField.value)
        textInputLayout.isHintAnimationEnabled = initialState

        return emailInputView
    }
}
