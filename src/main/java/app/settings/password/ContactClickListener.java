/*
 * On click, hides the soft keyboard from the stored view and asks the UpdatePasswordFragment's
 * view model to submit, without checking getSubmitEnabled first.
 */
package app.settings.password;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import keyboard.KeyboardUtils;

public final class ContactClickListener implements View.OnClickListener {
    public final UpdatePasswordFragment controller;
    public final View view;

    @Override
    public final void onClick(View clickedView) {
        View view = this.view;
        UpdatePasswordFragment updatePasswordFragment = this.controller;
        // Throws if the fragment passed to the constructor was null.
        Intrinsics.checkNotNullParameter(updatePasswordFragment, "this$0");
        KeyboardUtils.hideKeyboard(view);
        updatePasswordFragment.getViewModel().submit();
    }

    public ContactClickListener(View view, UpdatePasswordFragment controller) {
        this.view = view;
        this.controller = controller;
    }
}
