/*
 * Creates GridItemBinderImpl for Toothpick from a ServiceIconType and an IconsHelper found in the
 * requesting scope.
 */
package fr.m6.m6replay.feature.grid;

import fr.m6.m6replay.feature.layout.binder.IconsHelper;
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType;

import toothpick.Factory;
import toothpick.Scope;

public final class GridItemBinderImpl__Factory implements Factory<GridItemBinderImpl> {
  @Override
  public GridItemBinderImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The ServiceIconType is fetched by name, so only a binding registered under this exact
    // qualifier string is used. An unnamed ServiceIconType binding does not satisfy it, and
    // renaming the qualifier where it is bound would break this lookup.
    ServiceIconType serviceIconType = targetScope.getInstance(ServiceIconType.class,"fr.m6.m6replay.feature.layout.inject.GridServiceIconType");
    IconsHelper iconsHelper = targetScope.getInstance(IconsHelper.class);
    return new GridItemBinderImpl(serviceIconType, iconsHelper);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With all flags false, each request gets a fresh binder.
   */
  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
