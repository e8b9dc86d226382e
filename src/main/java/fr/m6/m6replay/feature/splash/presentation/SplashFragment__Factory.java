/*
 * Creates SplashFragment instances for Toothpick. It calls the no-argument constructor, then hands
 * the new fragment to a SplashFragment__MemberInjector so its fields are filled from the same
 * scope. Every annotation flag returns false, so each request yields a fresh fragment.
 */
package fr.m6.m6replay.feature.splash.presentation;

/**
 * Factory for fr.m6.m6replay.feature.splash.presentation.SplashFragment
 */
public final class SplashFragment__Factory implements toothpick.Factory<SplashFragment> {
    /**
     * One injector per factory, reused for every fragment this factory creates.
     */
    private toothpick.MemberInjector<SplashFragment> memberInjector =
            new SplashFragment__MemberInjector();

    @Override
    public SplashFragment createInstance(toothpick.Scope scope) {
        toothpick.Scope targetScope = getTargetScope(scope);
        fr.m6.m6replay.feature.splash.presentation.SplashFragment splashFragment = new fr.m6.m6replay.feature.splash.presentation.SplashFragment();
        // Fields are set only after construction, so the fragment's constructor cannot rely on
        // them.
        memberInjector.inject(splashFragment, targetScope);

        return splashFragment;
    }

    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }
}
