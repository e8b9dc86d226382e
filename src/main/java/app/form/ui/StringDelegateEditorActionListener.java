/*
 * Editor-action listener for a password field: every action validates the current text through the
 * PasswordPresenter. An unspecified or done action also runs the presenter's completion callback,
 * cancels autofill for the context and hides the keyboard.
 */
package app.form.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import form.PasswordPresenter;

import kotlin.jvm.internal.Intrinsics;

import app.ui2.AutofillHelper;

import keyboard.KeyboardUtils;

public final class StringDelegateEditorActionListener implements TextView.OnEditorActionListener {
    public final PasswordPresenter delegate;
    public final EditText editText;

    public StringDelegateEditorActionListener(PasswordPresenter delegate, EditText editText) {
        this.delegate = delegate;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        PasswordPresenter delegate = this.delegate;
        EditText editText = this.editText;
        Intrinsics.checkNotNullParameter(delegate, "$delegate");
        String text = editText.getText().toString();
        Intrinsics.checkNotNullExpressionValue(view, "v");
        Intrinsics.checkNotNullParameter(text, "value");
        delegate.validate(text);
        // Ids 0 and 6 are IME_ACTION_UNSPECIFIED and IME_ACTION_DONE, so a next action (5)
        // validates without finishing.
        if (actionId == 0 || actionId == 6) {
            delegate.getEditorActionListener().invoke();
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            AutofillHelper.INSTANCE.cancelAutofill(context);
            KeyboardUtils.hideKeyboard(view);
        }
        // False lets the framework still run its default handling of the action.
        return false;
    }
}
