/*
 * Builds a fresh TcfMainViewModel on every request by resolving its navigator, resource manager,
 * state manager and tagging plan from the scope Toothpick passes in. getTargetScope hands that
 * scope back unchanged, so the lookups start at the requesting scope and not at the root. Every
 * annotation flag returns false, so Toothpick neither caches the view model nor binds it to one
 * scope.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation;

import fr.m6.m6replay.analytics.feature.TcfTaggingPlan;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

import fr.m6.m6replay.feature.tcf.resourcemanager.TcfResourceManager;

import app.consent.shared.ConsentNavigator;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfMainViewModel__Factory implements Factory<TcfMainViewModel> {
  @Override
  public TcfMainViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConsentNavigator consentNavigator = targetScope.getInstance(ConsentNavigator.class);
    TcfResourceManager tcfResourceManager = targetScope.getInstance(TcfResourceManager.class);
    TcfStateManager tcfStateManager = targetScope.getInstance(TcfStateManager.class);
    TcfTaggingPlan tcfTaggingPlan = targetScope.getInstance(TcfTaggingPlan.class);
    // Each call repeats all four lookups, so whether two view models share a collaborator depends
    // only on how that collaborator is bound in the scope.
    TcfMainViewModel tcfMainViewModel = new TcfMainViewModel(consentNavigator, tcfResourceManager, tcfStateManager, tcfTaggingPlan);
    return tcfMainViewModel;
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
  public boolean hasProvidesReleasableAnnotation() {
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
