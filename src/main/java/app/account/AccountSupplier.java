package app.account;

import tasks.GigyaTask;

public final class AccountSupplier implements i10.i_2 {

    public final GigyaAccountService service;

    public AccountSupplier(GigyaAccountService service) {
        this.service = service;
    }

    @Override
    public Object get() {
        // Only a logged-in user or a pending registration fetches the account; otherwise the
        // stored account is set to null and the call fails.
        if (service.isLoggedIn() || service.isRegistrationPending()) {
            return g10.a_2.l(new GigyaTask(service.gigya, service, 4)).u().n(new AccountFunction(service, 0));
        } else {
            service.setAccount(null);
            return g10.a_2.q(new IllegalStateException("User not logged"));
        }
    }
}
