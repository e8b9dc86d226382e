/*
 * Defers showing a login restriction on the main activity until run is called. The restriction and
 * activity come from the constructor, the origin is fixed to APP_OPENING, and no callback is
 * passed.
 */
package app.base;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.manager.AccountRestriction;

public final class RestrictionRunnable implements Runnable {

    public final MainActivity activity;
    public final AccountRestriction restriction;
    public final AccountRestriction.Origin origin;

    public RestrictionRunnable(MainActivity activity, AccountRestriction restriction) {
        this.activity = activity;
        this.restriction = restriction;
        this.origin = AccountRestriction.Origin.APP_OPENING;
    }

    @Override
    public void run() {
        activity.showLoginRestriction(restriction, origin, null);
    }
}
