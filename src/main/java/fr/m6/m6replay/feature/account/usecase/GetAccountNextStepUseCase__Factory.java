/*
 * Builds GetAccountNextStepUseCase for Toothpick: createInstance fetches a GigyaAccountProvider
 * and a FeatureFlags from the scope and passes them to the constructor. Every annotation flag is
 * false, so nothing ties the object to a scope or marks it as shared.
 */
package fr.m6.m6replay.feature.account.usecase;

import com.sollevia.gigya.GigyaAccountProvider;

import app.config3.FeatureFlags;

import toothpick.Factory;
import toothpick.Scope;

public final class GetAccountNextStepUseCase__Factory implements Factory<GetAccountNextStepUseCase> {
  @Override
  public GetAccountNextStepUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(GigyaAccountProvider.class);
    Object param2 = targetScope.getInstance(FeatureFlags.class);
    // Each call constructs a new use case, and the casts match the types that getInstance was
    // asked for.
    return new GetAccountNextStepUseCase((GigyaAccountProvider) param1, (FeatureFlags) param2);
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
