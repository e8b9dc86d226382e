/*
 * Touch listener for a dropdown selector that clears its skipNextToggle flag on a finger lift, but
 * only when isLastDismissOld passes.
 */
package app.view.listeners;

import android.view.MotionEvent;
import android.view.View;

import fr.m6.tornado.molecule.DropdownSelectorView;

import kotlin.jvm.internal.Intrinsics;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final DropdownSelectorView dropdown;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DropdownSelectorView dropdown = this.dropdown;
        int i = DropdownSelectorView.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(dropdown, "this$0");
        // Lifting a finger long after the last dismiss resets skipNextToggle.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && dropdown.isLastDismissOld()) {
            dropdown.skipNextToggle = false;
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }

    public DropdownTouchListener(DropdownSelectorView dropdown) {
        this.dropdown = dropdown;
    }
}
