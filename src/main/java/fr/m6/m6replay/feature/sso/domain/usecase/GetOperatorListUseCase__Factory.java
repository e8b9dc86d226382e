/*
 * Supplies GetOperatorListUseCase instances to Toothpick by resolving a ConfigStore from the
 * requesting scope and passing it to the constructor. The target scope is the scope given. All
 * annotation flags return false, so the use case is neither scoped nor a singleton, and a new one
 * is made for each request.
 */
package fr.m6.m6replay.feature.sso.domain.usecase;

/**
 * Factory for fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorListUseCase
 */
public final class GetOperatorListUseCase__Factory implements toothpick.Factory<fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorListUseCase> {

    @Override
    public fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorListUseCase createInstance(toothpick.Scope scope) {
        toothpick.Scope targetScope = getTargetScope(scope);
        // ConfigStore is the use case's only dependency, and it is resolved by type with no name.
        app.config.ConfigStore appConfig = targetScope.getInstance(app.config.ConfigStore.class);
        return new fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorListUseCase(appConfig);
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
