/*
 * Makes a new UpdateAvatarViewModel for each request, giving it the GetAvatarsUseCase found in the
 * requesting scope. getTargetScope returns that scope unchanged, and all five annotation flags
 * report false, so the instance is neither cached nor scoped.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar;

import fr.m6.m6replay.feature.profiles.usecase.GetAvatarsUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateAvatarViewModel__Factory implements Factory<UpdateAvatarViewModel> {
  @Override
  public UpdateAvatarViewModel createInstance(Scope targetScope) {
    Scope scope = getTargetScope(targetScope);
    // The view model's only constructor argument.
    GetAvatarsUseCase getAvatarsUseCase = scope.getInstance(GetAvatarsUseCase.class);
    return new UpdateAvatarViewModel(getAvatarsUseCase);
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
