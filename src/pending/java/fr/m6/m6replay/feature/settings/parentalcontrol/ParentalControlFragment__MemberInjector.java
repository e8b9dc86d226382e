/*
 * Fills the injectable field of a ParentalControlFragment by resolving a Config from the given
 * scope and assigning it to the fragment's config field.
 */
package fr.m6.m6replay.feature.settings.parentalcontrol;

import fr.m6.m6replay.component.config.Config;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class ParentalControlFragment__MemberInjector implements MemberInjector<ParentalControlFragment> {
  @Override
  public void inject(ParentalControlFragment target, Scope scope) {
    target.config = scope.getInstance(Config.class);
  }

}
