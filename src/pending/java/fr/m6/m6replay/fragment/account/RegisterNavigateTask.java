/*
 * When run, calls onComplete on the owner of the given register result callbacks, ending that
 * step.
 */
package fr.m6.m6replay.fragment.account;

public final class RegisterNavigateTask implements Runnable {
    public final RegisterFragment.ResultCallbacks host;

    public RegisterNavigateTask(final RegisterFragment.ResultCallbacks host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.owner.onComplete();
    }
}
