/*
 * Creates GetPackLogoPathsUseCase for Toothpick with its no-argument constructor. Since it
 * resolves nothing, createInstance ignores the scope it is given. getTargetScope still returns
 * that scope unchanged, and all annotation flags are false, so a new instance is made per request.
 */
package fr.m6.m6replay.feature.sso.domain.usecase;

/**
 * Factory for fr.m6.m6replay.feature.sso.domain.usecase.GetPackLogoPathsUseCase
 */
public final class GetPackLogoPathsUseCase__Factory implements toothpick.Factory<fr.m6.m6replay.feature.sso.domain.usecase.GetPackLogoPathsUseCase> {

    @Override
    public fr.m6.m6replay.feature.sso.domain.usecase.GetPackLogoPathsUseCase createInstance(toothpick.Scope scope) {
        // No getTargetScope call is needed here because no dependency is looked up.
        return new fr.m6.m6replay.feature.sso.domain.usecase.GetPackLogoPathsUseCase();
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
