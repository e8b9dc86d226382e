/*
 * Toothpick factory that resolves the fetch and update use cases and a TextSource from the scope,
 * then builds a NorreMexViewModel from them.
 */
package fr.m6.m6replay.feature.norremex.presentation;

/**
 * Factory for fr.m6.m6replay.feature.norremex.presentation.NorreMexViewModel
 */
public final class NorreMexViewModel__Factory implements toothpick.Factory<NorreMexViewModel> {

    /**
     * Arguments are resolved in constructor order and passed by position; a new view model is made
     * on each request.
     */
    @Override
    public NorreMexViewModel createInstance(toothpick.Scope scope) {
        // The target scope is the given scope, so all three lookups use the caller's scope.
        toothpick.Scope targetScope = getTargetScope(scope);
        fr.m6.m6replay.feature.norremex.domain.FetchNorreMexUseCase fetchNorreMexUseCase = targetScope.getInstance(fr.m6.m6replay.feature.norremex.domain.FetchNorreMexUseCase.class);
        // The resource manager is requested by its TextSource type, so the view model gets
        // whatever the scope binds to TextSource.
        text.source.TextSource norreMexResourceManager = targetScope.getInstance(text.source.TextSource.class);
        fr.m6.m6replay.feature.norremex.domain.UpdateNorreMexUseCase updateNorreMexUseCase = targetScope.getInstance(fr.m6.m6replay.feature.norremex.domain.UpdateNorreMexUseCase.class);
        return new fr.m6.m6replay.feature.norremex.presentation.NorreMexViewModel(fetchNorreMexUseCase, norreMexResourceManager, updateNorreMexUseCase);
    }

    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    /**
     * Every annotation flag is false, so Toothpick caches nothing for this class and no particular
     * scope is needed.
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
