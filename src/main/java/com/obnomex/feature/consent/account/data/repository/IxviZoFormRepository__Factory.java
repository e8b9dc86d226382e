/*
 * Supplies Toothpick with an IxviZoFormRepository wired to a resource provider, the get use case
 * and a FormBuilder, each looked up by type alone in the requesting scope.
 */
package com.obnomex.feature.consent.account.data.repository;

import com.obnomex.feature.consent.account.domain.usecase.GetIxviZoUseCase;

import toothpick.Factory;
import toothpick.Scope;

import consentresource.ConsentResourceProvider;

import app.form.FormBuilder;

/**
 * Creates a new IxviZoFormRepository per request. All the flags are false, so Toothpick
 * neither caches nor releases it.
 */
public final class IxviZoFormRepository__Factory implements Factory<IxviZoFormRepository> {
  @Override
  public IxviZoFormRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConsentResourceProvider resourceProvider =
        targetScope.getInstance(ConsentResourceProvider.class);
    GetIxviZoUseCase getIxviZoUseCase =
        targetScope.getInstance(GetIxviZoUseCase.class);
    // The lookup is by type, so whichever FormBuilder the scope binds is used; the local name
    // plays no part in resolution.
    FormBuilder ixviZoFormFactory =
        targetScope.getInstance(FormBuilder.class);
    // Argument order must track the repository constructor; the three types differ, so a mismatch
    // is a compile error.
    return new IxviZoFormRepository(resourceProvider, getIxviZoUseCase, ixviZoFormFactory);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
