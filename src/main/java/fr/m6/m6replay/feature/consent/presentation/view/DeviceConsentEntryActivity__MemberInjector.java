/*
 * Sets the deviceConsentFlow field of an already constructed DeviceConsentEntryActivity to the
 * StartupRouter resolved from the given scope.
 */
package fr.m6.m6replay.feature.consent.presentation.view;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DeviceConsentEntryActivity__MemberInjector
    implements MemberInjector<DeviceConsentEntryActivity> {
  @Override
  public void inject(final DeviceConsentEntryActivity target, final Scope scope) {
    target.deviceConsentFlow = scope.getInstance(app.functions2.StartupRouter.class);
  }
}
