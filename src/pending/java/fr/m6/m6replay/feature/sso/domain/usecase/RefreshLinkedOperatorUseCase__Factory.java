/*
 * Builds RefreshLinkedOperatorUseCase for Toothpick by resolving its operator repository from the
 * requesting scope. The scope given is also the one used for lookups. The annotation flags are all
 * false, so each request gives a new use case.
 */
package fr.m6.m6replay.feature.sso.domain.usecase;

/**
 * Factory for fr.m6.m6replay.feature.sso.domain.usecase.RefreshLinkedOperatorUseCase
 */
public final class RefreshLinkedOperatorUseCase__Factory implements toothpick.Factory<RefreshLinkedOperatorUseCase> {

    @Override
    public RefreshLinkedOperatorUseCase createInstance(toothpick.Scope scope) {
        toothpick.Scope targetScope = getTargetScope(scope);
        // The repository is requested by its concrete class SsoOperatorRepositoryImpl rather than
        // an interface. The scope therefore resolves it through SsoOperatorRepositoryImpl__Factory
        // unless a binding for that class overrides it.
        fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl operatorRepository = targetScope.getInstance(fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl.class);
        return new RefreshLinkedOperatorUseCase(operatorRepository);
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
