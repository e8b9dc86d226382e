/*
 * Declares a chainable builder for alert dialogs: each setter returns an AlertDialogBuilder so
 * calls can be strung together, and create() builds the Dialog from everything set so far.
 */
package fr.m6.m6replay.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public interface AlertDialogBuilder {
    Dialog create();

    Context getContext();

    /**
     * Takes the id of a view inside the dialog that should receive focus; the implementation shown
     * treats 0 as no request.
     */
    AlertDialogBuilder requestFocusOn(int buttonId);

    AlertDialogBuilder setIcon(int resId);

    AlertDialogBuilder setMessage(CharSequence message);

    AlertDialogBuilder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setNegativeButton(CharSequence negativeButtonText, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setNeutralButton(CharSequence neutralButtonText, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setTitle(CharSequence title);

    AlertDialogBuilder setView(View view);
}
