/*
 * Fills DummyConsentActivity's deviceConsentStorage field with the DummyDeviceConsentStorage
 * binding resolved from the given scope.
 */
package fr.m6.m6replay.plugin.consent.dummy;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DummyConsentActivity__MemberInjector implements MemberInjector<DummyConsentActivity> {
  @Override
  public void inject(DummyConsentActivity target, Scope scope) {
    target.deviceConsentStorage = scope.getInstance(DummyDeviceConsentStorage.class);
  }
}
