/*
 * Creates a DeepLinkCreatorV4Impl for Toothpick from DeepLinkResourcesV4 and DeepLinkConfig, each
 * taken from the requesting scope, without caching the result.
 */
package fr.m6.m6replay.deeplink;

import app.deeplink3.DeepLinkConfig;

import toothpick.Factory;
import toothpick.Scope;

public final class DeepLinkCreatorV4Impl__Factory implements Factory<DeepLinkCreatorV4Impl> {
  @Override
  @SuppressWarnings("unchecked")
  public DeepLinkCreatorV4Impl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // When nothing else is bound for DeepLinkResourcesV4, the unscoped
    // DeepLinkResourcesV4__Factory below builds a new one from the Context, so each creator gets
    // its own resources object.
    DeepLinkResourcesV4 resources = targetScope.getInstance(DeepLinkResourcesV4.class);
    DeepLinkConfig config = targetScope.getInstance(DeepLinkConfig.class);
    return new DeepLinkCreatorV4Impl(resources, config);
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
    // With every flag false, each injection produces a distinct creator; any sharing of
    // DeepLinkConfig depends on that type's own binding.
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
