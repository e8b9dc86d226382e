/*
 * Editor-action listener shared by two kinds of form field, chosen by the kind given at
 * construction: kind 0 handles a date-of-birth field, and any other kind handles a plain text
 * field. owner and target hold the presenter and the field or EditText for that kind and are cast
 * on each call, so a mismatched pair throws ClassCastException. Both branches return false, so the
 * action is never marked as consumed.
 */
package app.form.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obnomex.feature.form.domain.model.item.field.profile.DateOfBirthProfileField;

import form.DateOfBirthPresenter;
import form.TextFieldPresenter;

import kotlin.jvm.internal.Intrinsics;

import app.ui2.AutofillHelper;

import java.util.Calendar;

import keyboard.KeyboardUtils;

public final class FormEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public FormEditorActionListener(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 0: {
                DateOfBirthPresenter presenter = (DateOfBirthPresenter) this.owner;
                DateOfBirthProfileField field = (DateOfBirthProfileField) this.target;
                Intrinsics.checkNotNullParameter(presenter, "$delegate");
                Intrinsics.checkNotNullParameter(field, "$formItem");
                // Validation uses the value stored on the field item, not the text in the view.
                Calendar calendar = field.getValue();
                Intrinsics.checkNotNullExpressionValue(view, "editTextView");
                presenter.validate(calendar);
                // Action ids 0 and 6 are EditorInfo.IME_ACTION_UNSPECIFIED and IME_ACTION_DONE;
                // only these run the completion callback, cancel autofill and hide the keyboard,
                // while IME_ACTION_NEXT (5) only validates.
                if (actionId == 0 || actionId == 6) {
                    presenter.getEditorActionListener().invoke();
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "view.context");
                    AutofillHelper.INSTANCE.cancelAutofill(context);
                    KeyboardUtils.hideKeyboard(view);
                }
                return false;
            }
            default: {
                TextFieldPresenter presenter = (TextFieldPresenter) this.owner;
                EditText editText = (EditText) this.target;
                Intrinsics.checkNotNullParameter(presenter, "$delegate");
                String text = editText.getText().toString();
                Intrinsics.checkNotNullExpressionValue(view, "view");
                // The text branch hands the raw text, view and action id to the presenter and
                // leaves the action-id handling to it.
                presenter.onEditorAction(text, view, actionId);
                return false;
            }
        }
    }
}
