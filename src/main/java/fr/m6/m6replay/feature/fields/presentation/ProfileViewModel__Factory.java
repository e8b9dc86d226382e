/*
 * Constructs a ProfileViewModel for Toothpick by pulling seven collaborators from the requesting
 * scope: the profile feature config, a section code source, the profile list and navigation entry
 * use cases, the navigation event use case, the session source and a layout callback. Each is
 * fetched in turn and passed straight to the constructor. With every flag false, each injection
 * produces a new view model rather than one shared instance.
 */
package fr.m6.m6replay.feature.fields.presentation;

import fr.m6.m6replay.feature.layout.domain.GetNavigationEntryUseCase;
import fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase;
import fr.m6.m6replay.feature.profiles.domain.GetProfileListUseCase;

import app.navigation.model.SectionCodeSource;

import app.profile2.ProfileFeatureConfig;

import app.session.SessionSource;

import app.events.LayoutCallback;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileViewModel__Factory implements Factory<ProfileViewModel> {
  @Override
  public ProfileViewModel createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so each lookup below starts from the scope
    // the caller used and can see bindings that exist only in that child scope.
    Scope targetScope = getTargetScope(scope);
    ProfileFeatureConfig profileConfig = targetScope.getInstance(ProfileFeatureConfig.class);
    SectionCodeSource sectionCodeSource = targetScope.getInstance(SectionCodeSource.class);
    GetProfileListUseCase getProfileListUseCase = targetScope.getInstance(GetProfileListUseCase.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    GetNavigationEntryUseCase getNavigationEntryUseCase = targetScope.getInstance(GetNavigationEntryUseCase.class);
    NavigationEventUseCase navigationEventUseCase = targetScope.getInstance(NavigationEventUseCase.class);
    LayoutCallback layoutCallback = targetScope.getInstance(LayoutCallback.class);
    return new ProfileViewModel(profileConfig, sectionCodeSource, getProfileListUseCase, sessionSource, getNavigationEntryUseCase, navigationEventUseCase, layoutCallback);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
