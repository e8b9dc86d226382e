/*
 * Assembles a FormByFlowNameRepositoryImpl by looking up a RegistrationFormFactory, a FormSource,
 * a ProfileFieldBuilder and an OffersFooterFormFactory in the requesting scope. No flag is set, so
 * every request builds a new repository from whatever those four bindings resolve to at that
 * moment.
 */
package fr.m6.m6replay.feature.fields.data.repository;

import app.ui.ProfileFieldBuilder;

import app.callbacks3.RegistrationFormFactory;

import offers.OffersFooterFormFactory;

import app.form4.FormSource;

import toothpick.Factory;
import toothpick.Scope;

public final class FormByFlowNameRepositoryImpl__Factory implements Factory<FormByFlowNameRepositoryImpl> {
  @Override
  public FormByFlowNameRepositoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RegistrationFormFactory registrationFormFactory = targetScope.getInstance(RegistrationFormFactory.class);
    FormSource emptyFormFactory = targetScope.getInstance(FormSource.class);
    ProfileFieldBuilder fieldBuilderRouter = targetScope.getInstance(ProfileFieldBuilder.class);
    OffersFooterFormFactory offersFooterFormFactory = targetScope.getInstance(OffersFooterFormFactory.class);
    // Arguments must match the constructor's parameter order, and the FormSource resolved above,
    // held in the variable named emptyFormFactory, fills the second slot.
    return new FormByFlowNameRepositoryImpl(registrationFormFactory, emptyFormFactory, fieldBuilderRouter, offersFooterFormFactory);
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
  public boolean hasSingletonAnnotation() {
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
}
