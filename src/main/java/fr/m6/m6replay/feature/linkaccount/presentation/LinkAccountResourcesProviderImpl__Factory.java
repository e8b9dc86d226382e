/*
 * Builds a LinkAccountResourcesProviderImpl for Toothpick, handing it the Android Context bound in
 * the requesting scope or its parents. All flags are false and the scope passes through, so each
 * request yields a new provider.
 */
package fr.m6.m6replay.feature.linkaccount.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class LinkAccountResourcesProviderImpl__Factory implements Factory<fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountResourcesProviderImpl> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountResourcesProviderImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Which Context arrives depends on the nearest scope up the chain that binds Context. The
    // factory itself does not choose between contexts.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountResourcesProviderImpl(context
    );
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
