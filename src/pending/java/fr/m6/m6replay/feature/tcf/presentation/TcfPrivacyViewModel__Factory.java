/*
 * Creates a TcfPrivacyViewModel from a Toothpick scope. It resolves a TcfStateManager, a
 * TcfPrivacyResourceManager and a TcfTaggingPlan there and passes them to the constructor.
 */
package fr.m6.m6replay.feature.tcf.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfPrivacyViewModel__Factory implements Factory<TcfPrivacyViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public TcfPrivacyViewModel createInstance(Scope scope) {
    // All three lookups go through this single target scope, which is the scope passed in, so
    // every binding must be reachable from it.
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.tcf.domain.TcfStateManager tcfStateManager = (fr.m6.m6replay.feature.tcf.domain.TcfStateManager) targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.TcfStateManager.class);
    fr.m6.m6replay.feature.tcf.resourcemanager.TcfPrivacyResourceManager tcfPrivacyResourceManager = (fr.m6.m6replay.feature.tcf.resourcemanager.TcfPrivacyResourceManager) targetScope.getInstance(fr.m6.m6replay.feature.tcf.resourcemanager.TcfPrivacyResourceManager.class);
    fr.m6.m6replay.analytics.feature.TcfTaggingPlan tcfTaggingPlan = (fr.m6.m6replay.analytics.feature.TcfTaggingPlan) targetScope.getInstance(fr.m6.m6replay.analytics.feature.TcfTaggingPlan.class);
    // The constructor order here is state manager, resource manager, tagging plan.
    // TcfMainViewModel takes its resource manager before the state manager, so the two must not be
    // swapped by analogy.
    return new TcfPrivacyViewModel(tcfStateManager, tcfPrivacyResourceManager, tcfTaggingPlan);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is set, so each request builds a new view model.
   */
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
