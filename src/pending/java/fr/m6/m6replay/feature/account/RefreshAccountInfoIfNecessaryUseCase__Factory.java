/*
 * Creates RefreshAccountInfoIfNecessaryUseCase for Toothpick by pulling Config, GigyaManager and
 * ClockRepository from the resolving scope and returning a new instance on each call. The flag
 * methods all answer false, so the factory declares no scope, singleton or releasable behaviour.
 */
package fr.m6.m6replay.feature.account;

import com.sollevia.gigya.GigyaManager;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.time.api.ClockRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class RefreshAccountInfoIfNecessaryUseCase__Factory implements Factory<RefreshAccountInfoIfNecessaryUseCase> {
  @Override
  public RefreshAccountInfoIfNecessaryUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(Config.class);
    Object param2 = targetScope.getInstance(GigyaManager.class);
    Object param3 = targetScope.getInstance(ClockRepository.class);
    // The three arguments must stay in this order to match the constructor's signature: Config,
    // then GigyaManager, then ClockRepository.
    return new RefreshAccountInfoIfNecessaryUseCase((Config) param1, (GigyaManager) param2, (ClockRepository) param3);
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
