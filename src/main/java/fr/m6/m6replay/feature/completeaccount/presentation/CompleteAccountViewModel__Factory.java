/*
 * Builds a CompleteAccountViewModel for Toothpick from a SingleSupplier resolved in the requesting
 * scope, its only constructor argument.
 */
package fr.m6.m6replay.feature.completeaccount.presentation;

import toothpick.Factory;
import toothpick.Scope;

import account.session.SingleSupplier;

public final class CompleteAccountViewModel__Factory implements Factory<CompleteAccountViewModel> {
  @Override
  public CompleteAccountViewModel createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    SingleSupplier param1 = scope1.getInstance(account.session.SingleSupplier.class);
    return new CompleteAccountViewModel(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope unchanged means the view model and its SingleSupplier come from
    // the scope that asked for it, with no scope annotation to redirect the lookup.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
