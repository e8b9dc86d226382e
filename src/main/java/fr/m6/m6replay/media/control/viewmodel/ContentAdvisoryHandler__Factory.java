/*
 * Builds ContentAdvisoryHandler objects for Toothpick from three scope lookups: the RemoteConfig,
 * a ServiceIconType and an IconsHelper, passed to the constructor in that order. getTargetScope
 * keeps the caller's scope, and every annotation query answers false, so each request yields a
 * new, unscoped handler.
 */
package fr.m6.m6replay.media.control.viewmodel;

import app.config3.RemoteConfig;

import fr.m6.m6replay.feature.layout.binder.IconsHelper;
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class ContentAdvisoryHandler__Factory implements Factory<fr.m6.m6replay.media.control.viewmodel.ContentAdvisoryHandler> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.control.viewmodel.ContentAdvisoryHandler createInstance(Scope scope) {
    scope = getTargetScope(scope);
    RemoteConfig playerConfig = scope.getInstance(RemoteConfig.class);
    // The icon type is fetched by name, so only a binding registered under this qualifier is used;
    // a plain unnamed ServiceIconType binding does not satisfy this lookup.
    ServiceIconType serviceIconType = scope.getInstance(ServiceIconType.class, "fr.m6.m6replay.feature.layout.configuration.PlayerServiceIconType");
    IconsHelper iconsHelper = scope.getInstance(IconsHelper.class);
    return new fr.m6.m6replay.media.control.viewmodel.ContentAdvisoryHandler(playerConfig, serviceIconType, iconsHelper);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
