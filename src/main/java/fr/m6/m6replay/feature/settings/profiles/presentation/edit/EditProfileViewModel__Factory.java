/*
 * Builds the profile edit view model for Toothpick. createInstance resolves six collaborators from
 * the requesting scope, covering editing, adding, navigation context updates, the profile list,
 * supported profile types and profile tagging. It then passes them to the constructor. No flag
 * marks it as scoped, singleton or releasable.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.edit;

/**
 * Factory for fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileViewModel
 */
public final class EditProfileViewModel__Factory implements toothpick.Factory<EditProfileViewModel> {

    /**
     * Arguments are resolved in constructor order and passed by position; a new view model is made
     * on each request.
     */
    @Override
    public EditProfileViewModel createInstance(toothpick.Scope scope) {
        // getTargetScope returns the scope unchanged, so all six lookups go to the scope that
        // asked.
        toothpick.Scope targetScope = getTargetScope(scope);
        fr.m6.m6replay.feature.profiles.usecase.EditProfileUseCase editProfileUseCase = targetScope.getInstance(fr.m6.m6replay.feature.profiles.usecase.EditProfileUseCase.class);
        fr.m6.m6replay.feature.profiles.usecase.AddProfileUseCase addProfileUseCase = targetScope.getInstance(fr.m6.m6replay.feature.profiles.usecase.AddProfileUseCase.class);
        fr.m6.m6replay.feature.profiles.usecase.UpdateNavigationContextUseCase updateNavigationContextUseCase = targetScope.getInstance(fr.m6.m6replay.feature.profiles.usecase.UpdateNavigationContextUseCase.class);
        fr.m6.m6replay.feature.profiles.domain.GetProfileListUseCase getProfileListUseCase = targetScope.getInstance(fr.m6.m6replay.feature.profiles.domain.GetProfileListUseCase.class);
        // The lookup is by ProfileTypesProvider; the local name getSupportedProfileTypes does not
        // affect what is resolved.
        profiletype.ProfileTypesProvider getSupportedProfileTypes = targetScope.getInstance(profiletype.ProfileTypesProvider.class);
        tagging.ProfileTaggingPlan taggingPlan = targetScope.getInstance(tagging.ProfileTaggingPlan.class);
        // The six types all differ, so a mismatch with the constructor's order shows up as a
        // compile error rather than as wrong wiring.
        return new fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileViewModel(editProfileUseCase, addProfileUseCase, updateNavigationContextUseCase, getProfileListUseCase, getSupportedProfileTypes, taggingPlan);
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
