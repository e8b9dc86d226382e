/*
 * Builds an InitialTcfStateFactory for Toothpick from the GetTcfConfigUseCase found in the
 * requesting scope. No scope or singleton flag is set, so each resolution runs createInstance
 * again and yields a new object.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetTcfConfigUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class InitialTcfStateFactory__Factory implements Factory<InitialTcfStateFactory> {
  @Override
  public InitialTcfStateFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // GetTcfConfigUseCase is itself unscoped, so this factory gets its own copy, built from that
    // scope's ConfigStore.
    return new InitialTcfStateFactory(targetScope.getInstance(GetTcfConfigUseCase.class));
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
