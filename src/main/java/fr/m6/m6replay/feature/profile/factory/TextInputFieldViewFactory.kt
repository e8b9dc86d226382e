/*
 * Inflates a Material text field and wires it to a TextInputFieldViewDelegate, which receives
 * typed text, runs validation and reports back through a ValueFieldDelegator. The delegator maps
 * clearError and showError onto the TextInputLayout's error text and forwards value changes to the
 * caller's listener. Every text change goes to delegate.onTextChanged. Validation runs when focus
 * leaves the field or an editor action fires, and gaining focus clears the error.
 */
package fr.m6.m6replay.feature.profile.factory

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import fr.m6.m6replay.feature.profile.factory.delegate.TextInputFieldViewDelegate
import fr.m6.m6replay.feature.profile.factory.delegate.ValueFieldDelegator
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.field.TextInputProfileField
import fr.evradex.app.R

class TextInputFieldViewFactory : FieldViewFactory<TextInputProfileField> {

    override fun create(
        parent: ViewGroup,
        field: TextInputProfileField,
        onFieldValueChangedListener: (TextInputProfileField) -> Unit
    ): View {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_profile_textfield, parent, false)

        val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout_profile_textfield)
        val editText = view.findViewById<EditText>(R.id.editText_profile_textfield)

        // Setting error to null hides the message, while a non-null string shows it under the
        // field.
        val delegator = object : ValueFieldDelegator<TextInputProfileField> {
            override fun clearError() {
                textInputLayout.error = null
            }

            override fun onFieldValueChanged(field: TextInputProfileField) {
                onFieldValueChangedListener.invoke(field)
            }

            override fun showError(errorMessage: String?) {
                textInputLayout.error = errorMessage
            }
        }

        val delegate = TextInputFieldViewDelegate(parent.context, field, delegator, field.title)

        // The hint is taken from the delegate, which was given the field title, rather than set
        // from the title directly.
        textInputLayout.hint = delegate.hint
        editText.inputType = field.inputType
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // The full current text is re-read, so the delegate gets the whole string and not
                // just the changed span.
                delegate.onTextChanged(editText.text.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Leaving the field validates its text. Entering it clears any shown error, so no stale
        // message stays while editing.
        editText.setOnFocusChangeListener { _, hasFocus ->
            val value = editText.text.toString()
            if (!hasFocus) {
                delegate.validate(value)
            } else {
                delegate.delegator.clearError()
            }
        }
        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                delegate.validate(editText.text.toString())
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after validation.
                return false
            }
        })

        // Set the initial value without animating the hint
        val hintAnimationEnabled = textInputLayout.isHintAnimationEnabled
        textInputLayout.isHintAnimationEnabled = false
        // The text watcher is already attached, so this initial value also passes through
        // delegate.onTextChanged.
        editText.setText(field.value)
        textInputLayout.isHintAnimationEnabled = hintAnimationEnabled

        return view
    }
}
