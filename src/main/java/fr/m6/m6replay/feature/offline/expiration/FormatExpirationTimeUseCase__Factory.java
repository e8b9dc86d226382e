/*
 * Builds one FormatExpirationTimeUseCase per root scope from an ExpirationTimeResourceManager and
 * a ClockRepository. Because the singleton and scope flags are true and getTargetScope climbs to
 * the root, Toothpick caches the first instance there and hands that same one to every later
 * request, from any child scope.
 */
package fr.m6.m6replay.feature.offline.expiration;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class FormatExpirationTimeUseCase__Factory implements Factory<FormatExpirationTimeUseCase> {
  @Override
  public FormatExpirationTimeUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This lookup also runs in the root, so an ExpirationTimeResourceManager bound only in a child
    // scope is not seen.
    ExpirationTimeResourceManager expirationTimeResourceManager = targetScope.getInstance(ExpirationTimeResourceManager.class);
    ClockRepository appRatingSettings = targetScope.getInstance(ClockRepository.class);
    return new FormatExpirationTimeUseCase(expirationTimeResourceManager, appRatingSettings);
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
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
    return true;
  }

  /**
   * Always redirects to the root scope, so Clock and ClockRepository must be bound at the root;
   * child-scope bindings are ignored.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }
}
