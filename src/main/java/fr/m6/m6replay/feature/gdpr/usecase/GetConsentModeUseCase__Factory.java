/*
 * Builds GetConsentModeUseCase for Toothpick from the Config in the requesting scope, the only
 * dependency it resolves. getTargetScope keeps the caller's scope and all five flag methods return
 * false, so this factory caches nothing.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetConsentModeUseCase__Factory implements Factory<GetConsentModeUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public GetConsentModeUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    // ConsentServerImpl's factory resolves this same Config type.
    fr.m6.m6replay.component.config.Config config = toothpickScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    return new GetConsentModeUseCase(config);
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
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
