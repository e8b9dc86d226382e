/*
 * Editor-action listener that forwards the EditText's current text, the view and the action id to
 * a TextFieldPresenter, leaving any validation or keyboard handling to the presenter.
 */
package app.form.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import form.TextFieldPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleTextEditorActionListener implements TextView.OnEditorActionListener {
    public final TextFieldPresenter delegate;
    public final EditText editText;

    public SimpleTextEditorActionListener(TextFieldPresenter delegate, EditText editText) {
        this.delegate = delegate;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        TextFieldPresenter delegate = this.delegate;
        EditText editText = this.editText;
        Intrinsics.checkNotNullParameter(delegate, "$delegate");
        String text = editText.getText().toString();
        Intrinsics.checkNotNullExpressionValue(view, "view");
        delegate.onEditorAction(text, view, actionId);
        // Returning false reports the action as unhandled, so the framework still applies its
        // default behaviour, such as moving focus on next.
        return false;
    }
}
