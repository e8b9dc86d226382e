/*
 * Turns each download action into the localized accessibility text for its button, by mapping the
 * action to one string resource and resolving it through the injected Android context. A single
 * method does all the work and keeps no state between calls, so it can be called for any action at
 * any time and does a fresh lookup each time.
 */
package fr.m6.m6replay.feature.layout.binder

import android.content.Context
import download.DownloadAction
import download.DownloadActionContentDescriptionManager
import fr.evradex.app.R

/**
 * Strings are read through this context on each call, so they follow its current locale and
 * configuration rather than being cached.
 */
class DefaultDownloadActionContentDescriptionManager(
    private val context: Context
) : DownloadActionContentDescriptionManager {
    /**
     * The when has no else branch, so adding a value to DownloadAction stops this from compiling
     * until a string is mapped for it; every action yields a non-null string.
     */
    override fun getDescription(action: DownloadAction): String = when (action) {
        DownloadAction.AllowMeteredNetwork -> context.getString(R.string.offline_downloadActionAllowMeteredNetwork_cd)
        DownloadAction.AllowMeteredNetworkAndDownload -> context.getString(R.string.offline_downloadActionAllowMeteredNetworkAndDownload_cd)
        DownloadAction.AllowMeteredNetworkAndDownloadAsset -> context.getString(R.string.offline_downloadActionAllowMeteredNetworkAndDownloadAsset_cd)
        DownloadAction.Cancel -> context.getString(R.string.offline_downloadActionCancel_cd)
        DownloadAction.CancelDownload -> context.getString(R.string.offline_downloadActionCancelDownload_cd)
        DownloadAction.Delete -> context.getString(R.string.offline_downloadActionDelete_cd)
        DownloadAction.Download -> context.getString(R.string.offline_downloadActionDownload_cd)
        DownloadAction.DownloadAsset -> context.getString(R.string.offline_downloadActionDownloadAsset_cd)
        DownloadAction.DownloadMetaData -> context.getString(R.string.offline_downloadActionDownloadMetaData_cd)
        DownloadAction.ManageDownloads -> context.getString(R.string.offline_downloadActionManageDownloads_cd)
        DownloadAction.ManageNetworkConnectivity -> context.getString(R.string.offline_downloadActionManageNetworkConnectivity_cd)
        DownloadAction.ManageStorage -> context.getString(R.string.offline_downloadActionManageStorage_cd)
        DownloadAction.Pause -> context.getString(R.string.offline_downloadActionPause_cd)
        DownloadAction.Play -> context.getString(R.string.offline_downloadActionPlay_cd)
        DownloadAction.PutOnHold -> context.getString(R.string.offline_downloadActionPutOnHold_cd)
        DownloadAction.Renew -> context.getString(R.string.offline_downloadActionRenew_cd)
        DownloadAction.Resume -> context.getString(R.string.offline_downloadActionResume_cd)
        DownloadAction.Retry -> context.getString(R.string.offline_downloadActionRetry_cd)
        DownloadAction.Subscribe -> context.getString(R.string.offline_downloadActionSubscribe_cd)
    }
}
