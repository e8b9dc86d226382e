package fr.m6.m6replay.feature.layout.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates NavigationEventUseCase from five dependencies of the requesting scope. No scope or
 * singleton flag is set, so each request builds a new one.
 */
public final class NavigationEventUseCase__Factory implements Factory<fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // All five are looked up in constructor order before construction. A missing binding for any
    // of them aborts creation with nothing built.
    app.navigation.model.NavigationInfoSource navigationInfoSource = targetScope.getInstance(app.navigation.model.NavigationInfoSource.class);
    app.target.Availability availability = targetScope.getInstance(app.target.Availability.class);
    app.session.SessionSource sessionSource = targetScope.getInstance(app.session.SessionSource.class);
    fr.m6.m6replay.feature.time.api.ClockRepository clockRepository = targetScope.getInstance(fr.m6.m6replay.feature.time.api.ClockRepository.class);
    app.navigation.model.PairChecker pairChecker = targetScope.getInstance(app.navigation.model.PairChecker.class);
    return new fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase(navigationInfoSource
        , availability
        , sessionSource
        , clockRepository
        , pairChecker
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
