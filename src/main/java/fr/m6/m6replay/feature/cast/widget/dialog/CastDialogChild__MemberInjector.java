/*
 * Assigns the cast controller field of a CastDialogChild from the given scope.
 * CastParentalCodeDialog's injector reuses this to fill its inherited field.
 */
package fr.m6.m6replay.feature.cast.widget.dialog;

import fr.m6.m6replay.feature.cast.CastController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CastDialogChild__MemberInjector implements MemberInjector<CastDialogChild> {
  @Override
  public void inject(CastDialogChild target, Scope scope) {
    target.castController = scope.getInstance(CastController.class);
  }
}
