/*
 * Lets Toothpick build a PremiumSubscriptionViewModel from three dependencies looked up in the
 * requesting scope: InitializeSubscriptionFlowUseCase, the SubscriptionListener and
 * ResourceStrings. Every flag method returns false, so each request yields a new view model.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.parent;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.InitializeSubscriptionFlowUseCase;

import app.premium.subscribe.ResourceStrings;

import toothpick.Factory;
import toothpick.Scope;

import app.events.SubscriptionListener;

public final class PremiumSubscriptionViewModel__Factory implements Factory<PremiumSubscriptionViewModel> {
  @Override
  public PremiumSubscriptionViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    InitializeSubscriptionFlowUseCase initializeSubscriptionFlowUseCase = targetScope.getInstance(InitializeSubscriptionFlowUseCase.class);
    // The same SubscriptionListener type is requested by the offers and PrileLor view model
    // factories. They share one listener only if the scope binds it as a single instance.
    SubscriptionListener subscriptionListener = targetScope.getInstance(SubscriptionListener.class);
    ResourceStrings resourceStrings = targetScope.getInstance(ResourceStrings.class);
    // The arguments must stay in the constructor's order: use case, listener, then strings.
    return new PremiumSubscriptionViewModel(initializeSubscriptionFlowUseCase, subscriptionListener, resourceStrings);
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
