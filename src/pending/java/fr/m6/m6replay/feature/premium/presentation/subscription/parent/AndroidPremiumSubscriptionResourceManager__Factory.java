/*
 * Builds an AndroidPremiumSubscriptionResourceManager for Toothpick from the Context found in the
 * requesting scope. Every annotation flag is false, so the manager is unscoped and Toothpick
 * stores no instance of it.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.parent;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidPremiumSubscriptionResourceManager__Factory implements Factory<AndroidPremiumSubscriptionResourceManager> {
  @Override
  public AndroidPremiumSubscriptionResourceManager createInstance(Scope scope) {
    // getTargetScope returns its argument, so the Context lookup uses exactly the scope passed to
    // createInstance and whatever that scope inherits from its parents.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new AndroidPremiumSubscriptionResourceManager(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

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
