/*
 * Builds a LinkAccountViewModel for Toothpick from a SubmitLinkAccountUseCase and a
 * SingleSupplier, both resolved in the requesting scope. Resolving the use case sets off the chain
 * in SubmitLinkAccountUseCase__Factory, so every binding that chain needs must be reachable from
 * this scope. The view model is unscoped, so each request builds a new one with its own use case.
 */
package fr.m6.m6replay.feature.linkaccount.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class LinkAccountViewModel__Factory implements Factory<fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountViewModel> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase submitLinkAccountUseCase = targetScope.getInstance(fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase.class);
    // This lookup runs only after the whole use-case chain has resolved, so a failure anywhere in
    // that chain stops creation before it.
    account.session.SingleSupplier singleSupplier = targetScope.getInstance(account.session.SingleSupplier.class);
    return new fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountViewModel(submitLinkAccountUseCase
        , singleSupplier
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
