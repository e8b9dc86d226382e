/*
 * Builds a CompleteAccountFormRepository for Toothpick by pulling a FormLoader and a
 * LoadFormValueFieldsUseCase from the injection scope and passing them, in that order, to its
 * constructor. Every annotation flag reports false, and the target scope is the caller's own
 * scope, so the repository is created on request in whichever scope asks for it.
 */
package fr.m6.m6replay.feature.completeaccount.data;

import com.obnomex.feature.form.domain.usecase.LoadFormValueFieldsUseCase;

import app.deferred.FormLoader;

import toothpick.Factory;
import toothpick.Scope;

public final class CompleteAccountFormRepository__Factory implements Factory<CompleteAccountFormRepository> {
  @Override
  public CompleteAccountFormRepository createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    FormLoader param1 = scope1.getInstance(app.deferred.FormLoader.class);
    LoadFormValueFieldsUseCase param2 = scope1.getInstance(com.obnomex.feature.form.domain.usecase.LoadFormValueFieldsUseCase.class);
    // Both dependencies come from scope1, so a binding missing there or in its parents makes
    // creation fail before the constructor runs.
    return new CompleteAccountFormRepository(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
