package fr.m6.m6replay.feature.accountinformation.data;

import app.form4.FormItem2;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Wraps the FormItem2 (the change-password texts) from the requesting scope in a new
 * DefaultChangePasswordFormFactory on each call. The singleton and scope flags are false, so this
 * factory never shares instances.
 */
public final class DefaultChangePasswordFormFactory__Factory implements Factory<DefaultChangePasswordFormFactory> {
  @Override
  public DefaultChangePasswordFormFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FormItem2 formItemFactory = targetScope.getInstance(FormItem2.class);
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
