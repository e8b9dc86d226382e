/*
 * Supplies DefaultIxviZoResourceManager instances built from a Context and a Config;
 * createInstance performs both lookups before calling the constructor, so a failed lookup produces
 * no object.
 */
package fr.m6.m6replay.feature.consent.presentation;

import android.content.Context;

import fr.m6.m6replay.component.config.Config;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Constructor-injected: each call returns a new DefaultIxviZoResourceManager, with Context
 * and Config taken from the caller's scope because getTargetScope returns it unchanged.
 */
public final class DefaultIxviZoResourceManager__Factory implements Factory<DefaultIxviZoResourceManager> {

  @SuppressWarnings("unchecked")
  @Override
  public DefaultIxviZoResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = (Context) targetScope.getInstance(Context.class);
    // Lookup order follows the constructor's parameters: context first, then config.
    Config config = (Config) targetScope.getInstance(Config.class);
    DefaultIxviZoResourceManager defaultIxviZoResourceManager = new DefaultIxviZoResourceManager(
        context, config);
    return defaultIxviZoResourceManager;
  }

  /**
   * The flags below all return false, so Toothpick neither keeps this instance as a singleton nor
   * marks it releasable.
   */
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
