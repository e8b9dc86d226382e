/*
 * Fills three fields of an existing DeviceSettingsFragment from the given scope, in order: the
 * preferences manager, the IsDownloadToGoEnabledUseCase and a DownloadManager2 stored as
 * videoDownloader.
 */
package fr.m6.m6replay.feature.devicesettings;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DeviceSettingsFragment__MemberInjector
    implements MemberInjector<DeviceSettingsFragment> {
  @Override
  public void inject(final DeviceSettingsFragment target, final Scope scope) {
    // This lookup can be served by DeviceSettingsPreferencesManager__Factory, which needs a
    // Context in this scope.
    target.deviceSettingsPreferencesManager = scope.getInstance(fr.m6.m6replay.feature.devicesettings.DeviceSettingsPreferencesManager.class);
    target.isDownloadToGoEnabledUseCase = scope.getInstance(fr.m6.m6replay.feature.offline.IsDownloadToGoEnabledUseCase.class);
    target.videoDownloader = scope.getInstance(download.state.DownloadManager2.class);
  }
}
