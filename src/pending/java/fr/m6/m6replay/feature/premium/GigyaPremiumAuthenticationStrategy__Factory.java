/*
 * Provides a GigyaPremiumAuthenticationStrategy that wraps the UserManager resolved from the
 * requesting scope. Every annotation flag is false, so a new strategy object is built on each
 * request even when the UserManager itself is shared.
 */
package fr.m6.m6replay.feature.premium;

import fr.m6.m6replay.user.UserManager;

import toothpick.Factory;
import toothpick.Scope;

public final class GigyaPremiumAuthenticationStrategy__Factory implements Factory<GigyaPremiumAuthenticationStrategy> {
  @Override
  public GigyaPremiumAuthenticationStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // A UserManager binding must be reachable from this scope or a parent.
    UserManager userManager = targetScope.getInstance(UserManager.class);
    return new GigyaPremiumAuthenticationStrategy(userManager);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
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

  /**
   * Dependencies are looked up in the caller's scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
