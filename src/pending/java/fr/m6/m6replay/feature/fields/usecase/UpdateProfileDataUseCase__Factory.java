/*
 * Creates an UpdateProfileDataUseCase from the ProfileDataRepository and the AppConfig bound in
 * the caller's scope.
 */
package fr.m6.m6replay.feature.fields.usecase;

import profile.ProfileDataRepository;

import toothpick.Factory;
import toothpick.Scope;

import config.AppConfig;

public final class UpdateProfileDataUseCase__Factory implements Factory<UpdateProfileDataUseCase> {
  @Override
  public UpdateProfileDataUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ProfileDataRepository param1 = targetScope.getInstance(ProfileDataRepository.class);
    // AppConfig is the same type that ConsentServerImpl__Factory and
    // ProfileFragment__MemberInjector take from their scopes, so one scope binding can feed all
    // three.
    AppConfig param2 = targetScope.getInstance(AppConfig.class);
    return new UpdateProfileDataUseCase(param1,param2);
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies are therefore looked up in exactly the scope passed to createInstance.
    return scope;
  }
}
