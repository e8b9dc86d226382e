package registry;

import account.GigyaUserInfo;
import fr.m6.m6replay.CommonApplication;
import app.session.SessionSource;
import toothpick.Toothpick;

/**
 * Reaches the application's services from code that has no injection scope of its own, such as
 * static helpers. Each call asks the application scope, so it sees the user signed in now.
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
        return Toothpick.openScope(CommonApplication.getInstance()).getInstance(SessionSource.class).currentUserInfo();
    }
}
