/*
 * Builds IsDeviceConsentDeeplinkUseCase for Toothpick, taking its DeepLinkMatcher from the scope
 * it is asked in. Every annotation flag returns false, so the result is not kept as a singleton or
 * marked releasable.
 */
package fr.m6.m6replay.viewmodel;

import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;

import toothpick.Factory;
import toothpick.Scope;

public final class IsDeviceConsentDeeplinkUseCase__Factory implements Factory<IsDeviceConsentDeeplinkUseCase> {
  @Override
  public IsDeviceConsentDeeplinkUseCase createInstance(Scope scope) {
    // The matcher is resolved in the scope getTargetScope returns, which is the caller's own
    // scope.
    return new IsDeviceConsentDeeplinkUseCase(
        getTargetScope(scope).getInstance(DeepLinkMatcher.class)
    );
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
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
