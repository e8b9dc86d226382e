/*
 * Focus listener serving two kinds of view, picked by kind: kind 0 validates a date-of-birth field
 * on blur and clears its error on focus, and any other kind drives a DropdownSelectorView. owner
 * and target are cast per kind on each call. For the dropdown, focus toggles the end icon's
 * activated state, losing focus resets the selector's dropDownShown and skipNextToggle flags, and
 * gaining focus hides the soft keyboard.
 */
package app.form.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.obnomex.feature.form.domain.model.item.field.profile.DateOfBirthProfileField;

import fr.m6.tornado.molecule.DropdownSelectorView;

import form.DateOfBirthPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

import keyboard.KeyboardUtils;

public final class FormFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public FormFocusListener(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                DateOfBirthPresenter presenter = (DateOfBirthPresenter) this.owner;
                DateOfBirthProfileField field = (DateOfBirthProfileField) this.target;
                Intrinsics.checkNotNullParameter(presenter, "$delegate");
                Intrinsics.checkNotNullParameter(field, "$formItem");
                // The calendar is read from the field item on each change, so validation sees the
                // stored value rather than any text in the view.
                Calendar calendar = field.getValue();
                if (!hasFocus) {
                    presenter.validate(calendar);
                } else {
                    presenter.getView().clearError();
                }
                return;
            }
            default: {
                DropdownSelectorView selector = (DropdownSelectorView) this.owner;
                AutoCompleteTextView autoComplete = (AutoCompleteTextView) this.target;
                // reading the static field makes sure the class is initialised
                int flag = DropdownSelectorView.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(selector, "this$0");
                Intrinsics.checkNotNullParameter(autoComplete, "$this_apply");
                // The end icon mirrors focus directly: it is activated while focused and
                // deactivated on blur.
                selector.textInputLayout.setEndIconActivated(hasFocus);
                if (!hasFocus) {
                    // Resetting both flags on blur means the next focus starts with the dropdown
                    // considered closed and no toggle skipped.
                    selector.dropDownShown = false;
                    selector.skipNextToggle = false;
                }
                if (hasFocus) {
                    // On focus the keyboard is hidden for the AutoCompleteTextView; the dropdown
                    // itself is not opened here.
                    KeyboardUtils.hideKeyboard(autoComplete);
                    return;
                }
                return;
            }
        }
    }
}
