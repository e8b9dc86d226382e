/*
 * Forwards each edit to the presenter after the change is applied. It reads the full current text
 * from the EditText rather than the editable passed in, and the two earlier callbacks do nothing.
 */
package app.form.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import form.TextFieldPresenter

class TextChangeWatcher(
    private val presenter: TextFieldPresenter<*>,
    private val editText: EditText,
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(charSequence: Editable?) {
        presenter.onTextChanged(editText.text.toString())
    }
}
