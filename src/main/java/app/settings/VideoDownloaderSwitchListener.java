/*
 * Forwards a switch toggle to the fragment's video downloader with the value inverted. Checking
 * the switch turns Wi-Fi-only mode off, and unchecking it turns that mode on.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;

import download.state.DownloadManager2;

import fr.m6.m6replay.feature.devicesettings.DeviceSettingsFragment;

public final class VideoDownloaderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DeviceSettingsFragment fragment;

    public VideoDownloaderSwitchListener(DeviceSettingsFragment deviceSettingsFragment) {
        fragment = deviceSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DeviceSettingsFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DownloadManager2 downloadManager2 = this$0.videoDownloader;
        // videoDownloader is late-initialized. If the switch fires before it is set, an
        // uninitialized-property exception is thrown and the mode is not changed.
        if (downloadManager2 != null) {
            downloadManager2.setWifiOnly(!isChecked);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("videoDownloader");
            throw null;
        }
    }
}
