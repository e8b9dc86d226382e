/*
 * Creates a GdprTask for Toothpick by resolving two consent use cases, GetDeviceConsentUseCase and
 * IsDeviceConsentSetUseCase, from the requesting scope. Because every annotation flag is false,
 * Toothpick neither caches nor scopes the result, and each request constructs a new task.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase;
import fr.m6.m6replay.feature.gdpr.usecase.IsDeviceConsentSetUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class GdprTask__Factory implements Factory<GdprTask> {
  @Override
  public GdprTask createInstance(Scope scope) {
    // Looked up once, so both use cases come from the same scope.
    Scope scope2 = getTargetScope(scope);
    GetDeviceConsentUseCase getDeviceConsentUseCase = scope2.getInstance(GetDeviceConsentUseCase.class);
    IsDeviceConsentSetUseCase isDeviceConsentSetUseCase = scope2.getInstance(IsDeviceConsentSetUseCase.class);
    // If either lookup above throws, no GdprTask is created.
    return new GdprTask(getDeviceConsentUseCase, isDeviceConsentSetUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

}
