/*
 * Builds a fresh TcfPrivacyViewModel on every request from three collaborators resolved in the
 * scope Toothpick passes in. getTargetScope returns that scope unchanged, and every annotation
 * flag is false, so nothing is cached or pinned to a scope.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation;

import fr.m6.m6replay.analytics.feature.TcfTaggingPlan;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

import fr.m6.m6replay.feature.tcf.resourcemanager.TcfPrivacyResourceManager;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfPrivacyViewModel__Factory implements Factory<TcfPrivacyViewModel> {
  @Override
  public TcfPrivacyViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TcfStateManager tcfStateManager = targetScope.getInstance(TcfStateManager.class);
    // The local is named as a data source but holds the TcfPrivacyResourceManager binding; it goes
    // second into the constructor, between the state manager and the tagging plan.
    TcfPrivacyResourceManager tcfPrivacyDataSource = targetScope.getInstance(TcfPrivacyResourceManager.class);
    TcfTaggingPlan tcfTaggingPlan = targetScope.getInstance(TcfTaggingPlan.class);
    TcfPrivacyViewModel tcfPrivacyViewModel = new TcfPrivacyViewModel(tcfStateManager, tcfPrivacyDataSource, tcfTaggingPlan);
    return tcfPrivacyViewModel;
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
