/*
 * Builds a new ProfileListViewModel for each request from three dependencies looked up in the
 * scope that asks for it. createInstance gets that scope through getTargetScope, which hands it
 * back unchanged. It then resolves the list use case, the resource manager and the
 * ProfileCallback, and passes them to the constructor. Every annotation flag reports false, so
 * Toothpick neither keeps the view model as a singleton nor ties it to one scope.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.list;

/**
 * Factory for fr.m6.m6replay.feature.settings.profiles.presentation.list.ProfileListViewModel
 */
public final class ProfileListViewModel__Factory implements toothpick.Factory<ProfileListViewModel> {

    /**
     * Arguments are resolved in constructor order and passed by position; a new view model is made
     * on each request.
     */
    @Override
    public ProfileListViewModel createInstance(toothpick.Scope scope) {
        toothpick.Scope targetScope = getTargetScope(scope);
        fr.m6.m6replay.feature.profiles.domain.GetProfileListUseCase getProfileListUseCase = targetScope.getInstance(fr.m6.m6replay.feature.profiles.domain.GetProfileListUseCase.class);
        fr.m6.m6replay.feature.profiles.presentation.list.ProfileListResourceManager resourceManager = targetScope.getInstance(fr.m6.m6replay.feature.profiles.presentation.list.ProfileListResourceManager.class);
        // The ProfileCallback goes in as the view model's tagging plan argument.
        app.events.ProfileCallback taggingPlan = targetScope.getInstance(app.events.ProfileCallback.class);
        return new fr.m6.m6replay.feature.settings.profiles.presentation.list.ProfileListViewModel(getProfileListUseCase, resourceManager, taggingPlan);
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
