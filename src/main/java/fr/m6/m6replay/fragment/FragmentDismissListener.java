/*
 * Dialog button listener that ignores which dialog and which button it got and always calls
 * notifyNeutral on the fragment given at construction.
 */
package fr.m6.m6replay.fragment;

import android.content.DialogInterface;

/**
 * Forwards a dialog button click to the fragment.
 */
public final class FragmentDismissListener implements DialogInterface.OnClickListener {

    /**
     * The fragment notified on every click.
     */
    public final EditTextDialogFragment fragment;

    public FragmentDismissListener(final EditTextDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        fragment.notifyNeutral();
    }
}
