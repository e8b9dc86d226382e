package app.policy;

import android.content.DialogInterface;

/**
 * A null listener is allowed; cancelling then does nothing.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {

    public final q20.l_2 listener;

    public CancelListener(q20.l_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        q20.l_2 listener = this.listener;
        if (listener != null) {
            listener.c(dialogInterface);
        }
    }

}
