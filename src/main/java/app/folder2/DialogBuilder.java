/*
 * Fluent contract for assembling a dialog: each setter returns a DialogBuilder so calls chain, and
 * create produces the Dialog from everything set so far.
 */
package app.folder2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public interface DialogBuilder {
    Dialog create();

    Context getContext();

    DialogBuilder setCustomView(View view);

    /**
     * Names the id of a view inside the finished dialog that should receive focus when it appears.
     */
    DialogBuilder setFocusId(int focusId);

    DialogBuilder setIcon(int iconRes);

    DialogBuilder setMessage(CharSequence charSequence);

    DialogBuilder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener);

    DialogBuilder setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener);

    DialogBuilder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener);

    /**
     * Takes only a listener, as setUpdateButton does, so the button label comes from the
     * implementation.
     */
    DialogBuilder setSkipButton(DialogInterface.OnClickListener onClickListener);

    DialogBuilder setTitle(CharSequence charSequence);

    DialogBuilder setUpdateButton(DialogInterface.OnClickListener onClickListener);
}
