/*
 * When subscribed, for a logged-in or pending-registration user, it builds a Completable that runs
 * a deferred GigyaTask, swallows its errors and then runs AccountFunction. Otherwise it clears the
 * stored account and fails.
 */
package app.account;

import tasks.GigyaTask;

public final class AccountSupplier implements io.reactivex.rxjava3.functions.Supplier {

    public final GigyaAccountService service;

    public AccountSupplier(GigyaAccountService service) {
        this.service = service;
    }

    @Override
    public Object get() {
        if (service.isLoggedIn() || service.isRegistrationPending()) {
            return io.reactivex.rxjava3.core.Completable.defer(new GigyaTask(service.gigya, service, 4)).onErrorComplete().doOnComplete(new AccountFunction(service, 0));
        } else {
            service.setAccount(null);
            return io.reactivex.rxjava3.core.Completable.error(new IllegalStateException("User not logged"));
        }
    }
}
