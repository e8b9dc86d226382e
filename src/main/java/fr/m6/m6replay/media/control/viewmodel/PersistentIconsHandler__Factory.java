/*
 * Builds PersistentIconsHandler objects for Toothpick. createInstance resolves a named
 * ServiceIconType and an IconsHelper in the requesting scope, which getTargetScope leaves
 * unchanged, and passes them to the constructor. All annotation queries answer false, so each
 * request creates a new unscoped handler.
 */
package fr.m6.m6replay.media.control.viewmodel;

import fr.m6.m6replay.feature.layout.binder.IconsHelper;
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class PersistentIconsHandler__Factory implements Factory<fr.m6.m6replay.media.control.viewmodel.PersistentIconsHandler> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.control.viewmodel.PersistentIconsHandler createInstance(Scope scope) {
    scope = getTargetScope(scope);
    // This is the same qualifier the content advisory factory uses, so both handlers resolve the
    // icon type bound under that one name.
    ServiceIconType serviceIconType = scope.getInstance(ServiceIconType.class, "fr.m6.m6replay.feature.layout.configuration.PlayerServiceIconType");
    IconsHelper iconsHelper = scope.getInstance(IconsHelper.class);
    return new fr.m6.m6replay.media.control.viewmodel.PersistentIconsHandler(serviceIconType, iconsHelper);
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
