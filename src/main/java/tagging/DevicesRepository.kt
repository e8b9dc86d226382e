package tagging

/**
 * Reports the screens of the devices management center: the revoke confirmation page and the
 * outcome of the revoke form.
 */
interface DevicesRepository {
    fun reportPageOpen()

    fun sendTaggingPlanRemoveDeviceSubmit(status: Status)

    enum class Status {
        SUCCESS,
        ERROR
    }
}
