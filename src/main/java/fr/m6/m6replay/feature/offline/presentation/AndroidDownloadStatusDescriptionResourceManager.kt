/*
 * Turns a download status into the text shown to the user, reading each message from Android
 * string resources through the held context. format picks one message per status, and for the
 * queued status it picks again by queue reason, putting the concurrent-download limit into its
 * string. Only the NotDownloaded, Stopped and Error.NotAvailable branches go through
 * appendUnmeteredRequirement, which adds the unmetered-network notice when the caller says one is
 * needed. Ready always yields an empty string.
 */
package fr.m6.m6replay.feature.offline.presentation

import android.content.Context
import app.download.contextual.DownloadStatusFormatter
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.m6.m6replay.feature.offline.download.DownloadManager.Status.Error
import fr.m6.m6replay.feature.offline.download.DownloadManager.Status.Queued
import fr.evradex.app.R

class AndroidDownloadStatusDescriptionResourceManager(private val context: Context) : DownloadStatusFormatter {

    /**
     * The when is an expression with no else branch, so it must cover every status type, and a new
     * status type needs a branch here before the code compiles.
     */
    override fun format(status: DownloadManager.Status, unmeteredRequired: Boolean): String {
        return when (status) {
            DownloadManager.Status.NotDownloaded -> {
                return context.getString(R.string.offline_downloadStatusRemoving_message)
                    .appendUnmeteredRequirement(unmeteredRequired)
            }

            is DownloadManager.Status.Queued -> {
                // The reason is bound to a name so that the TooManyConcurrentDownloads branch can
                // read its maxConcurrentDownloads. This inner when is the value of the Queued
                // branch.
                when (val reason = status.reason) {
                    Queued.QueueReason.Waiting -> {
                        context.getString(R.string.offline_downloadStatusQueuedReasonNetworkRequired_message)
                    }

                    is Queued.QueueReason.TooManyConcurrentDownloads -> {
                        // getString with a format argument puts maxConcurrentDownloads into the
                        // message, so a limit of 3 appears as 3 in the text.
                        context.getString(
                            R.string.offline_downloadStatusQueuedReasonTooManyConcurrentDownloads_message,
                            reason.maxConcurrentDownloads
                        )
                    }

                    Queued.QueueReason.NetworkUnavailable -> {
                        context.getString(R.string.offline_downloadStatusQueuedReasonUnknown_message)
                    }

                    Queued.QueueReason.Postponed -> {
                        context.getString(R.string.offline_downloadStatusQueuedReasonUnmeteredNetworkRequired_message)
                    }
                }
            }

            DownloadManager.Status.Idle -> {
                context.getString(R.string.offline_downloadStatusPreparing_message)
            }

            is DownloadManager.Status.Downloading -> {
                context.getString(R.string.offline_downloadStatusDownloading_message)
            }

            // Stopped has no message of its own. It gives an empty string when unmeteredRequired
            // is false, and only the requirement notice, with no blank line before it, when it is
            // true.
            DownloadManager.Status.Stopped -> {
                "".appendUnmeteredRequirement(unmeteredRequired)
            }

            is DownloadManager.Status.Paused -> {
                context.getString(R.string.offline_downloadStatusPaused_message)
            }

            DownloadManager.Status.Downloaded -> {
                context.getString(R.string.offline_downloadStatusExpired_message)
            }

            // When unmeteredRequired is true the result is the missing-asset message, a blank
            // line, then the requirement notice.
            DownloadManager.Status.Error.NotAvailable -> {
                context.getString(R.string.offline_downloadStatusMissingAsset_message)
                    .appendUnmeteredRequirement(unmeteredRequired)
            }

            DownloadManager.Status.Error.Failed -> {
                context.getString(R.string.offline_downloadStatusMissingMetadata_message)
            }

            is DownloadManager.Status.Ready -> {
                ""
            }

            is Error.Layout.GeoBlocked -> {
                context.getString(R.string.offline_downloadStatusGeoBlocked_message)
            }

            is Error.Layout.Disabled -> {
                context.getString(R.string.offline_downloadStatusDisabled_message)
            }

            is Error.Layout.SubscriptionRequired -> {
                context.getString(R.string.offline_downloadStatusSubscriptionRequired_message)
            }

            is Error.Layout.LimitContentReached -> {
                context.getString(R.string.offline_downloadStatusLimitContentReached_message)
            }

            is Error.Layout.LimitOwnerReached -> {
                context.getString(R.string.offline_downloadStatusLimitOwnerReached_message)
            }

            is Error.Layout.NoConnectivity -> {
                context.getString(R.string.offline_downloadStatusNoConnectivity_message)
            }

            is Error.Layout.UnknownLayout -> {
                context.getString(R.string.offline_downloadStatusUnknown_message)
            }

            is Error.GenericError.UnknownWithProgress -> {
                context.getString(R.string.offline_downloadStatusPlayerUnknown_message)
            }

            Error.GenericError.UnknownError -> {
                context.getString(R.string.offline_downloadStatusInsufficientStorage_message)
            }
        }
    }

    // Adds the unmet unmetered-network requirement, separated by a blank line from any existing text
    private fun String.appendUnmeteredRequirement(unmeteredRequired: Boolean): String {
        return if (unmeteredRequired) {
            buildString {
                append(this@appendUnmeteredRequirement)

                // isNotEmpty here belongs to the builder, which so far holds only the receiver, so
                // the blank-line separator is added only when there is earlier text to separate.
                if (isNotEmpty()) {
                    append("\n\n")
                }

                append(context.getString(R.string.offline_downloadStatusUnmetUnmeteredNetworkRequirement_message))
            }
        } else {
            // When no unmetered network is required, the receiver is returned unchanged.
            this
        }
    }
}
