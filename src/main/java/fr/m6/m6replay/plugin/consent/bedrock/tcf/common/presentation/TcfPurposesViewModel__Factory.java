/*
 * Builds a fresh TcfPurposesViewModel on every request from three collaborators resolved in the
 * scope Toothpick passes in. getTargetScope returns that scope unchanged, and every annotation
 * flag is false, so nothing is cached or pinned to a scope.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation;

import fr.m6.m6replay.analytics.feature.TcfTaggingPlan;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

import fr.m6.m6replay.feature.tcf.resourcemanager.TcfPurposesResourceManager;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfPurposesViewModel__Factory implements Factory<TcfPurposesViewModel> {
  @Override
  public TcfPurposesViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The local is named as a data source but holds the TcfPurposesResourceManager binding, and it
    // goes first into the constructor, ahead of the state manager and tagging plan.
    TcfPurposesResourceManager tcfPurposesDataSource = targetScope.getInstance(TcfPurposesResourceManager.class);
    TcfStateManager tcfStateManager = targetScope.getInstance(TcfStateManager.class);
    TcfTaggingPlan tcfTaggingPlan = targetScope.getInstance(TcfTaggingPlan.class);
    TcfPurposesViewModel tcfPurposesViewModel = new TcfPurposesViewModel(tcfPurposesDataSource, tcfStateManager, tcfTaggingPlan);
    return tcfPurposesViewModel;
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
