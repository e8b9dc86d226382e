/*
 * Toothpick factory that builds a SaltoConsentResourceManager from three dependencies resolved in
 * the given scope: an Android Context, a Config and a CommonDeepLinkCreator.
 */
package fr.evradex.app.mobile.inject;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class SaltoConsentResourceManager__Factory implements Factory<fr.evradex.app.mobile.inject.SaltoConsentResourceManager> {
  @Override
  public fr.evradex.app.mobile.inject.SaltoConsentResourceManager createInstance(Scope scope) {
    // The target scope is the incoming scope itself. The three lookups run in the constructor's
    // argument order, Context first, unlike the Communications factory, which passes Config first.
    Scope targetScope = getTargetScope(scope);
    android.content.Context param1 = targetScope.getInstance(android.content.Context.class);
    fr.m6.m6replay.component.config.Config param2 = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    fr.m6.m6replay.deeplink.CommonDeepLinkCreator param3 = targetScope.getInstance(fr.m6.m6replay.deeplink.CommonDeepLinkCreator.class);
    return new fr.evradex.app.mobile.inject.SaltoConsentResourceManager(param1, param2, param3);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // None of the scope, singleton or releasable annotations is reported, so Toothpick treats the
    // manager as unscoped.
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
