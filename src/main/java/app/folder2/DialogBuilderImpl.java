/*
 * Builds dialogs through the Material alert dialog builder and adds an optional initial focus.
 * create builds the AlertDialog and, when focusId is non-zero, attaches a FocusOnShowListener that
 * reads the id back from this builder once the dialog is shown.
 */
package app.folder2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import fr.evradex.app.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Passes every setting straight to the wrapped MaterialAlertDialogBuilder; only focusId is kept here.
 */
public final class DialogBuilderImpl implements DialogBuilder {
    public MaterialAlertDialogBuilder builder;
    /**
     * 0 means no focus request, and create then attaches no show listener.
     */
    public int focusId = 0;

    public DialogBuilderImpl(Context context) {
        this.builder = new MaterialAlertDialogBuilder(context, 0);
    }

    @Override
    public final Context getContext() {
        return this.builder.getContext();
    }

    @Override
    public final DialogBuilder setFocusId(int focusId) {
        this.focusId = focusId;
        return this;
    }

    @Override
    public final DialogBuilder setMessage(CharSequence charSequence) {
        this.builder.setMessage(charSequence);
        return this;
    }

    @Override
    public final DialogBuilder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.builder.setPositiveButton(charSequence, onClickListener);
        return this;
    }

    @Override
    public final DialogBuilder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.builder.setNegativeButton(charSequence, onClickListener);
        return this;
    }

    @Override
    public final DialogBuilder setSkipButton(DialogInterface.OnClickListener onClickListener) {
        // Fills the negative slot with a fixed label, so this and setNegativeButton overwrite each
        // other and the last call wins.
        this.builder.setNegativeButton(R.string.all_updateSkip, onClickListener);
        return this;
    }

    @Override
    public final DialogBuilder setUpdateButton(DialogInterface.OnClickListener onClickListener) {
        // Fills the positive slot with a fixed label; this and setPositiveButton overwrite each
        // other and the last call wins.
        this.builder.setPositiveButton(R.string.all_update_ok, onClickListener);
        return this;
    }

    @Override
    public final DialogBuilder setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.builder.setNeutralButton(charSequence, onClickListener);
        return this;
    }

    @Override
    public final DialogBuilder setIcon(int iconRes) {
        this.builder.setIcon(iconRes);
        return this;
    }

    @Override
    public final DialogBuilder setTitle(CharSequence charSequence) {
        this.builder.setTitle(charSequence);
        return this;
    }

    @Override
    public final DialogBuilder setCustomView(View view) {
        this.builder.setView(view);
        return this;
    }

    @Override
    public final Dialog create() {
        AlertDialog dialog = this.builder.create();
        if (this.focusId != 0) {
            // The listener keeps this builder and reads focusId when the dialog is shown, so the
            // id used is the one current at show time.
            dialog.setOnShowListener(new FocusOnShowListener(this, dialog));
        }
        return dialog;
    }
}
