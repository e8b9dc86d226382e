/*
 * Builds a GetDeviceCustomizerUseCase by resolving the CustomizerServer and a
 * GetConfigVersionUseCase from the requesting scope. The server is a root-scoped singleton, so
 * every use case shares it. This use case and the version use case are unscoped and are created
 * anew on each request.
 */
package fr.m6.m6replay.component.config.domain.usecase;

import fr.m6.m6replay.component.config.data.api.CustomizerServer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetDeviceCustomizerUseCase__Factory implements Factory<GetDeviceCustomizerUseCase> {
  @Override
  public GetDeviceCustomizerUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CustomizerServer customizerServer = targetScope.getInstance(CustomizerServer.class);
    GetConfigVersionUseCase getConfigVersionUseCase = targetScope.getInstance(GetConfigVersionUseCase.class);
    return new GetDeviceCustomizerUseCase(customizerServer,getConfigVersionUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Unscoped: each call to createInstance runs in the caller's scope, and nothing is kept
    // between calls.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
