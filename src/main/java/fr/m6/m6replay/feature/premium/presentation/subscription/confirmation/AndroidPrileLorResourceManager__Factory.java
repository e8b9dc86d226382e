/*
 * Lets Toothpick build an AndroidPrileLorResourceManager from the Android Context found in the
 * requesting scope. A new manager is returned on each request because every flag method returns
 * false.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.confirmation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidPrileLorResourceManager__Factory implements Factory<AndroidPrileLorResourceManager> {
  @Override
  public AndroidPrileLorResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If the scope provides an activity context rather than the application one, the manager holds
    // that shorter-lived context.
    Context context = targetScope.getInstance(Context.class);
    return new AndroidPrileLorResourceManager(context);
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
