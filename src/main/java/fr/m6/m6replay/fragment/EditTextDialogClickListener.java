/*
 * Negative-button handler for EditTextDialogFragment: it ignores the dialog and button it receives
 * and calls notifyNegative, which does nothing when no listener is attached.
 */
package fr.m6.m6replay.fragment;

import android.content.DialogInterface;

public final class EditTextDialogClickListener implements DialogInterface.OnClickListener {
    public final EditTextDialogFragment dialogFragment;

    public EditTextDialogClickListener(EditTextDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialogFragment.notifyNegative();
    }
}
