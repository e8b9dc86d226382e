/*
 * Builds a LogoutUserUseCase for Toothpick. createInstance asks the given scope for a GigyaManager
 * and passes it to the constructor; getTargetScope leaves that scope unchanged. All five
 * annotation flags return false, so nothing here marks the result as singleton, releasable or
 * bound to a scope.
 */
package fr.m6.m6replay.feature.logout.domain.usecase;

import com.sollevia.gigya.GigyaManager;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class LogoutUserUseCase__Factory implements Factory<LogoutUserUseCase> {

  @Override public LogoutUserUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GigyaManager gigyaManager = targetScope.getInstance(GigyaManager.class);
    return new LogoutUserUseCase(
        gigyaManager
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
