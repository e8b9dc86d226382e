/*
 * Creates IconsHelper as a root-scope singleton built from a CardDrawableProvider and a
 * DrawableProvider.
 */
package fr.m6.m6replay.feature.layout.binder;

import toothpick.Factory;
import toothpick.Scope;

public final class IconsHelper__Factory implements Factory<IconsHelper> {
  @Override
  public IconsHelper createInstance(Scope scope) {
    // Both lookups go through getTargetScope, which returns the root scope, so only bindings made
    // there reach the helper.
    return new IconsHelper(
       getTargetScope(scope).getInstance(app.tornado.template.CardDrawableProvider.class),
       getTargetScope(scope).getInstance(app.tornado.template.DrawableProvider.class)
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // The scope and singleton flags are both true, so Toothpick keeps a single instance in the
    // root scope and reuses it.
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
