/*
 * Builds, for Toothpick, the use case that refreshes clip timecodes only when needed. It fetches
 * the unconditional refresh use case and the remote config from the requesting scope and passes
 * both to the constructor. No flag marks the type as scoped, singleton or releasable.
 */
package fr.m6.m6replay.feature.replay.usecase;

/**
 * Factory for fr.m6.m6replay.feature.replay.usecase.RefreshClipTimecodesIfNeededUseCase
 */
public final class RefreshClipTimecodesIfNeededUseCase__Factory implements toothpick.Factory<RefreshClipTimecodesIfNeededUseCase> {

    /**
     * Arguments are resolved in constructor order and passed by position; a new instance is made
     * on each request.
     */
    @Override
    public RefreshClipTimecodesIfNeededUseCase createInstance(toothpick.Scope scope) {
        toothpick.Scope targetScope = getTargetScope(scope);
        // The inner use case is itself resolved through the scope, so whichever binding or factory
        // the scope has for it is what gets wrapped.
        fr.m6.m6replay.feature.replay.usecase.RefreshClipTimecodesUseCase refreshClipTimecodesUseCase = targetScope.getInstance(fr.m6.m6replay.feature.replay.usecase.RefreshClipTimecodesUseCase.class);
        // Typed as RemoteConfig; it fills the constructor's second slot.
        app.config3.RemoteConfig playerConfig = targetScope.getInstance(app.config3.RemoteConfig.class);
        return new fr.m6.m6replay.feature.replay.usecase.RefreshClipTimecodesIfNeededUseCase(refreshClipTimecodesUseCase, playerConfig);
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
