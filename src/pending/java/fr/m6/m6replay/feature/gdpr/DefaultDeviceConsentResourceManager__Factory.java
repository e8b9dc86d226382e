/*
 * Creates a DefaultDeviceConsentResourceManager from an Android Context and a Config taken from
 * the caller's scope, in that order. getTargetScope hands back the same scope, so both lookups use
 * it directly. Every flag is false, so the scope caches nothing and builds a new manager each
 * time.
 */
package fr.m6.m6replay.feature.gdpr;

import android.content.Context;

import fr.m6.m6replay.component.config.Config;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultDeviceConsentResourceManager__Factory implements Factory<DefaultDeviceConsentResourceManager> {
  @Override
  @SuppressWarnings("unchecked")
  public DefaultDeviceConsentResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Context is looked up first; if it is unbound, the Config lookup never runs.
    Context context = targetScope.getInstance(Context.class);
    Config config = targetScope.getInstance(Config.class);
    // Context comes first and Config second, following the constructor's parameter order.
    return new DefaultDeviceConsentResourceManager(context, config);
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
