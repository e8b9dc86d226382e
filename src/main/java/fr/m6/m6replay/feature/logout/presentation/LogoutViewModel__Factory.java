/*
 * Builds a LogoutViewModel for Toothpick. It takes a LogoutUserUseCase, a GigyaManager and a
 * LogoutResourceManager from the scope passed in and gives them to the constructor. getTargetScope
 * returns its argument, so all three lookups go to the caller's own scope, and every annotation
 * flag is false.
 */
package fr.m6.m6replay.feature.logout.presentation;

import com.sollevia.gigya.GigyaManager;

import fr.m6.m6replay.feature.logout.domain.usecase.LogoutUserUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class LogoutViewModel__Factory implements Factory<LogoutViewModel> {

  @Override public LogoutViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LogoutUserUseCase logoutUserUseCase = targetScope.getInstance(LogoutUserUseCase.class);
    GigyaManager gigyaManager = targetScope.getInstance(GigyaManager.class);
    LogoutResourceManager resourceManager = targetScope.getInstance(LogoutResourceManager.class);
    // The argument order must match the LogoutViewModel constructor: use case first, then the
    // manager, then the resource manager.
    return new LogoutViewModel(
        logoutUserUseCase
        , gigyaManager
        , resourceManager
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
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

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
