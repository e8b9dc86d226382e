/*
 * Chooses one of three actions by kind: reset the loader's isLoaded flag, route a login listener
 * through a presenter, or release an ad loader's requester.
 */
package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelPresenter;

import app.playback.ItemSource;
import ads.vast.loader.AdLoader;
import sso.bytel.BytelLoginListener;

public final class DelegatingRunnable implements io.reactivex.rxjava3.functions.Action {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ConfigLoaderImpl) target).isLoaded = false;
                return;

            case 1:
                {
                    SsoLoginBytelPresenter presenter = (SsoLoginBytelPresenter) target;
                    int state = SsoLoginBytelPresenter.DEFAULT_STATE;
                    BytelLoginListener listener = new BytelLoginListener(presenter);
                    presenter.runOnRouter(listener);
                    return;
                }

            default:
                {
                    AdLoader adLoader = (AdLoader) target;
                    ItemSource requester = adLoader.getRequester();
                    if (requester != null) {
                        // Released before the references are cleared; on a second run the
                        // requester is null, so release is not called twice.
                        requester.release();
                    }
                    adLoader.setRequester(null);
                    adLoader.setTransformer(null);
                }
        }
    }

    /**
     * Kind 0 expects a ConfigLoaderImpl, kind 1 an SsoLoginBytelPresenter, and any other kind an
     * AdLoader.
     */
    public DelegatingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
