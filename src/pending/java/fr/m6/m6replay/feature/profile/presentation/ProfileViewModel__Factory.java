/*
 * Gives Toothpick a ProfileViewModel built from five dependencies fetched one by one from the
 * requesting scope: the profile feature config, a profile store consumer, the user manager, the
 * profile list use case and the settings tagging plan. The lookups run in constructor-argument
 * order before the view model is created. A missing binding for any of them therefore throws
 * before the view model exists, though instances from earlier lookups may already have been made.
 */
package fr.m6.m6replay.feature.profile.presentation;

import fr.m6.m6replay.analytics.feature.SettingsTaggingPlan;
import fr.m6.m6replay.component.navigation.ProfileStoreConsumer;
import fr.m6.m6replay.feature.profiles.ProfileFeatureConfig;
import fr.m6.m6replay.feature.profiles.domain.GetProfileListUseCase;
import fr.m6.m6replay.user.UserManager;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileViewModel__Factory implements Factory<ProfileViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public ProfileViewModel createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    ProfileFeatureConfig profileFeatureConfig = (ProfileFeatureConfig) parentScope.getInstance(ProfileFeatureConfig.class);
    ProfileStoreConsumer profileStoreConsumer = (ProfileStoreConsumer) parentScope.getInstance(ProfileStoreConsumer.class);
    UserManager userManager = (UserManager) parentScope.getInstance(UserManager.class);
    GetProfileListUseCase getProfileListUseCase = (GetProfileListUseCase) parentScope.getInstance(GetProfileListUseCase.class);
    SettingsTaggingPlan settingsTaggingPlan = (SettingsTaggingPlan) parentScope.getInstance(SettingsTaggingPlan.class);
    return new ProfileViewModel(profileFeatureConfig, profileStoreConsumer, userManager, getProfileListUseCase, settingsTaggingPlan);
  }

  /**
   * Because the target scope is the caller's own, a view model requested from a narrower scope
   * sees the bindings added there as well as those inherited from its parents.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  /**
   * Every flag is false, so this factory asks for no singleton caching of the view model.
   */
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
