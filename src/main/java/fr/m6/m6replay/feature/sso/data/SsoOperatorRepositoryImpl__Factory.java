/*
 * Creates an SsoOperatorRepositoryImpl from a Toothpick scope by resolving a
 * SubscriptionDataSource and an AuthenticationRepository and passing both to its constructor. All
 * annotation flags are false, so nothing is kept as a singleton and each call builds a new
 * repository. This matters for RefreshLinkedOperatorUseCase__Factory, which requests this concrete
 * class.
 */
package fr.m6.m6replay.feature.sso.data;

/**
 * Factory for fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl
 */
public final class SsoOperatorRepositoryImpl__Factory implements toothpick.Factory<fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl> {

    @Override
    public fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl createInstance(toothpick.Scope scope) {
        toothpick.Scope targetScope = getTargetScope(scope);
        // Both dependencies come from the same target scope, which here is simply the scope passed
        // in.
        app.subscription.SubscriptionDataSource subscriptionSource = targetScope.getInstance(app.subscription.SubscriptionDataSource.class);
        app.premium.subscription.AuthenticationRepository authenticationRepository = targetScope.getInstance(app.premium.subscription.AuthenticationRepository.class);
        return new fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl(subscriptionSource, authenticationRepository);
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
