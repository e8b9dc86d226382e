/*
 * Builds an AndroidSettingsSubscriptionsResourceManager for Toothpick by passing it the Android
 * Context resolved from the requesting scope. Every annotation flag is false, so each request
 * creates a new instance.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class AndroidSettingsSubscriptionsResourceManager__Factory implements Factory<AndroidSettingsSubscriptionsResourceManager> {
  @Override
  public AndroidSettingsSubscriptionsResourceManager createInstance(Scope scope) {
    // The Context is the only dependency; if the scope cannot provide it, this lookup fails and
    // nothing is built.
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new AndroidSettingsSubscriptionsResourceManager(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

}
