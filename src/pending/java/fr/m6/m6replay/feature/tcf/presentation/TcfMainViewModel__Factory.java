/*
 * Builds a TcfMainViewModel for a Toothpick scope. It resolves four collaborators there (the app
 * Config, a TcfResourceManager, a TcfStateManager and a TcfTaggingPlan) and passes them to the
 * constructor in that order.
 */
package fr.m6.m6replay.feature.tcf.presentation;

import fr.m6.m6replay.component.config.Config;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfMainViewModel__Factory implements Factory<TcfMainViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public TcfMainViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Config config = (Config) targetScope.getInstance(Config.class);
    fr.m6.m6replay.feature.tcf.resourcemanager.TcfResourceManager tcfResourceManager = (fr.m6.m6replay.feature.tcf.resourcemanager.TcfResourceManager) targetScope.getInstance(fr.m6.m6replay.feature.tcf.resourcemanager.TcfResourceManager.class);
    // This state manager is whatever the scope binds. If that binding is shared, this view model
    // sees the same consent state as the other TCF view models built from the same scope.
    fr.m6.m6replay.feature.tcf.domain.TcfStateManager tcfStateManager = (fr.m6.m6replay.feature.tcf.domain.TcfStateManager) targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.TcfStateManager.class);
    fr.m6.m6replay.analytics.feature.TcfTaggingPlan tcfTaggingPlan = (fr.m6.m6replay.analytics.feature.TcfTaggingPlan) targetScope.getInstance(fr.m6.m6replay.analytics.feature.TcfTaggingPlan.class);
    return new TcfMainViewModel(config, tcfResourceManager, tcfStateManager, tcfTaggingPlan);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so this factory adds no caching and a new view model is made per request.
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
