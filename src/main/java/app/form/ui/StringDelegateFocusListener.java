/*
 * Focus listener for a password field: leaving the field validates the EditText's text through the
 * PasswordPresenter, and entering it clears the error on the presenter's view.
 */
package app.form.ui;

import android.view.View;
import android.widget.EditText;

import form.PasswordPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class StringDelegateFocusListener implements View.OnFocusChangeListener {
    public final PasswordPresenter delegate;
    public final EditText editText;

    public StringDelegateFocusListener(PasswordPresenter delegate, EditText editText) {
        this.delegate = delegate;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        PasswordPresenter delegate = this.delegate;
        EditText editText = this.editText;
        Intrinsics.checkNotNullParameter(delegate, "$delegate");
        // The text is fetched on each focus change; only the blur branch passes it on.
        String text = editText.getText().toString();
        Intrinsics.checkNotNullParameter(text, "value");
        if (!hasFocus) {
            delegate.validate(text);
        } else {
            delegate.getView().clearError();
        }
    }
}
