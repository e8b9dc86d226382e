/*
 * Builds an InterestsViewModel for the Toothpick dependency injector by taking its eight
 * collaborators from the scope it is handed and passing them to the constructor. getTargetScope
 * returns that same scope and every annotation flag is false, so the view model is unscoped. Each
 * createInstance call resolves its dependencies again from the caller's scope and returns a new
 * instance, and nothing here caches it.
 */
package fr.m6.m6replay.feature.interests.presentation;

import toothpick.Scope;

public final class InterestsViewModel__Factory implements toothpick.Factory<fr.m6.m6replay.feature.interests.presentation.InterestsViewModel> {
  @Override
  public fr.m6.m6replay.feature.interests.presentation.InterestsViewModel createInstance(toothpick.Scope scope) {
    // Lookups go through getTargetScope, which here is just the incoming scope. Toothpick searches
    // that scope before its parents, so a binding in a child scope wins over one made higher up.
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.interests.domain.usecase.GetInterestsUseCase getInterestsUseCase = targetScope.getInstance(fr.m6.m6replay.feature.interests.domain.usecase.GetInterestsUseCase.class);
    fr.m6.m6replay.feature.interests.domain.usecase.GetSubscribedInterestsUseCase getSubscribedInterestsUseCase = targetScope.getInstance(fr.m6.m6replay.feature.interests.domain.usecase.GetSubscribedInterestsUseCase.class);
    fr.m6.m6replay.feature.interests.domain.usecase.AddInterestUseCase addInterestUseCase = targetScope.getInstance(fr.m6.m6replay.feature.interests.domain.usecase.AddInterestUseCase.class);
    fr.m6.m6replay.feature.interests.domain.usecase.RemoveInterestUseCase removeInterestUseCase = targetScope.getInstance(fr.m6.m6replay.feature.interests.domain.usecase.RemoveInterestUseCase.class);
    com.obnomex.feature.account.data.common.repository.UpdateProfileDataUseCase updateProfileDataUseCase = targetScope.getInstance(com.obnomex.feature.account.data.common.repository.UpdateProfileDataUseCase.class);
    app.authentication.model.AuthenticationStrategy authenticationStrategy = targetScope.getInstance(app.authentication.model.AuthenticationStrategy.class);
    fr.m6.m6replay.feature.interests.resourceManager.InterestsResourceManager resourceManager = targetScope.getInstance(fr.m6.m6replay.feature.interests.resourceManager.InterestsResourceManager.class);
    app.account.AccountRepository accountRepository = targetScope.getInstance(app.account.AccountRepository.class);
    // Arguments follow the constructor's parameter order. All eight lookups above finish first, so
    // if any of them throws, no view model is created.
    fr.m6.m6replay.feature.interests.presentation.InterestsViewModel interestsViewModel = new fr.m6.m6replay.feature.interests.presentation.InterestsViewModel(
       getInterestsUseCase,
       getSubscribedInterestsUseCase,
       addInterestUseCase,
       removeInterestUseCase,
       updateProfileDataUseCase,
       authenticationStrategy,
       resourceManager,
       accountRepository
    );
    return interestsViewModel;
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    // All five flags report false, so Toothpick treats the class as having no scope, singleton or
    // releasable annotation and neither keeps nor releases the result.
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
