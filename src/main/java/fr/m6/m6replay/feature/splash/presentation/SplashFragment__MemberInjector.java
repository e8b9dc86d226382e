/*
 * Injects a SplashFragment by first running the BaseSplashFragment injector on it and then setting
 * its own fields. splashPresenter comes from ViewFactory, config from ConfigStore and gigyaManager
 * from AuthSession.
 */
package fr.m6.m6replay.feature.splash.presentation;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Member injector for fr.m6.m6replay.feature.splash.presentation.SplashFragment
 */
public final class SplashFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.feature.splash.presentation.SplashFragment> {
    private MemberInjector<BaseSplashFragment> superMemberInjector = new BaseSplashFragment__MemberInjector();

    @Override
    public void inject(fr.m6.m6replay.feature.splash.presentation.SplashFragment target, Scope scope) {
        // Base-class fields are filled first, so the inherited ones are already present when the
        // subclass fields are set.
        superMemberInjector.inject(target, scope);
        target.splashPresenter = scope.getInstance(app.ui.contract.ViewFactory.class);
        target.config = scope.getInstance(app.config.ConfigStore.class);
        target.gigyaManager = scope.getInstance(app.account.AuthSession.class);
    }
}
