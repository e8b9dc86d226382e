/*
 * Builds CastParentalCodeDialog objects for Toothpick: a plain no-argument construction followed
 * by field injection from the same scope. Every annotation flag reports false.
 */
package fr.m6.m6replay.feature.cast.widget.dialog;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CastParentalCodeDialog__Factory implements Factory<CastParentalCodeDialog> {
  private MemberInjector<CastParentalCodeDialog> memberInjector;

  public CastParentalCodeDialog__Factory() {
    memberInjector = new CastParentalCodeDialog__MemberInjector();
  }

  @Override
  public CastParentalCodeDialog createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CastParentalCodeDialog castParentalCodeDialog = new CastParentalCodeDialog();
    // This injector also fills the cast controller inherited from CastDialogChild before the
    // dialog's own fields, so one call covers both classes' injected fields.
    memberInjector.inject(castParentalCodeDialog, targetScope);
    return castParentalCodeDialog;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
