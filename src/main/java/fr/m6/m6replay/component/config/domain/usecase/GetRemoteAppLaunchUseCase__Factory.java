/*
 * Builds a GetRemoteAppLaunchUseCase by pairing the root-scoped singleton AppLaunchServer with a
 * GetConfigVersionUseCase, both resolved from the requesting scope. The use case itself is
 * unscoped: the injector calls createInstance on every request and holds no reference afterwards.
 */
package fr.m6.m6replay.component.config.domain.usecase;

import fr.m6.m6replay.component.config.data.api.AppLaunchServer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetRemoteAppLaunchUseCase__Factory implements Factory<GetRemoteAppLaunchUseCase> {
  @Override
  public GetRemoteAppLaunchUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Although this lookup starts from the caller's scope, the AppLaunchServer factory places its
    // single instance in the root scope, so all callers get the same server.
    AppLaunchServer appLaunchServer = targetScope.getInstance(AppLaunchServer.class);
    GetConfigVersionUseCase getConfigVersionUseCase = targetScope.getInstance(GetConfigVersionUseCase.class);
    return new GetRemoteAppLaunchUseCase(appLaunchServer,getConfigVersionUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
