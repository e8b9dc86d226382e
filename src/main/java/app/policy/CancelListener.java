/*
 * Adapts a Kotlin one-argument function into a dialog cancel listener. The function receives the
 * cancelled dialog, and a null function makes cancelling do nothing.
 */
package app.policy;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final kotlin.jvm.functions.Function1 listener;

    public CancelListener(kotlin.jvm.functions.Function1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        kotlin.jvm.functions.Function1 listener = this.listener;
        if (listener != null) {
            listener.invoke(dialogInterface);
        }
    }

}
