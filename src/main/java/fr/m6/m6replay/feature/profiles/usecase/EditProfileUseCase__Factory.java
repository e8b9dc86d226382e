/*
 * Creates an EditProfileUseCase for Toothpick, feeding its constructor a ProfileServer and an
 * AccountRepository resolved from the requesting scope.
 */
package fr.m6.m6replay.feature.profiles.usecase;

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;

import app.account.AccountRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class EditProfileUseCase__Factory implements Factory<EditProfileUseCase> {
  @Override
  public EditProfileUseCase createInstance(Scope scope) {
    Scope toothpick_injectable_Scope = getTargetScope(scope);
    // The server arrives through ProfileServer's factory, which looks it up from the root scope
    // rather than the scope passed here.
    return new EditProfileUseCase(toothpick_injectable_Scope.getInstance(ProfileServer.class), toothpick_injectable_Scope.getInstance(AccountRepository.class));
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
