/*
 * Builds the profile form's password input by inflating a layout with a TextInputLayout, an
 * EditText and a ValidationHelperBox. These are wired to a PasswordInputFieldViewDelegate whose
 * delegator maps errors to the TextInputLayout and value changes to the caller's listener. Unlike
 * the e-mail factory, the text watcher here writes typed text into the field itself, and the hint
 * is chosen from field.mandatory. Losing focus or an editor action validates, and regaining focus
 * clears the error. Done or unspecified actions also cancel autofill and hide the keyboard.
 */
package fr.m6.m6replay.feature.profile.factory

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout

import fr.m6.m6replay.feature.profile.factory.delegate.PasswordInputFieldViewDelegate
import fr.m6.m6replay.feature.profile.factory.delegate.ValueFieldDelegator
import fr.m6.m6replay.feature.profile.model.field.PasswordInputField
import fr.m6.m6replay.feature.register.ui.ValidationHelperBox
import app.ui2.AutofillHelper
import fr.m6.tornado.mobile.hideKeyboard
import fr.evradex.app.R

class PasswordInputFieldViewFactory : FieldViewFactory<PasswordInputField> {

    override fun create(
            parent: ViewGroup,
            field: PasswordInputField,
            onFieldValueChangedListener: (PasswordInputField) -> Unit
    ): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_profile_passwordinput, parent, false)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout_profile_passwordInput)
        val editText = view.findViewById<EditText>(R.id.actionsEditText_profile_passwordInput)
        val validationHelperBox = view.findViewById<ValidationHelperBox>(R.id.validationHelperBox_profile_passwordInput)

        // The helper box is given the same validator object the field carries.
        validationHelperBox.validator = field.validator

        val textFieldDelegator = object : ValueFieldDelegator<PasswordInputField> {

            override fun showError(error: String?) {
                textInputLayout.error = error
            }

            override fun clearError() {
                textInputLayout.error = null
            }

            override fun onFieldValueChanged(field: PasswordInputField) {
                onFieldValueChangedListener.invoke(field)
            }
        }

        val delegate = PasswordInputFieldViewDelegate(
                context = parent.context,
                field = field,
                delegator = textFieldDelegator
        )
        // Both strings are read through the delegate's context, which is parent.context.
        val hint = delegate.context.getString(R.string.register_password_hint)
        val optionalHint = delegate.context.getString(R.string.form_optional_hint, hint)
        // Mandatory fields show the plain hint; optional ones show form_optional_hint with the
        // plain hint formatted into it.
        textInputLayout.hint = if (delegate.field.mandatory) {
            hint
        }else{
            optionalHint
        }
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val text = editText.text.toString()
                // The old value is captured before it is overwritten so the listener fires only on
                // a real change. For example, the setText at the end of create writes back the
                // same non-null string and therefore raises no callback.
                val value = delegate.field.value
                delegate.field.value = text

                if (text != value) {
                    delegate.delegator.onFieldValueChanged(delegate.field)
                }
            }
        })
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val text = editText.text.toString()
            if (!hasFocus) {
                delegate.validate(text)
            } else {
                delegate.delegator.clearError()
            }
        }
        editText.setOnEditorActionListener { v, actionId, _ ->
            val text = editText.text.toString()
            delegate.validate(text)

            // Only Done or an unspecified action treats input as finished, cancelling autofill and
            // hiding the keyboard; other actions such as Next only validate.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                AutofillHelper.cancelAutofill(v.context)
                v.hideKeyboard()
            }

            // Returning false keeps the editor's default action handling.
            false
        }

        // Set the value without animating the TextInputLayout hint
        val wasAnimationEnabled = textInputLayout.isHintAnimationEnabled
        textInputLayout.isHintAnimationEnabled = false
        // The listeners are already attached, so this setText runs the watcher, which copies the
        // text into the field and compares it with the old value.
        editText.setText(field.value)
        textInputLayout.isHintAnimationEnabled = wasAnimationEnabled

        return view
    }
}
