/*
 * Adapts a Material Components MaterialAlertDialogBuilder to the AlertDialogBuilder interface.
 * Each setter forwards to the wrapped builder and returns this for chaining. requestFocusOn only
 * records a view id, which create() later applies once the dialog is shown.
 */
package fr.m6.m6replay.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class CompatAlertDialogBuilder implements AlertDialogBuilder {

    /**
     * Wrapped builder that holds all dialog content; it is bound to the context given to the
     * constructor.
     */
    public MaterialAlertDialogBuilder mBuilder;
    /**
     * Id of the view to focus when the dialog shows; 0 means no request, so create() installs no
     * show listener.
     */
    public int mButtonIdToFocus = 0;

    public CompatAlertDialogBuilder(Context context) {
        mBuilder = new MaterialAlertDialogBuilder(context);
    }

    @Override
    public Dialog create() {
        AlertDialog dialog = mBuilder.create();
        // The id is checked here, so requestFocusOn must be called before create() for a listener
        // to be installed at all.
        if (mButtonIdToFocus != 0) {
            // Give focus to the requested view once the dialog is shown
            dialog.setOnShowListener(d -> {
                // The lookup runs in the show listener rather than at create time, when the
                // dialog's views exist; an id missing from the layout gives null and is skipped,
                // so the dialog still shows.
                View button = dialog.findViewById(mButtonIdToFocus);
                if (button != null) {
                    button.requestFocus();
                }
            });
        }
        return dialog;
    }

    @Override
    public Context getContext() {
        return mBuilder.getContext();
    }

    @Override
    public AlertDialogBuilder requestFocusOn(int buttonId) {
        // A later call replaces an earlier id; only the latest value is used.
        mButtonIdToFocus = buttonId;
        return this;
    }

    @Override
    public AlertDialogBuilder setIcon(int resId) {
        mBuilder.setIcon(resId);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(CharSequence message) {
        mBuilder.setMessage(message);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(negativeButtonText, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNeutralButton(CharSequence neutralButtonText, DialogInterface.OnClickListener listener) {
        mBuilder.setNeutralButton(neutralButtonText, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(positiveButtonText, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence title) {
        mBuilder.setTitle(title);
        return this;
    }

    @Override
    public AlertDialogBuilder setView(View view) {
        mBuilder.setView(view);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(CharSequence negativeButtonText, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(negativeButtonText, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(text, listener);
        return this;
    }
}
