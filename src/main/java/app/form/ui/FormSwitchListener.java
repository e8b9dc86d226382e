/*
 * Bridges a switch toggle to a SwitchFormItem. On each change it compares the new checked state
 * with the item's value, and only when they differ does it update the item, refresh the switch
 * description from it and notify the value-changed listener with the item.
 */
package app.form.ui;

import android.widget.CompoundButton;

import com.obnomex.feature.form.domain.model.FormItem;

import fr.m6.tornado.molecule.ExtendedSwitch;

import app.form.item.SwitchFormItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pushes switch changes into the form item; formItem must be a SwitchFormItem or the cast fails.
 */
public final class FormSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final FormItem formItem;
    public final ExtendedSwitch switchView;
    public final Function1 listener;

    public FormSwitchListener(FormItem formItem, ExtendedSwitch switchView, Function1 listener) {
        this.formItem = formItem;
        this.switchView = switchView;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        FormItem formItem = this.formItem;
        ExtendedSwitch switchView = this.switchView;
        Function1 listener = this.listener;
        Intrinsics.checkNotNullParameter(formItem, "$formItem");
        Intrinsics.checkNotNullParameter(switchView, "$this_apply");
        Intrinsics.checkNotNullParameter(listener, "$onFormItemValueChangedListener");
        SwitchFormItem item = (SwitchFormItem) formItem;
        // The equality guard keeps a setChecked call that matches the stored value from
        // re-notifying the listener; for example, a value of true with isChecked true does
        // nothing.
        if (!Intrinsics.areEqual(item.getValue(), isChecked)) {
            item.updateValue(isChecked);
            // The description is read after updateValue so that it reflects the new value.
            switchView.setDescription(item.getDescription());
            listener.invoke(formItem);
        }
    }
}
