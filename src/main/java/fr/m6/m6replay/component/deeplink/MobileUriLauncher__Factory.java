/*
 * Supplies MobileUriLauncher instances to Toothpick: createInstance resolves a DeepLinkMatcher and
 * a DeepLinkCallback from the requesting scope and passes them to the constructor, matcher first.
 * Every flag method returns false, so this factory requests no scope binding or caching.
 */
package fr.m6.m6replay.component.deeplink;

import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;

import toothpick.Factory;
import toothpick.Scope;

import app.events.DeepLinkCallback;

public final class MobileUriLauncher__Factory implements Factory<MobileUriLauncher> {

  @Override
  public MobileUriLauncher createInstance(Scope scope) {
    // getTargetScope hands back the same scope, so the matcher and callback bound there are the
    // ones used.
    Scope targetScope = getTargetScope(scope);
    DeepLinkMatcher deepLinkMatcher = targetScope.getInstance(DeepLinkMatcher.class);
    DeepLinkCallback deepLinkCallback = targetScope.getInstance(DeepLinkCallback.class);
    return new MobileUriLauncher(deepLinkMatcher, deepLinkCallback);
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
