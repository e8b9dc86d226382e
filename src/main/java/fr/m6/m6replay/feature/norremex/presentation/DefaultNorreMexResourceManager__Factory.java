/*
 * Toothpick factory that builds a new DefaultNorreMexResourceManager from the Context found in the
 * scope it is given.
 */
package fr.m6.m6replay.feature.norremex.presentation;

/**
 * Factory for fr.m6.m6replay.feature.norremex.presentation.DefaultNorreMexResourceManager
 */
public final class DefaultNorreMexResourceManager__Factory implements toothpick.Factory<fr.m6.m6replay.feature.norremex.presentation.DefaultNorreMexResourceManager> {

    @Override
    public fr.m6.m6replay.feature.norremex.presentation.DefaultNorreMexResourceManager createInstance(toothpick.Scope scope) {
        // getTargetScope returns its argument, so the Context is looked up in the caller's scope.
        toothpick.Scope targetScope = getTargetScope(scope);
        android.content.Context context = targetScope.getInstance(android.content.Context.class);
        return new fr.m6.m6replay.feature.norremex.presentation.DefaultNorreMexResourceManager(context);
    }

    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    /**
     * With all five flags false, Toothpick keeps no instance and ties none to a scope, so each
     * injection gets a new object.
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
