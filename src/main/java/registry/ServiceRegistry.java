package registry;

import account.GigyaUserInfo;
import account.NavigationEvent;
import fr.m6.m6replay.CommonApplication;
import app.session.SessionSource;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import toothpick.Toothpick;

/**
 * Reaches the application's services from code that has no injection scope of its own, such as
 * static helpers and views. Each call asks the application scope, so it sees the user signed in
 * now.
 */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public GigyaUserInfo getUserInfo() {
        return sessionSource().currentUserInfo();
    }

    /** Whether a user is signed in now. */
    public boolean isConnected() {
        return sessionSource().isLoggedIn();
    }

    /**
     * Emits on every change of the account: log in, log out or an update of the signed-in user, on the
     * main thread (a log-out runs in a loader's thread, and AccountView shows each change).
     */
    public Observable<NavigationEvent> accountObservable() {
        return sessionSource().navigationEvents().observeOn(AndroidSchedulers.mainThread());
    }

    private static SessionSource sessionSource() {
        return Toothpick.openScope(CommonApplication.getInstance()).getInstance(SessionSource.class);
    }
}
