package account.tasks;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import app.account.AccountRepository;

public final class LogoutTask extends AbstractAsyncTaskLoader {
    public final AccountRepository service;

    public LogoutTask(Context context, AccountRepository service) {
        super(context);
        this.service = service;
    }

    /**
     * Returns the Boolean that the logout call maps to, not a GigyaResponse.
     */
    @Override
    public final Object loadInBackground() {
        io.reactivex.rxjava3.core.Completable single = service.logout();
        // True once the logout completes, false when it fails.
        return single.toSingleDefault(true).onErrorReturnItem(false).blockingGet();
    }
}
