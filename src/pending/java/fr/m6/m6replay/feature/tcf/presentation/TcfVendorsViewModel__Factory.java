/*
 * Creates a TcfVendorsViewModel from a Toothpick scope. It looks up a TcfVendorsResourceManager,
 * the TcfStateManager and the TcfTaggingPlan there and passes them to the constructor.
 */
package fr.m6.m6replay.feature.tcf.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfVendorsViewModel__Factory implements Factory<TcfVendorsViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public TcfVendorsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Despite the generic local name tcfResourceManager, this is the vendors-specific resource
    // manager and goes in as the first argument.
    fr.m6.m6replay.feature.tcf.resourcemanager.TcfVendorsResourceManager tcfResourceManager = (fr.m6.m6replay.feature.tcf.resourcemanager.TcfVendorsResourceManager) targetScope.getInstance(fr.m6.m6replay.feature.tcf.resourcemanager.TcfVendorsResourceManager.class);
    fr.m6.m6replay.feature.tcf.domain.TcfStateManager tcfStateManager = (fr.m6.m6replay.feature.tcf.domain.TcfStateManager) targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.TcfStateManager.class);
    fr.m6.m6replay.analytics.feature.TcfTaggingPlan tcfTaggingPlan = (fr.m6.m6replay.analytics.feature.TcfTaggingPlan) targetScope.getInstance(fr.m6.m6replay.analytics.feature.TcfTaggingPlan.class);
    // The argument order is resource manager, state manager, tagging plan, the same shape
    // TcfPurposesViewModel uses.
    return new TcfVendorsViewModel(tcfResourceManager, tcfStateManager, tcfTaggingPlan);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * None of the flags is set, so the factory caches nothing and each request yields a new view
   * model.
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
