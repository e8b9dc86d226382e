package app.settings.password;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui2.AutofillHelper;

import keyboard.KeyboardUtils;

public final class ContactEditorActionListener implements TextView.OnEditorActionListener {
    public final UpdatePasswordFragment owner;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        UpdatePasswordFragment updatePasswordFragment = this.owner;
        Intrinsics.checkNotNullParameter(updatePasswordFragment, "this$0");
        boolean handled;
        // The unspecified and done actions are consumed
        // (returns true) even when nothing is submitted. Other actions fall through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
            // Enter calls this on its key's down and up: only the down submits.
            if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "v.context");
            AutofillHelper.INSTANCE.cancelAutofill(context);
            KeyboardUtils.hideKeyboard(textView);
            // Comparing with TRUE treats a null canSubmit value as not submittable.
            if (Intrinsics.areEqual(updatePasswordFragment.getViewModel().getSubmitEnabled().getValue(), Boolean.TRUE)) {
                updatePasswordFragment.getViewModel().submit();
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    public ContactEditorActionListener(UpdatePasswordFragment owner) {
        this.owner = owner;
    }
}
