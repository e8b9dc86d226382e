/*
 * Toothpick factory that builds a SaltoCommunicationsResourceManager by taking a Config and an
 * Android Context from the scope it is given and passing them, in that order, to the constructor.
 */
package fr.evradex.app.mobile.inject;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class SaltoCommunicationsResourceManager__Factory implements Factory<fr.evradex.app.mobile.inject.SaltoCommunicationsResourceManager> {
  @Override
  public fr.evradex.app.mobile.inject.SaltoCommunicationsResourceManager createInstance(
      Scope scope) {
    // getTargetScope returns the scope unchanged, so both dependencies are looked up in the
    // caller's own scope.
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.component.config.Config param1 = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    android.content.Context param2 = targetScope.getInstance(android.content.Context.class);
    return new fr.evradex.app.mobile.inject.SaltoCommunicationsResourceManager(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // All five annotation checks return false, so Toothpick treats this class as unscoped, not a
    // singleton and not releasable.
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
