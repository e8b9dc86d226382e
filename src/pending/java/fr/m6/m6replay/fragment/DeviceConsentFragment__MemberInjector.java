package fr.m6.m6replay.fragment;

import fr.m6.m6replay.deeplink.UriLauncher;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * @generated
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes",
})
public final class DeviceConsentFragment__MemberInjector implements MemberInjector<DeviceConsentFragment> {

  @Override
  public void inject(DeviceConsentFragment target, Scope scope) {
    target.uriLauncher = scope.getInstance(UriLauncher.class);
  }
}
