/*
 * Configures a DateInputLayout's field once a TextInputLayout reports that its EditText is
 * attached. It sets a fixed input type on the field and registers the DateInputLayout itself as
 * the field's text watcher, so each edit reaches that layout.
 */
package app.dateinput;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.tornado.molecule.dateinput.DateInputLayout;

public final class DateInputLayoutListener implements TextInputLayout.OnEditTextAttachedListener {
    public final DateInputLayout dateInputLayout;

    @Override
    public final void onEditTextAttached(TextInputLayout textInputLayout) {
        DateInputLayout layout = this.dateInputLayout;
        int defaultFlags = DateInputLayout.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(layout, "this$0");
        Intrinsics.checkNotNullParameter(textInputLayout, "it");
        // The field is read from the held DateInputLayout, not from the callback argument. When it
        // is still null, nothing is configured and no watcher is added.
        TextView editText = layout.getEditText();
        if (editText != null) {
            editText.setInputType(20);
            // Adding the watcher on every attach call means a second call registers the same
            // layout twice.
            editText.addTextChangedListener(layout);
        }
    }

    public DateInputLayoutListener(DateInputLayout dateInputLayout) {
        this.dateInputLayout = dateInputLayout;
    }
}
