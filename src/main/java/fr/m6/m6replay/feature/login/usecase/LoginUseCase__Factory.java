/*
 * Creates a LoginUseCase around a GigyaManager fetched from the scope returned by getTargetScope,
 * which is the caller's scope itself. Since all flags are false, each call builds a new use case,
 * while the GigyaManager it receives depends on how that type is bound.
 */
package fr.m6.m6replay.feature.login.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class LoginUseCase__Factory implements Factory<LoginUseCase> {
  @Override
  public LoginUseCase createInstance(Scope scope) {
    // If no GigyaManager can be resolved, getInstance throws before the use case exists.
    com.sollevia.gigya.GigyaManager gigyaManager = getTargetScope(scope).getInstance(com.sollevia.gigya.GigyaManager.class);
    LoginUseCase loginUseCase = new LoginUseCase(gigyaManager);
    return loginUseCase;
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
