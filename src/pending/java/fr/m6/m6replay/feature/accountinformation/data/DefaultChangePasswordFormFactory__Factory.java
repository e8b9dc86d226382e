package fr.m6.m6replay.feature.accountinformation.data;

import form.FormItemFactory;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Wraps the FormItemFactory from the requesting scope in a new DefaultChangePasswordFormFactory on
 * each call. The singleton and scope flags are false, so this factory never shares instances.
 */
public final class DefaultChangePasswordFormFactory__Factory implements Factory<DefaultChangePasswordFormFactory> {
  @Override
  public DefaultChangePasswordFormFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FormItemFactory formItemFactory = targetScope.getInstance(FormItemFactory.class);
    return new DefaultChangePasswordFormFactory(formItemFactory);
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
