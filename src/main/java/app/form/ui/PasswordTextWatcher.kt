/*
 * Copies each edit of the password EditText onto the presenter's field and reports values that
 * actually changed to the presenter's view.
 */
package app.form.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import form.PasswordPresenter

class PasswordTextWatcher(
    private val presenter: PasswordPresenter,
    private val editText: EditText,
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val text = editText.text.toString()

        val oldValue = presenter.passwordField.value

        // Skips only when both the old and new values are empty, so a null value is not replaced
        // by an empty string. Clearing "ab" to "" still stores "" and notifies.
        if( ! oldValue.isNullOrEmpty() || text.isNotEmpty() ){
            presenter.passwordField.value = text
            if( text != oldValue ) {
                presenter.view.updateField(presenter.passwordField)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
