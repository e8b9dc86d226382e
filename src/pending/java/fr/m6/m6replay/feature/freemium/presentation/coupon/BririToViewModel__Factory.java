/*
 * Wires a BririToViewModel for Toothpick. createInstance resolves four dependencies in a fixed
 * order and passes them to the constructor by position.
 */
package fr.m6.m6replay.feature.freemium.presentation.coupon;

import com.sollevia.gigya.GigyaManager;

import fr.m6.m6replay.analytics.TaggingPlan;
import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.freemium.domain.usecase.ConsumeCouponCodeUseCase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Makes a new BririToViewModel per call. All four dependencies come from the caller's scope,
 * so that scope or a parent must bind Config, TaggingPlan and GigyaManager.
 */
public final class BririToViewModel__Factory implements Factory<BririToViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public BririToViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Config config = targetScope.getInstance(Config.class);
    // Resolving the use case can in turn need a CouponServer and an AppManager from the same
    // scope. A failure on this line may therefore come from a dependency further down.
    ConsumeCouponCodeUseCase consumeCouponCodeUseCase = targetScope.getInstance(ConsumeCouponCodeUseCase.class);
    TaggingPlan taggingPlan = targetScope.getInstance(TaggingPlan.class);
    GigyaManager gigyaManager = targetScope.getInstance(GigyaManager.class);
    // The argument order must match the constructor's parameter order, with Config first and
    // GigyaManager last.
    return new BririToViewModel(config, consumeCouponCodeUseCase, taggingPlan, gigyaManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
   * With this and the other flags false, the scope does not cache the view model.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
