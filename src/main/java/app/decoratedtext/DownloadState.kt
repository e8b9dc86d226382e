/*
 * Each download state carries an attribute array plus two flags. Only PREPARING is indeterminate,
 * and only DOWNLOADING and PAUSED count as in progress.
 */
package app.decoratedtext

import fr.evradex.app.R

enum class DownloadState(val attr: IntArray, val indeterminate: Boolean = false, val inProgress: Boolean = false) {
    DOWNLOADABLE(intArrayOf(R.attr.state_downloadable)),
    PREPARING(intArrayOf(R.attr.state_preparing), indeterminate = true),
    DOWNLOADING(intArrayOf(R.attr.state_downloading), inProgress = true),
    PAUSED(intArrayOf(R.attr.state_paused), inProgress = true),
    ERROR(intArrayOf(R.attr.state_error)),
    DOWNLOADED(intArrayOf(R.attr.state_downloaded))
}
