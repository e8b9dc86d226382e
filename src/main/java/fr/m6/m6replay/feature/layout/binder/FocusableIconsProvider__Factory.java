/*
 * Creates a FocusableIconsProvider for Toothpick from a CardDrawableProvider and a
 * DrawableProvider resolved in the caller's scope.
 */
package fr.m6.m6replay.feature.layout.binder;

import toothpick.Scope;

public final class FocusableIconsProvider__Factory implements toothpick.Factory<fr.m6.m6replay.feature.layout.binder.FocusableIconsProvider> {
  @Override
  public fr.m6.m6replay.feature.layout.binder.FocusableIconsProvider createInstance(toothpick.Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // These are the same two dependencies that IconsHelper takes. IconsHelper's factory pins it to
    // the root scope as a singleton, but this provider is looked up in the incoming scope and
    // rebuilt on every request.
    app.tornado.template.CardDrawableProvider cardDrawableProvider = targetScope.getInstance(app.tornado.template.CardDrawableProvider.class);
    app.tornado.template.DrawableProvider drawableProvider = targetScope.getInstance(app.tornado.template.DrawableProvider.class);
    fr.m6.m6replay.feature.layout.binder.FocusableIconsProvider focusableIconsProvider = new fr.m6.m6replay.feature.layout.binder.FocusableIconsProvider(
       cardDrawableProvider,
       drawableProvider
    );
    return focusableIconsProvider;
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    // All flags are false, so Toothpick caches nothing and each request returns a new provider.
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
