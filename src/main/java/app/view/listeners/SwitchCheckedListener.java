/*
 * Wraps an optional checked-change listener for an extended switch and forwards a check change
 * only while the switch's getNotifyListener returns true. Changes made while it is false are
 * dropped and never replayed.
 */
package app.view.listeners;

import android.widget.CompoundButton;

import fr.m6.tornado.molecule.ExtendedSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CompoundButton.OnCheckedChangeListener listener;
    public final ExtendedSwitch switchView;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ExtendedSwitch extendedSwitch = this.switchView;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this.listener;
        int i = ExtendedSwitch.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(extendedSwitch, "this$0");
        // The notify flag is read at each change, not at construction. A null wrapped listener
        // makes every change a no-op.
        if (extendedSwitch.getNotifyListener() && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }

    public SwitchCheckedListener(ExtendedSwitch extendedSwitch, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.switchView = extendedSwitch;
        this.listener = onCheckedChangeListener;
    }
}
