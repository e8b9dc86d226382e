/*
 * Toothpick factory that builds a ResetPasswordUseCase from the GigyaManager found in the
 * requesting scope.
 */
package fr.m6.m6replay.feature.resetpassword.usecase;

import com.sollevia.gigya.GigyaManager;

import toothpick.Factory;
import toothpick.Scope;

public final class ResetPasswordUseCase__Factory implements Factory<ResetPasswordUseCase> {
  
  public ResetPasswordUseCase createInstance(Scope scope) {
    // getTargetScope returns its argument, so the GigyaManager comes from the caller's own scope.
    GigyaManager gigyaManager = getTargetScope(scope).getInstance(GigyaManager.class);
    return new ResetPasswordUseCase(gigyaManager);
  }
  
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  
  /**
   * Every flag is false, so each request gets a newly constructed use case.
   */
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
  
  public boolean hasScopeAnnotation() {
    return false;
  }
}
