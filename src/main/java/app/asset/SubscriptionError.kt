package app.asset

/**
 * A store billing result that is not OK: the store's response code and its debug message.
 */
data class SubscriptionError(
    @JvmField val code: Int,
    val message: String?
)
