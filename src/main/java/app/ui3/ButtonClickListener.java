/*
 * Click handler that asks the owner fragment's view model to select an entry.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ProfileFragment owner;
    public final int position;

    public ButtonClickListener(ProfileFragment owner) {
        this.owner = owner;
        // Fixed at 0, so every click selects entry 0.
        this.position = 0;
    }

    @Override
    public final void onClick(View v) {
        ProfileFragment owner = this.owner;
        int position = this.position;
        ProfileFragment.Companion companion = ProfileFragment.Companion;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The view model is fetched when the click happens, not when the listener is built.
        owner.getViewModel().selectEntry(position);
    }
}
