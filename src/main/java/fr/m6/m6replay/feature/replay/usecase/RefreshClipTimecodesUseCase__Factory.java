/*
 * Lets Toothpick make the clip timecode refresh use case, which needs no dependencies.
 */
package fr.m6.m6replay.feature.replay.usecase;

/**
 * Factory for fr.m6.m6replay.feature.replay.usecase.RefreshClipTimecodesUseCase
 */
public final class RefreshClipTimecodesUseCase__Factory implements toothpick.Factory<RefreshClipTimecodesUseCase> {

    /**
     * The constructor takes nothing; a new instance is made on each request.
     */
    @Override
    public RefreshClipTimecodesUseCase createInstance(toothpick.Scope scope) {
        return new fr.m6.m6replay.feature.replay.usecase.RefreshClipTimecodesUseCase();
    }

    /**
     * Returned unchanged and never used, since createInstance reads nothing from the scope.
     */
    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    /**
     * False here and in the four flags below, so no singleton, scope or releasable marking applies
     * to this type.
     */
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
