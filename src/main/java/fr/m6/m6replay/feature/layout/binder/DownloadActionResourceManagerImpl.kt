/*
 * Gives the user-facing label for each download action by looking up one string resource per
 * action in the given context. The class holds no other state, so repeated calls with the same
 * action and configuration return the same text.
 */
package fr.m6.m6replay.feature.layout.binder

import android.content.Context
import download.DownloadAction
import app.download.DownloadActionResourceManager
import fr.evradex.app.R

/**
 * Default [DownloadActionResourceManager] implementation.
 */
class DownloadActionResourceManagerImpl(
    private val context: Context
) : DownloadActionResourceManager {

    /**
     * This when is exhaustive over DownloadAction, so adding an action fails compilation until it
     * gets a label. Labels are resolved through the context on every call, so they reflect that
     * context's resources at call time.
     */
    override fun getActionLabel(action: DownloadAction): String = when (action) {
        DownloadAction.AllowMeteredNetwork ->
            context.getString(R.string.offline_downloadActionAllowMeteredNetwork_action)
        // The three metered-network actions each have their own label; the combined actions do not
        // reuse the plain one.
        DownloadAction.AllowMeteredNetworkAndDownload ->
            context.getString(R.string.offline_downloadActionAllowMeteredNetworkAndDownload_action)
        DownloadAction.AllowMeteredNetworkAndDownloadAsset ->
            context.getString(R.string.offline_downloadActionAllowMeteredNetworkAndDownloadAsset_action)
        DownloadAction.Cancel ->
            context.getString(R.string.offline_downloadActionCancel_action)
        DownloadAction.CancelDownload ->
            context.getString(R.string.offline_downloadActionCancelDownload_action)
        DownloadAction.Delete ->
            context.getString(R.string.offline_downloadActionDelete_action)
        DownloadAction.Download ->
            context.getString(R.string.offline_downloadActionDownload_action)
        DownloadAction.DownloadAsset ->
            context.getString(R.string.offline_downloadActionDownloadAsset_action)
        DownloadAction.DownloadMetaData ->
            context.getString(R.string.offline_downloadActionDownloadMetaData_action)
        DownloadAction.ManageDownloads ->
            context.getString(R.string.offline_downloadActionManageDownloads_action)
        // ManageNetworkConnectivity is the one action whose resource name differs from its own; it
        // uses the network settings label.
        DownloadAction.ManageNetworkConnectivity ->
            context.getString(R.string.offline_downloadActionManageNetworkSettings_action)
        DownloadAction.ManageStorage ->
            context.getString(R.string.offline_downloadActionManageStorage_action)
        DownloadAction.Pause ->
            context.getString(R.string.offline_downloadActionPause_action)
        DownloadAction.Play ->
            context.getString(R.string.offline_downloadActionPlay_action)
        DownloadAction.PutOnHold ->
            context.getString(R.string.offline_downloadActionPutOnHold_action)
        DownloadAction.Renew ->
            context.getString(R.string.offline_downloadActionRenew_action)
        DownloadAction.Resume ->
            context.getString(R.string.offline_downloadActionResume_action)
        DownloadAction.Retry ->
            context.getString(R.string.offline_downloadActionRetry_action)
        DownloadAction.Subscribe ->
            context.getString(R.string.offline_downloadActionSubscribe_action)
    }
}
