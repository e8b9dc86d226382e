/*
 * Wraps the ConfigStore from the requesting scope in a new GetTcfConfigUseCase on each injection.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class GetTcfConfigUseCase__Factory implements Factory<GetTcfConfigUseCase> {
  @Override
  public GetTcfConfigUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Unlike TcfServer, which reads ConfigStore from the root scope, this use case takes the
    // ConfigStore found from the requesting scope, so a child binding of ConfigStore reaches it.
    return new GetTcfConfigUseCase(targetScope.getInstance(ConfigStore.class));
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
