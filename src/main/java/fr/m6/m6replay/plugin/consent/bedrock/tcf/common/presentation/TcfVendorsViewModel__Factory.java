/*
 * Builds a fresh TcfVendorsViewModel on every request from three collaborators resolved in the
 * scope Toothpick passes in. getTargetScope returns that scope unchanged, and every annotation
 * flag is false, so nothing is cached or pinned to a scope.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation;

import fr.m6.m6replay.analytics.feature.TcfTaggingPlan;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

import fr.m6.m6replay.feature.tcf.resourcemanager.TcfVendorsResourceManager;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfVendorsViewModel__Factory implements Factory<TcfVendorsViewModel> {
  @Override
  public TcfVendorsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The local is named as a data source but holds the TcfVendorsResourceManager binding, and it
    // goes first into the constructor, ahead of the state manager and tagging plan.
    TcfVendorsResourceManager tcfVendorsDataSource = targetScope.getInstance(TcfVendorsResourceManager.class);
    TcfStateManager tcfStateManager = targetScope.getInstance(TcfStateManager.class);
    TcfTaggingPlan tcfTaggingPlan = targetScope.getInstance(TcfTaggingPlan.class);
    TcfVendorsViewModel tcfVendorsViewModel = new TcfVendorsViewModel(tcfVendorsDataSource, tcfStateManager, tcfTaggingPlan);
    return tcfVendorsViewModel;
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
