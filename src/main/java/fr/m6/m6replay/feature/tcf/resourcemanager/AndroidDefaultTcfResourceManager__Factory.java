/*
 * Builds AndroidDefaultTcfResourceManager for the Toothpick injector: createInstance looks up a
 * Context and a Config in the scope it is handed and passes both, in that order, to the
 * constructor.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidDefaultTcfResourceManager__Factory implements Factory<fr.m6.m6replay.feature.tcf.resourcemanager.AndroidDefaultTcfResourceManager> {
  @Override
  public fr.m6.m6replay.feature.tcf.resourcemanager.AndroidDefaultTcfResourceManager createInstance(
      Scope scope) {
    // getTargetScope returns the scope unchanged, so both dependencies resolve from the caller's
    // scope and whatever that scope can reach in its tree.
    Scope targetScope = this.getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    fr.m6.m6replay.component.config.Config config = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    return new fr.m6.m6replay.feature.tcf.resourcemanager.AndroidDefaultTcfResourceManager(context, config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five annotation flags report false, so Toothpick keeps no singleton and ties the object to
   * no scope; each lookup builds a new instance.
   */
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
