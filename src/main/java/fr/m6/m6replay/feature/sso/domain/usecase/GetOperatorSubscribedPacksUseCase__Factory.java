/*
 * Builds GetOperatorSubscribedPacksUseCase for Toothpick by resolving a SubscriptionRepository2
 * from the scope and passing it to the constructor, which stores it in its public repository
 * field. The scope passed in is used as is. Every annotation flag is false, so each request makes
 * a new use case.
 */
package fr.m6.m6replay.feature.sso.domain.usecase;

/**
 * Factory for fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorSubscribedPacksUseCase
 */
public final class GetOperatorSubscribedPacksUseCase__Factory implements toothpick.Factory<GetOperatorSubscribedPacksUseCase> {

    @Override
    public GetOperatorSubscribedPacksUseCase createInstance(toothpick.Scope scope) {
        toothpick.Scope targetScope = getTargetScope(scope);
        // Resolved by type only, with no name qualifier.
        subscription.SubscriptionRepository2 repository = targetScope.getInstance(subscription.SubscriptionRepository2.class);
        return new GetOperatorSubscribedPacksUseCase(repository);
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
