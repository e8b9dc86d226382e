/*
 * Focus listener that ties an EditText to a TextFieldPresenter: losing focus validates the current
 * text, and gaining focus clears any error shown on the presenter's view.
 */
package app.form.ui;

import android.view.View;
import android.widget.EditText;

import form.TextFieldPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class DelegateTextFocusListener implements View.OnFocusChangeListener {
    public final TextFieldPresenter delegate;
    public final EditText editText;

    public DelegateTextFocusListener(TextFieldPresenter delegate, EditText editText) {
        this.delegate = delegate;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TextFieldPresenter delegate = this.delegate;
        EditText editText = this.editText;
        Intrinsics.checkNotNullParameter(delegate, "$delegate");
        // The text is read on every focus change, though only the focus-lost branch uses it.
        String text = editText.getText().toString();
        Intrinsics.checkNotNullParameter(text, "value");
        // Validating on blur means an error appears only once the user leaves the field.
        if (!hasFocus) {
            delegate.validate(text);
        } else {
            delegate.getView().clearError();
        }
    }
}
