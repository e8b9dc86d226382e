/*
 * Creates a DeepLinkCreatorImpl for Toothpick from DeepLinkResources and DeepLinkConfig, both
 * resolved from the requesting scope, and caches nothing.
 */
package fr.m6.m6replay.deeplink;

import app.deeplink3.DeepLinkConfig;

import toothpick.Factory;
import toothpick.Scope;

public final class DeepLinkCreatorImpl__Factory implements Factory<DeepLinkCreatorImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public DeepLinkCreatorImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Unless the scope binds DeepLinkResources some other way, DeepLinkResources__Factory below is
    // unscoped, so every new creator also gets its own new DeepLinkResources built from the
    // Context.
    DeepLinkResources resources = targetScope.getInstance(DeepLinkResources.class);
    DeepLinkConfig config = targetScope.getInstance(DeepLinkConfig.class);
    return new DeepLinkCreatorImpl(resources, config);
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
    // All flags false: every injection yields a separate creator, while DeepLinkConfig is shared
    // only if its own binding shares it.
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
