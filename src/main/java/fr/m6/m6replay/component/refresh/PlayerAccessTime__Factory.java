/*
 * Builds the single PlayerAccessTime for the Toothpick injector. getTargetScope sends every
 * request to the root scope, and createInstance resolves the ElapsedRealtimeUseCase there, so that
 * dependency comes from the root bindings even when a child scope asks. The singleton and scope
 * flags return true, which tells Toothpick to keep one instance in that root scope.
 */
package fr.m6.m6replay.component.refresh;

import fr.m6.m6replay.feature.layout.usecase.ElapsedRealtimeUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class PlayerAccessTime__Factory implements Factory<PlayerAccessTime> {
  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  @SuppressWarnings("unchecked")
  public PlayerAccessTime createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ElapsedRealtimeUseCase elapsedRealtimeUseCase = targetScope.getInstance(ElapsedRealtimeUseCase.class);
    return new PlayerAccessTime(
  elapsedRealtimeUseCase
    );
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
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
    return true;
  }
}
