/*
 * Neutral-button handler for SimpleDialogFragment: it reports onDialogNeutral to the fragment's
 * listener, passing the ARGS_EXTRAS bundle from its arguments. Nothing happens when the fragment
 * has no arguments or no listener.
 */
package fr.m6.m6replay.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

public final class SimpleDialogNeutralListener implements DialogInterface.OnClickListener {

    public final SimpleDialogFragment fragment;

    public SimpleDialogNeutralListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SimpleDialogFragment fragment = this.fragment;
        Bundle arguments = fragment.getArguments();

        if (arguments != null) {
            SimpleDialogFragment.Listener listener = fragment.getListener();

            if (listener != null) {
                arguments.getBundle("ARGS_EXTRAS");
                // getBundle returns null when the arguments hold no extras, and that null reaches
                // the listener.
                listener.onDialogNeutral(fragment, arguments.getBundle("ARGS_EXTRAS"));
            }
        }
    }
}
