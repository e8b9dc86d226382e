package download

/**
 * The action a download control offers for the current download status. Every value has its own
 * label and content description, so a new value must be mapped wherever actions are described.
 */
enum class DownloadAction {
    AllowMeteredNetwork,
    AllowMeteredNetworkAndDownload,
    AllowMeteredNetworkAndDownloadAsset,
    Cancel,
    CancelDownload,
    Delete,
    Download,
    DownloadAsset,
    DownloadMetaData,
    ManageDownloads,
    ManageNetworkConnectivity,
    ManageStorage,
    Pause,
    Play,
    PutOnHold,
    Renew,
    Resume,
    Retry,
    Subscribe
}
