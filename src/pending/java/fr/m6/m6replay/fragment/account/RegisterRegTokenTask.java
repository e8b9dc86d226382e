/*
 * When run, has the register callbacks' owner show its dialog for the callbacks' provider with the
 * stored response's getRegToken value, passing false, where the login version passes true.
 */
package fr.m6.m6replay.fragment.account;

import app.account.GigyaResponse;

public final class RegisterRegTokenTask implements Runnable {
    public final RegisterFragment.ResultCallbacks host;
    public final GigyaResponse result;

    public RegisterRegTokenTask(final RegisterFragment.ResultCallbacks host, final GigyaResponse result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public final void run() {
        host.owner.showDialog(host.provider, result.getRegToken(), false);
    }
}
