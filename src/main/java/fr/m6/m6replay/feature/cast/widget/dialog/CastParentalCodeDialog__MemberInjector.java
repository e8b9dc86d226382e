/*
 * Injects a CastParentalCodeDialog in two steps: first its CastDialogChild fields, then the
 * parental control configuration and the config store.
 */
package fr.m6.m6replay.feature.cast.widget.dialog;

import app.config.ConfigStore;

import fr.m6.m6replay.feature.parentalcontrol.DefaultParentalControlConfiguration;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CastParentalCodeDialog__MemberInjector implements MemberInjector<CastParentalCodeDialog> {
  private MemberInjector<CastDialogChild> superMemberInjector = new CastDialogChild__MemberInjector();

  @Override
  public void inject(CastParentalCodeDialog target, Scope scope) {
    // The parent injector runs first, so the inherited cast controller is assigned before the
    // subclass's own two fields.
    superMemberInjector.inject(target, scope);
    // The lookup asks specifically for the DefaultParentalControlConfiguration class.
    target.parentalControlConfiguration = scope.getInstance(DefaultParentalControlConfiguration.class);
    target.config = scope.getInstance(ConfigStore.class);
  }
}
