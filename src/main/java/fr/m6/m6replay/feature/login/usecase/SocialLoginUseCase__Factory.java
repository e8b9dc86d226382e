/*
 * Wraps a GigyaManager obtained from the given scope in a new SocialLoginUseCase. The factory
 * resolves the manager first and passes it to the one-argument constructor. getTargetScope hands
 * back the incoming scope, and the false flags mean no instance is stored for reuse.
 */
package fr.m6.m6replay.feature.login.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class SocialLoginUseCase__Factory implements Factory<SocialLoginUseCase> {
  @Override
  public SocialLoginUseCase createInstance(Scope scope) {
    // Whether this GigyaManager is shared with other users depends on its own binding, not on this
    // factory.
    com.sollevia.gigya.GigyaManager gigyaManager = getTargetScope(scope).getInstance(com.sollevia.gigya.GigyaManager.class);
    SocialLoginUseCase socialLoginUseCase = new SocialLoginUseCase(gigyaManager);
    return socialLoginUseCase;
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
