/*
 * Toothpick factory that builds a DefaultRegisterLegalResourceManager by pulling a Context and a
 * Config from the scope it is given and passing them to the manager's constructor.
 */
package fr.m6.m6replay.feature.register;

import android.content.Context;

import fr.m6.m6replay.component.config.Config;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultRegisterLegalResourceManager__Factory implements Factory<fr.m6.m6replay.feature.register.DefaultRegisterLegalResourceManager> {
  
  public DefaultRegisterLegalResourceManager createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so both dependencies are resolved from the
    // scope the request came in on.
    scope = getTargetScope(scope);
    Context context = scope.getInstance(Context.class);
    Config config = scope.getInstance(Config.class);
    return new fr.m6.m6replay.feature.register.DefaultRegisterLegalResourceManager(context, config);
  }
  
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  
  /**
   * Every annotation flag reports false, so Toothpick treats the type as unscoped and each request
   * builds a new manager.
   */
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
  
  public boolean hasScopeAnnotation() {
    return false;
  }
}
