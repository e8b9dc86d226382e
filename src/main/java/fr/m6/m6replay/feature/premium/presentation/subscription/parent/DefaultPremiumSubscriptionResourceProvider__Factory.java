/*
 * Lets Toothpick build a DefaultPremiumSubscriptionResourceProvider from the Android Context in
 * the requesting scope. Since every flag is false, each request returns a new provider.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.parent;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultPremiumSubscriptionResourceProvider__Factory implements Factory<DefaultPremiumSubscriptionResourceProvider> {
  @Override
  public DefaultPremiumSubscriptionResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The provider holds whichever Context the scope supplies. Its lifetime therefore follows that
    // context, application or activity, depending on where it is requested.
    Context context = targetScope.getInstance(Context.class);
    return new DefaultPremiumSubscriptionResourceProvider(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
