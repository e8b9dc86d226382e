/*
 * Focus listener for a text field driven by a TextFieldPresenter: on blur the EditText's text is
 * validated, and on focus the presenter's view clears its error, so errors are hidden while the
 * user edits.
 */
package app.form.ui;

import android.view.View;
import android.widget.EditText;

import form.TextFieldPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleTextFocusListener implements View.OnFocusChangeListener {
    public final TextFieldPresenter delegate;
    public final EditText editText;

    public SimpleTextFocusListener(TextFieldPresenter delegate, EditText editText) {
        this.delegate = delegate;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TextFieldPresenter delegate = this.delegate;
        EditText editText = this.editText;
        Intrinsics.checkNotNullParameter(delegate, "$delegate");
        // The text is read even when focus is gained, and that branch does not use it.
        String text = editText.getText().toString();
        Intrinsics.checkNotNullParameter(text, "value");
        if (!hasFocus) {
            delegate.validate(text);
        } else {
            delegate.getView().clearError();
        }
    }
}
