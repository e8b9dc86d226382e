/*
 * Once run, for example from the view's queue, it shows the typed email in the success text and
 * switches the view switcher to child 1; if the fragment's views are gone by then, it does
 * nothing.
 */
package fr.m6.m6replay.fragment.account;

/**
 * Shows the success view of the reset password request.
 */
public final class ResetPasswordSuccessTask implements Runnable {
    public final ResetPasswordFragment fragment;

    public ResetPasswordSuccessTask(final ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.views != null) {
            fragment.views.successEmail.setText(fragment.views != null ? fragment.views.emailInput.getText().toString() : null);
            fragment.views.switcher.setDisplayedChild(1);
        }
    }
}
