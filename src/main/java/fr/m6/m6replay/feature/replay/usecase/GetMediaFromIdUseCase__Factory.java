/*
 * Tells Toothpick how to build the use case that fetches a media by id. createInstance asks the
 * requesting scope for the replay server, the premium authentication repository and the content
 * rating manager, and hands them to the constructor. No flag marks the type as scoped, singleton
 * or releasable.
 */
package fr.m6.m6replay.feature.replay.usecase;

/**
 * Factory for fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase
 */
public final class GetMediaFromIdUseCase__Factory implements toothpick.Factory<GetMediaFromIdUseCase> {

    /**
     * Arguments are resolved in constructor order and passed by position; a new instance is made
     * on each request.
     */
    @Override
    public GetMediaFromIdUseCase createInstance(toothpick.Scope scope) {
        toothpick.Scope targetScope = getTargetScope(scope);
        fr.m6.m6replay.provider.replay.api.ReplayServer server = targetScope.getInstance(fr.m6.m6replay.provider.replay.api.ReplayServer.class);
        // The lookup is by type, AuthenticationRepository, whatever the local variable is called.
        app.premium.subscription.AuthenticationRepository premiumAuthenticationStrategy = targetScope.getInstance(app.premium.subscription.AuthenticationRepository.class);
        app.policy.ContentRatingManager contentRatingManager = targetScope.getInstance(app.policy.ContentRatingManager.class);
        return new fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase(server, premiumAuthenticationStrategy, contentRatingManager);
    }

    /**
     * Returning the argument means lookups happen in the caller's scope, not in a scope named by
     * an annotation.
     */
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
