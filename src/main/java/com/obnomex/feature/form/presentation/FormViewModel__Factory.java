/*
 * Supplies FormViewModel to the Toothpick injector. createInstance resolves nine collaborators
 * from the caller's scope: the form-loading use case, six field validators, the form progress
 * state and the form resource provider. It passes them to the constructor in that exact order. All
 * annotation flags are false, so every call produces a separate view model.
 */
package com.obnomex.feature.form.presentation;

import com.obnomex.feature.form.domain.usecase.GetFormUseCase;

import app.formresources.FormResourceProvider;

import form.validation.AllFieldsValidator;
import form.validation.ConditionalFieldsValidator;
import form.validation.EmailFieldValidator;
import form.validation.FieldsValidator;
import form.validation.FormProgressState;
import form.validation.NamedFieldsValidator;
import form.validation.ValueFieldsValidator;

import toothpick.Factory;
import toothpick.Scope;

public final class FormViewModel__Factory implements Factory<FormViewModel> {
  @Override
  public FormViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GetFormUseCase getFormUseCase = targetScope.getInstance(GetFormUseCase.class);
    // Each validator is looked up by its own declared type, so each of the six needs its own
    // binding in the scope.
    FieldsValidator fieldsValidator = targetScope.getInstance(FieldsValidator.class);
    ValueFieldsValidator valueFieldsValidator = targetScope.getInstance(ValueFieldsValidator.class);
    AllFieldsValidator allFieldsValidator = targetScope.getInstance(AllFieldsValidator.class);
    ConditionalFieldsValidator conditionalFieldsValidator = targetScope.getInstance(ConditionalFieldsValidator.class);
    EmailFieldValidator emailFieldValidator = targetScope.getInstance(EmailFieldValidator.class);
    NamedFieldsValidator namedFieldsValidator = targetScope.getInstance(NamedFieldsValidator.class);
    // FormProgressState comes from the scope like the others.
    FormProgressState formProgressState = targetScope.getInstance(FormProgressState.class);
    FormResourceProvider formResourceProvider = targetScope.getInstance(FormResourceProvider.class);
    // The argument order must match the constructor's parameter order, and several arguments share
    // the validator role.
    return new FormViewModel(getFormUseCase, fieldsValidator, valueFieldsValidator, allFieldsValidator, conditionalFieldsValidator, emailFieldValidator, namedFieldsValidator, formProgressState, formResourceProvider);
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
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
