/*
 * Builds a GetNavigationUseCase for Toothpick from a LayoutServer and a TargetFilter, both
 * resolved in the requesting scope. Nothing is cached: all flags are false and the scope passes
 * through, so each request gets a new instance.
 */
package fr.m6.m6replay.feature.layout.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetNavigationUseCase__Factory implements Factory<fr.m6.m6replay.feature.layout.usecase.GetNavigationUseCase> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.layout.usecase.GetNavigationUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.layout.api.LayoutServer layoutServer = targetScope.getInstance(fr.m6.m6replay.feature.layout.api.LayoutServer.class);
    // This lookup runs after LayoutServer is resolved, and a missing TargetFilter binding aborts
    // creation before the constructor runs.
    app.target.TargetFilter targetFilter = targetScope.getInstance(app.target.TargetFilter.class);
    return new fr.m6.m6replay.feature.layout.usecase.GetNavigationUseCase(layoutServer
        , targetFilter
    );
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
