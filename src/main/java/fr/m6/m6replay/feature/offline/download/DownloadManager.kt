/*
 * Declares the contract for managing offline downloads: starting one from three ids, pausing,
 * resuming, cancelling and deleting by a single id, and doing the same for all downloads at once.
 * The current state of a download is read with getStatus, or for every known id at once with
 * getStatuses. Changes are pushed to registered listeners. Status is a sealed hierarchy, so a when
 * over it can be exhaustive. Error cases split into plain objects, generic errors and layout
 * errors, and each layout error carries an Action.
 */
package fr.m6.m6replay.feature.offline.download

interface DownloadManager {
    /**
     * Represents the status of a download.
     */
    sealed class Status {
        // Error types
        sealed class Error : Status() {
            object Failed : Error()
            object NotAvailable : Error()

            sealed class GenericError : Error() {
                object UnknownError : GenericError()
                /**
                 * Keeps the progress value that was reached before the unknown error, unlike
                 * UnknownError.
                 */
                data class UnknownWithProgress(val progress: Int) : GenericError()
            }

            sealed class Layout : Error() {
                /**
                 * Every Layout subclass must supply one of the four Action values, so code can
                 * read the action without checking the concrete error type.
                 */
                abstract val action: Action

                enum class Action {
                    Cancelable,
                    Partial,
                    Downloaded,
                    Playable
                }

                data class LimitOwnerReached(override val action: Action) : Layout()
                data class Disabled(override val action: Action) : Layout()
                data class GeoBlocked(override val action: Action) : Layout()

                data class NoConnectivity(override val action: Action) : Layout()

                data class LimitContentReached(override val action: Action) : Layout()

                data class SubscriptionRequired(override val action: Action) : Layout()

                data class UnknownLayout(override val action: Action) : Layout()
            }
        }

        /**
         * A queued download always carries a reason. Only TooManyConcurrentDownloads has data,
         * namely the limit that caused the wait.
         */
        data class Queued(val reason: QueueReason) : Status() {
            sealed class QueueReason {
                data class TooManyConcurrentDownloads(val maxConcurrentDownloads: Int) : QueueReason()
                object Waiting : QueueReason()
                object NetworkUnavailable : QueueReason()
                object Postponed : QueueReason()
            }
        }

        data class Downloading(val progress: Int) : Status()

        data class Paused(val progress: Int) : Status()

        /**
         * The resource is downloaded.
         *
         * @param expirationTimestamp When not null, the timestamp at which the download expires.
         */
        data class Ready(val expirationTimestamp: Long?) : Status()

        object Downloaded : Status()

        object Stopped : Status()

        object NotDownloaded : Status()

        object Idle : Status()
    }

    interface Listener {
        /**
         * Receives the id together with the new Status of that id.
         */
        fun onStatusChanged(id: String, status: Status)

        /**
         * Has an empty default body, so listeners that ignore errors need not override it.
         */
        fun onDownloadError(programId: String, entityId: String) {
        }

        /**
         * Has no default body and returns nothing, so every Listener implementation must define
         * it.
         */
        fun getAction()
    }

    fun download(
        programId: String,
        entityId: String,
        contentId: String
    )

    fun pause(id: String)

    fun resume(id: String)

    fun cancel(id: String)

    fun delete(id: String)

    fun getStatus(id: String): Status

    /** Batch version of [getStatus] */
    fun getStatuses(): Map<String, Status>

    fun pauseAll()
    fun resumeAll()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    /**
     * Exposes whether the feature is enabled, as a read-only property.
     */
    val isEnabled: Boolean
}
