/*
 * Provides a FilterOffersForPurchaseUseCase by resolving a Config, a GoogleApiAvailabilityManager,
 * a Context and a ClockRepository from the requesting scope. These four bindings must all be
 * reachable from that scope or one of its parents. Every annotation flag is false, so the use case
 * is rebuilt on each injection.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import android.content.Context;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.time.api.ClockRepository;
import fr.m6.m6replay.manager.GoogleApiAvailabilityManager;

import toothpick.Factory;
import toothpick.Scope;

public final class FilterOffersForPurchaseUseCase__Factory implements Factory<FilterOffersForPurchaseUseCase> {
  @Override
  public FilterOffersForPurchaseUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Config config = targetScope.getInstance(Config.class);
    GoogleApiAvailabilityManager googleApiAvailabilityManager = targetScope.getInstance(GoogleApiAvailabilityManager.class);
    // The Context is taken from the scope chain like the other dependencies, so the instance it
    // receives depends on which scope made the request.
    Context context = targetScope.getInstance(Context.class);
    ClockRepository clockRepository = targetScope.getInstance(ClockRepository.class);
    // The constructor takes its arguments in this order: config, availability manager, context,
    // clock.
    return new FilterOffersForPurchaseUseCase(config, googleApiAvailabilityManager, context, clockRepository);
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

  /**
   * Dependencies come from the caller's scope as is.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
