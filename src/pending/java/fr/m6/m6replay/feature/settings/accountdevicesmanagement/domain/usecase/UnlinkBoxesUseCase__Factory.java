/*
 * Toothpick factory that builds an UnlinkBoxesUseCase from the single PairingServer it fetches
 * from the scope.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase;

import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer;

import toothpick.Factory;
import toothpick.Scope;

public final class UnlinkBoxesUseCase__Factory implements Factory<UnlinkBoxesUseCase> {
    @Override // toothpick.Factory
    public UnlinkBoxesUseCase createInstance(Scope scope) {
        // The target scope is the one passed in, so the PairingServer is resolved from the
        // injecting scope.
        Scope targetScope = getTargetScope(scope);
        return new UnlinkBoxesUseCase(targetScope.getInstance(PairingServer.class));
    }

    @Override // toothpick.Factory
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    /**
     * Every flag is false, so the class is unscoped and not a singleton, and each request builds a
     * new instance.
     */
    @Override // toothpick.Factory
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override // toothpick.Factory
    public boolean hasScopeAnnotation() {
        return false;
    }
}
