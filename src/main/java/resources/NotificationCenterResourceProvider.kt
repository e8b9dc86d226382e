package resources

/**
 * Texts of the notification center screen.
 */
interface NotificationCenterResourceProvider {
    fun getEmptyMessage(): String

    fun getGenericErrorMessage(): String
}
