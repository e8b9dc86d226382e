/*
 * When run, has the login callbacks' owner show its dialog for the callbacks' provider with the
 * stored response's getRegToken value, passing true, where the register version passes false.
 */
package fr.m6.m6replay.fragment.account;

import app.account.GigyaResponse;

public final class LoginRegTokenTask implements Runnable {
    public final LoginFragment.ResultCallbacks host;
    public final GigyaResponse result;

    public LoginRegTokenTask(final LoginFragment.ResultCallbacks host, final GigyaResponse result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public final void run() {
        host.owner.showDialog(host.provider, result.getRegToken(), true);
    }
}
