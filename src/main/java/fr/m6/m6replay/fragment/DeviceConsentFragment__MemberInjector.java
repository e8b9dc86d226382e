package fr.m6.m6replay.fragment;

import app.deeplink2.UriOpener;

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
    target.uriLauncher = scope.getInstance(UriOpener.class);
  }
}
