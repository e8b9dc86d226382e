/*
 * Toothpick factory that resolves an AppManager, a Context and a Config from the given scope, in
 * that order, and passes them to a new info provider. Nothing is cached here; every annotation
 * flag is false and the target scope is the caller's own.
 */
package fr.evradex.app.media.reporter.estat;

import android.content.Context;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.manager.AppManager;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoEstatInfoProvider__Factory implements Factory<SaltoEstatInfoProvider> {
  @SuppressWarnings("unchecked")
  @Override
  public SaltoEstatInfoProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AppManager param1 =
        targetScope.getInstance(AppManager.class);
    Context param2 =
        targetScope.getInstance(Context.class);
    Config param3 =
        targetScope.getInstance(Config.class);
    // Argument order follows the constructor's parameter order.
    return new SaltoEstatInfoProvider(param1, param2, param3);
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

  @Override
  public Scope getTargetScope(Scope currentScope) {
    return currentScope;
  }
}
