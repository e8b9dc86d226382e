package app.download

import download.DownloadAction

/**
 * The button label of each download action.
 */
interface DownloadActionResourceManager {
    fun getActionLabel(action: DownloadAction): String
}
