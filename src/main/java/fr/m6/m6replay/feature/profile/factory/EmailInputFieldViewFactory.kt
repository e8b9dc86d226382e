/*
 * Builds the profile form's e-mail input view by inflating a layout and wiring its EditText to a
 * TextInputFieldViewDelegate. An inline delegator carries the delegate's callbacks back: errors go
 * to the TextInputLayout and value changes go to the caller's listener. Every edit is passed to
 * delegate.onTextChanged. Losing focus or an editor action runs validate, and regaining focus
 * clears the error. The initial value is set last, once all listeners are attached, with hint
 * animation briefly turned off.
 */
package fr.m6.m6replay.feature.profile.factory

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout

import fr.m6.m6replay.feature.profile.factory.delegate.TextInputFieldViewDelegate
import fr.m6.m6replay.feature.profile.factory.delegate.ValueFieldDelegator
import fr.m6.m6replay.feature.profile.model.field.EmailInputField
import fr.evradex.app.R

class EmailInputFieldViewFactory : FieldViewFactory<EmailInputField> {

    override fun create(
            parent: ViewGroup,
            field: EmailInputField,
            onFieldValueChangedListener: (EmailInputField) -> Unit
    ): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_profile_emailinput, parent, false)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout_profile_emailInput)
        val editText = view.findViewById<EditText>(R.id.actionsEditText_profile_emailInput)

        // The delegator is the delegate's only path back to the view: showError and clearError set
        // the TextInputLayout error, and value changes are forwarded unchanged to the caller's
        // listener.
        val textFieldDelegator = object : ValueFieldDelegator<EmailInputField> {

            override fun showError(error: String?) {
                textInputLayout.error = error
            }

            override fun clearError() {
                textInputLayout.error = null
            }

            override fun onFieldValueChanged(field: EmailInputField) {
                onFieldValueChangedListener.invoke(field)
            }
        }
        val delegate = TextInputFieldViewDelegate(
                context = parent.context,
                field = field,
                delegator = textFieldDelegator,
                mandatoryHint = parent.context.getString(R.string.register_email_hint)
        )

        textInputLayout.hint = delegate.hint
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Reads the EditText directly rather than s, so every edit reaches the delegate,
                // including the setText at the end of create.
                delegate.onTextChanged(editText.text.toString())
            }
        })
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val text = editText.text.toString()
            if (!hasFocus) {
                delegate.validate(text)
            } else {
                // Regaining focus clears any shown error so it does not linger while the user
                // types; validation only runs again when focus leaves.
                delegate.delegator.clearError()
            }
        }
        editText.setOnEditorActionListener { _, _, _ ->
            val text = editText.text.toString()
            delegate.validate(text)

            // Returning false leaves the action unconsumed, so the editor's default handling of
            // the action still runs.
            false
        }

        // Set the value without animating the TextInputLayout hint
        val wasAnimationEnabled = textInputLayout.isHintAnimationEnabled
        textInputLayout.isHintAnimationEnabled = false
        // The listeners are already attached, so this setText also passes the initial value
        // through afterTextChanged to the delegate.
        editText.setText(field.value)
        textInputLayout.isHintAnimationEnabled = wasAnimationEnabled

        return view
    }
}
