/*
 * Forwards every finished edit of the email EditText to the presenter as a plain string; the
 * before-change and during-change hooks do nothing.
 */
package app.form.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import form.TextFieldPresenter

class EmailTextWatcher(
    private val presenter: TextFieldPresenter<*>,
    private val editText: EditText
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Reads the EditText rather than the editable argument, so the presenter always gets the
        // full current text.
        presenter.onTextChanged(editText.text.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
