/*
 * Creates a ChangePasswordFormRepository from the FormProvider bound in the requesting scope, with
 * no caching or scoping, so each createInstance call yields a new repository.
 */
package fr.m6.m6replay.feature.accountinformation.data;

import app.form4.FormProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class ChangePasswordFormRepository__Factory implements Factory<ChangePasswordFormRepository> {
  @Override
  public ChangePasswordFormRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Which FormProvider implementation the repository receives depends only on the scope's
    // binding, not on this factory.
    FormProvider formProvider = targetScope.getInstance(FormProvider.class);
    return new ChangePasswordFormRepository(formProvider);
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
