/*
 * Toothpick factory that builds a SaltoRegisterLegalResourceManager from a Context and a Config,
 * both taken from the scope passed to createInstance.
 */
package fr.evradex.app.mobile.inject;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class SaltoRegisterLegalResourceManager__Factory implements Factory<fr.evradex.app.mobile.inject.SaltoRegisterLegalResourceManager> {
  @Override
  public fr.evradex.app.mobile.inject.SaltoRegisterLegalResourceManager createInstance(Scope scope) {
    // The target scope is the given scope unchanged. The Context is looked up before the Config to
    // match the constructor's parameter order.
    Scope targetScope = getTargetScope(scope);
    android.content.Context param1 = targetScope.getInstance(android.content.Context.class);
    fr.m6.m6replay.component.config.Config param2 = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    return new fr.evradex.app.mobile.inject.SaltoRegisterLegalResourceManager(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // With all five flags false, the manager is handled as an unscoped, non-singleton object that
    // has no release behaviour.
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
