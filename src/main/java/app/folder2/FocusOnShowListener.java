/*
 * Show listener that, once the dialog is visible, moves focus to the view whose id is the
 * builder's focusId; an id not found in the dialog is ignored.
 */
package app.folder2;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class FocusOnShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final DialogBuilderImpl builder;

    public FocusOnShowListener(DialogBuilderImpl dialogBuilderImpl, AlertDialog alertDialog) {
        this.builder = dialogBuilderImpl;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        DialogBuilderImpl builder = this.builder;
        View view = dialog.findViewById(builder.focusId);
        if (view != null) {
            // Focusable in touch mode is needed for requestFocus to succeed while the device is in
            // touch mode.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }
}
