package fr.m6.m6replay.feature.settings.subscriptions.viewmodel;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for the texts of My subscriptions (bound as PremiumTexts): a new manager on the
 * requesting scope's Context for each request.
 */
public final class AndroidSubscriptionsResourceManager__Factory implements Factory<AndroidSubscriptionsResourceManager> {

  @Override
  public AndroidSubscriptionsResourceManager createInstance(Scope scope) {
    return new AndroidSubscriptionsResourceManager(
        getTargetScope(scope).getInstance(android.content.Context.class)
    );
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
}
