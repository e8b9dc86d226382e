/*
 * Lets Toothpick build a SaltoGdprMainResourceManager from three dependencies resolved in one
 * target scope: a Context, a Config and a DeepLinkCreator.
 */
package fr.evradex.app.mobile.inject;

import android.content.Context;

import fr.m6.m6replay.component.config.Config;

import deeplink.DeepLinkCreator;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoGdprMainResourceManager__Factory implements Factory<SaltoGdprMainResourceManager> {
  @Override
  public SaltoGdprMainResourceManager createInstance(Scope scope) {
    // The target scope is fetched once and reused for all three lookups. The results go to the
    // constructor in the order context, config, deep link creator.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    Config appConfig = targetScope.getInstance(Config.class);
    DeepLinkCreator deepLinkCreator = targetScope.getInstance(DeepLinkCreator.class);
    return new SaltoGdprMainResourceManager(context, appConfig, deepLinkCreator);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is set, so no singleton or scope caching is declared.
   */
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
