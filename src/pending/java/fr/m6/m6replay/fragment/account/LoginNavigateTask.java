/*
 * When run, tells the owner of the given login result callbacks that the step is complete through
 * its onComplete.
 */
package fr.m6.m6replay.fragment.account;

public final class LoginNavigateTask implements Runnable {
    public final LoginFragment.ResultCallbacks host;

    public LoginNavigateTask(LoginFragment.ResultCallbacks host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.owner.onComplete();
    }
}
