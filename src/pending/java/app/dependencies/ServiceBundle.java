/*
 * Groups preferences, a session store, a Snapshot cache and diagnostics into one holder so they
 * can be passed together. Each field is final, and the constructor stores its arguments as given
 * without checks.
 */
package app.dependencies;

import webview.Snapshot;
import storage.Preferences;
import storage.SessionStore;
import support.Diagnostics;
import support.ObservableCache;

public final class ServiceBundle {
    public final Preferences preferences;
    public final SessionStore sessionStore;
    public final ObservableCache<Snapshot> resultCache;
    public final Diagnostics diagnostics;

    public ServiceBundle(
            final Preferences preferences,
            final SessionStore sessionStore,
            final ObservableCache<Snapshot> resultCache,
            final Diagnostics diagnostics
    ) {
        this.preferences = preferences;
        this.sessionStore = sessionStore;
        this.resultCache = resultCache;
        this.diagnostics = diagnostics;
    }
}
