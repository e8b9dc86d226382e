/*
 * Inflates the password input row and wires it to a PasswordPresenter. The field's validator also
 * drives the helper box under the input. The hint depends on whether the field is mandatory. Text,
 * focus and editor-action listeners each feed the presenter. PasswordTextWatcher writes typed text
 * straight onto the field and notifies through PasswordErrorBinder, which forwards updates to the
 * form's callback and shows errors on the layout.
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
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField
import com.obnomex.feature.form.presentation.ValidationHelperBox
import com.google.android.material.textfield.TextInputLayout
import fr.evradex.app.R
import form.PasswordPresenter

class PasswordInputViewFactory : EditorFormItemFactory<FormItem> {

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
        val passwordField = item as PasswordInputField

        val inflater = LayoutInflater.from(parent.context)
        val passwordInputView =
            inflater.inflate(R.layout.view_profile_passwordinput, parent, false)
        val textInputLayout =
            passwordInputView.findViewById<TextInputLayout>(R.id.textInputLayout_profile_passwordInput)
        val passwordEditText =
            passwordInputView.findViewById<EditText>(R.id.actionsEditText_profile_passwordInput)
        val validationHelperBox =
            passwordInputView.findViewById<ValidationHelperBox>(R.id.validationHelperBox_profile_passwordInput)

        // The helper box gets the field's own validator, so the box and the field judge the
        // password by the same rules.
        validationHelperBox.validator = passwordField.validator

        val presenter = PasswordPresenter(
            context = parent.context,
            passwordField = passwordField,
            view = PasswordErrorBinder(
                onValueChanged = onFormItemValueChangedListener,
                layout = textInputLayout
            ),
            editorActionListener = onEditorActionListener
        )

        // Unlike the email row, the hint comes from a fixed string resource rather than the field
        // title.
        val hint = presenter.context.getString(R.string.register_password_hint)
        val optionalHint = presenter.context.getString(
            R.string.form_optional_hint,
            presenter.context.getString(R.string.register_password_hint)
        )
        // A non-mandatory field shows register_password_hint wrapped by form_optional_hint; a
        // mandatory field shows the plain hint.
        textInputLayout.hint = if (!presenter.passwordField.isMandatory) optionalHint else hint
        textInputLayout.isErrorEnabled = true
        passwordEditText.addTextChangedListener(PasswordTextWatcher(presenter, passwordEditText))

        // Focus and editor-action handling use the StringDelegate listeners, not the Simple ones
        // used by the email row.
        passwordEditText.onFocusChangeListener =
            StringDelegateFocusListener(presenter, passwordEditText)
        passwordEditText.setOnEditorActionListener(
            StringDelegateEditorActionListener(
                presenter,
                passwordEditText
            )
        )

        // disable floating hint while inserting initial value
        val initialState = textInputLayout.isHintAnimationEnabled
        textInputLayout.isHintAnimationEnabled = false
        // The watcher is already attached, so it runs here. A stored value of "abc" is written
        // back unchanged and sends no update. A null value gives empty text, and the watcher skips
        // that entirely.
        passwordEditText.setText(passwordField.value)
        textInputLayout.isHintAnimationEnabled = initialState

        return passwordInputView
    }
}
